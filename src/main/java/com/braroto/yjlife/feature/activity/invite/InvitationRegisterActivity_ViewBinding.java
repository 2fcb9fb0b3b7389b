/*
 * Finds InvitationRegisterActivity's five views in a source view and stores them in its fields,
 * sending clicks on the QR image and the share button to onViewClicked through debouncing
 * listeners. The save button and the image layout are bound as fields only. unbind nulls those
 * fields, detaches the two listeners, and throws IllegalStateException on a second call.
 */
package com.braroto.yjlife.feature.activity.invite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaviza.commonutil.widget.AppBar;
import com.braroto.yjlife.R;

public class InvitationRegisterActivity_ViewBinding implements Unbinder {
  private InvitationRegisterActivity target;

  private View view2131230875;

  private View view2131230806;

  @UiThread
  public InvitationRegisterActivity_ViewBinding(InvitationRegisterActivity target) {
    // Resolving against the decor view requires the activity's layout to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationRegisterActivity_ViewBinding(final InvitationRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.mAppBar, "field 'mAppBar'", AppBar.class);
    // A single lookup serves both the field and the click binding; castView then checks that the
    // view is an ImageView and fails with the quoted field name if it is not.
    view = Utils.findRequiredView(source, R.id.iv_invitation_qrcode, "field 'ivInvitationQrcode' and method 'onViewClicked'");
    target.ivInvitationQrcode = Utils.castView(view, R.id.iv_invitation_qrcode, "field 'ivInvitationQrcode'", ImageView.class);
    view2131230875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached here because the activity sets its own double-click filter on this
    // button in afterViews.
    target.btnInvitationSaveimage = Utils.findRequiredViewAsType(source, R.id.btn_invitation_saveimage, "field 'btnInvitationSaveimage'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_invitation_share, "field 'btnInvitationShare' and method 'onViewClicked'");
    target.btnInvitationShare = Utils.castView(view, R.id.btn_invitation_share, "field 'btnInvitationShare'", Button.class);
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutInvitationRegisterImage = Utils.findRequiredViewAsType(source, R.id.layout_invitation_register_image, "field 'layoutInvitationRegisterImage'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    InvitationRegisterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes any later unbind fail at the guard.
    this.target = null;

    target.mAppBar = null;
    target.ivInvitationQrcode = null;
    target.btnInvitationSaveimage = null;
    target.btnInvitationShare = null;
    target.layoutInvitationRegisterImage = null;

    // Both listeners hold the target, so they are removed before the view references are dropped.
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
  }
}
