/*
 * Connects RegisterActivity's annotated fields to views found by id under a source view, and sends
 * clicks on four views to onClick through debouncing listeners. unbind undoes this: it nulls the
 * fields, removes the listeners and drops the target, and a second call throws.
 */
package com.braroto.yjlife.login.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braroto.yjlife.R;
import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.commonutil.widget.materialedittext.MaterialEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View tvBtnGetCodeView;
  private View btnDoNextView;
  private View tvYinsiView;
  private View userAgreementView;

  public RegisterActivity_ViewBinding(RegisterActivity activity) {
    // With no source given, views are looked up under the activity window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given field description if the id is not in the layout.
    target.layoutInput = Utils.findRequiredView(source, R.id.layout_input, "field 'layoutInput'");
    target.mBottomEmptyView = Utils.findRequiredView(source, R.id.bottom_empty_view, "field 'mBottomEmptyView'");
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btnGetCode, "field 'tvBtnGetCode' and method 'onClick'");
    target.tvBtnGetCode = Utils.castView(view, R.id.tv_btnGetCode, "field 'tvBtnGetCode'", AppCompatTextView.class);
    tvBtnGetCodeView = view;
    // ButterKnife's debouncing listener ignores quick repeated clicks before passing the view to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", MaterialEditText.class);
    view = Utils.findRequiredView(source, com.quaviza.common.R.id.btn_do_next, "field 'btnDoNext' and method 'onClick'");
    target.btnDoNext = Utils.castView(view, com.quaviza.common.R.id.btn_do_next, "field 'btnDoNext'", AppCompatButton.class);
    btnDoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", AppCompatCheckBox.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBar.class);
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "field 'tv_yinsi' and method 'onClick'");
    target.tv_yinsi = Utils.castView(view, R.id.tv_yinsi, "field 'tv_yinsi'", AppCompatTextView.class);
    tvYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // user_agreement has a click handler but no field.
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'onClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Unbinding twice is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutInput = null;
    target.mBottomEmptyView = null;
    target.etMobile = null;
    target.tvBtnGetCode = null;
    target.etCode = null;
    target.btnDoNext = null;
    target.cbAgreement = null;
    target.mAppbar = null;
    target.tv_yinsi = null;

    tvBtnGetCodeView.setOnClickListener(null);
    tvBtnGetCodeView = null;
    btnDoNextView.setOnClickListener(null);
    btnDoNextView = null;
    tvYinsiView.setOnClickListener(null);
    tvYinsiView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
