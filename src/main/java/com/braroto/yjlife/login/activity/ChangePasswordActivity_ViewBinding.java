/*
 * Wires ChangePasswordActivity to its layout with ButterKnife. The constructor finds each required
 * view by id, stores it in the activity's @BindView fields, and attaches debounced click listeners
 * to btn_do_next and tv_forget_pwd that both call the activity's onClick. unbind reverses this by
 * clearing the fields and both listeners, and it may be called only once.
 */
package com.braroto.yjlife.login.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.commonutil.widget.materialedittext.MaterialEditText;
import com.braroto.yjlife.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View view7f090078;

  private View view7f0902b5;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no explicit root, lookups run against the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when an id is missing from the layout, so each binding needs its view
    // present.
    target.layoutInput = Utils.findRequiredView(source, R.id.ll_password_input, "field 'layoutInput'");
    target.mBottomEmptyView = Utils.findRequiredView(source, R.id.view_bottom_empty, "field 'mBottomEmptyView'");
    target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", MaterialEditText.class);
    target.et_new_password2 = Utils.findRequiredViewAsType(source, R.id.et_new_password2, "field 'et_new_password2'", MaterialEditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_do_next, "field 'btnDoNext' and method 'onClick'");
    target.btnDoNext = Utils.castView(view, R.id.btn_do_next, "field 'btnDoNext'", AppCompatButton.class);
    // The button is kept so unbind can remove its listener.
    view7f090078 = view;
    // DebouncingOnClickListener forwards to doClick, which passes the clicked view on so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBar.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd' and method 'onClick'");
    target.tv_forget_pwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tv_forget_pwd'", TextView.class);
    view7f0902b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutInput = null;
    target.mBottomEmptyView = null;
    target.et_old_password = null;
    target.et_new_password2 = null;
    target.et_new_password = null;
    target.btnDoNext = null;
    target.mAppbar = null;
    target.tv_forget_pwd = null;

    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f0902b5.setOnClickListener(null);
    view7f0902b5 = null;
  }
}
