/*
 * Connects AccountSafetyAct's annotated fields and click handler to the inflated views. The
 * constructor looks up each required view, stores it in the activity, and attaches a debouncing
 * listener that forwards taps to onViewClicked; unbind reverses this. Each clickable view is also
 * kept in this object so its listener can be removed later. The binding can be unbound only once.
 */
package com.braroto.yjlife.feature.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaviza.commonutil.widget.AppBar;
import com.braroto.yjlife.R;

public class AccountSafetyAct_ViewBinding implements Unbinder {
  private AccountSafetyAct target;

  private View view2131296930;

  private View view2131296931;

  private View view2131296932;

  /**
   * With no explicit root, views are searched in the activity window's decor view, so the
   * activity's layout must already be in place when this runs.
   */
  public AccountSafetyAct_ViewBinding(AccountSafetyAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSafetyAct_ViewBinding(final AccountSafetyAct target, View source) {
    this.target = target;

    View view;
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBar.class);
    // findRequiredView throws if the id is absent from the layout, so a missing row fails at bind
    // time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_btn_modify_off_user, "field 'tvBtnModifyOffUser' and method 'onViewClicked'");
    target.tvBtnModifyOffUser = Utils.castView(view, R.id.tv_btn_modify_off_user, "field 'tvBtnModifyOffUser'", TextView.class);
    view2131296932 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables on the main thread,
    // so a fast double tap does not start two navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_modify_change_pwd, "field 'tvBtnModifyChangePwd' and method 'onViewClicked'");
    target.tvBtnModifyChangePwd = Utils.castView(view, R.id.tv_btn_modify_change_pwd, "field 'tvBtnModifyChangePwd'", TextView.class);
    view2131296931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_modify_change_mobile, "field 'tvBtnModifyChangeMobile' and method 'onViewClicked'");
    target.tvBtnModifyChangeMobile = Utils.castView(view, R.id.tv_btn_modify_change_mobile, "field 'tvBtnModifyChangeMobile'", TextView.class);
    view2131296930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSafetyAct target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.tvBtnModifyOffUser = null;
    target.tvBtnModifyChangePwd = null;
    target.tvBtnModifyChangeMobile = null;

    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131296930.setOnClickListener(null);
    view2131296930 = null;
  }
}
