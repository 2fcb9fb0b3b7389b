/*
 * Finds the user-info screen's views inside a source view, stores them in UserInfoActivity's
 * fields, and routes clicks on eight row views to the activity's onClickListener through
 * debouncing listeners. The one-argument constructor uses the window's decor view as the source,
 * so the layout must already be set on the activity. The eight view fields exist only so unbind
 * can later detach their listeners. unbind may run once: it nulls the target's fields, clears the
 * listeners, and throws IllegalStateException if called again.
 */
package com.braroto.yjlife.feature.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.commonutil.widget.tagflowlayout.TagFlowLayout;
import com.braroto.yjlife.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a repeated unbind is detected.
   */
  private UserInfoActivity target;

  /**
   * Row for rl_btn_head_pic, kept so unbind can remove its listener; the seven fields below do the
   * same for the other clickable rows.
   */
  private View view2131231038;

  private View view2131231164;

  private View view2131231118;

  private View view2131230914;

  private View view2131231162;

  private View view2131230818;

  private View view2131230906;

  private View view2131231155;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Every id is resolved against the whole window, so any bound view anywhere in the activity
    // layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup fail; the quoted string only names
    // the field in that error.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.mAppBar, "field 'mAppBar'", AppBar.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", AppCompatTextView.class);
    target.tvUserGender = Utils.findRequiredViewAsType(source, R.id.tv_user_gender, "field 'tvUserGender'", AppCompatTextView.class);
    target.tvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tvUserBirthday'", AppCompatTextView.class);
    target.tvUserArea = Utils.findRequiredViewAsType(source, R.id.tv_user_area, "field 'tvUserArea'", AppCompatTextView.class);
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", AppCompatTextView.class);
    target.tv_user_profession=Utils.findRequiredViewAsType(source, R.id.tv_user_profession, "field 'tv_user_profession'", AppCompatTextView.class);
    target.tv_user_application=Utils.findRequiredViewAsType(source, R.id.tv_user_application, "field 'tv_user_application'", AppCompatTextView.class);
    target.tv_user_city=Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'tv_user_city'", AppCompatTextView.class);

    // The field name differs from the layout id flowtags, so renaming either side means updating
    // this lookup.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowtags, "field 'flowLayout'", TagFlowLayout.class);
    // The local view is reused for each clickable row; only the stored field copy survives for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_btn_head_pic, "method 'onClickListener'");
    view2131231038 = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // thread, so a fast double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight rows call the same handler, which must branch on the id of the clicked view
        // p0.
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_nike_name, "method 'onClickListener'");
    view2131231164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_gender, "method 'onClickListener'");
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_birthday, "method 'onClickListener'");
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_live_city, "method 'onClickListener'");
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_btn_application, "method 'onClickListener'");
    view2131230818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_btn_profession, "method 'onClickListener'");
    view2131230906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // rl_btn_city and rl_btn_live_city are separate rows, yet both reach the same handler, which
    // tells them apart only by id.
    view = Utils.findRequiredView(source, R.id.rl_btn_city, "method 'onClickListener'");
    view2131231155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before anything else, so any later call to unbind fails at the guard
    // above.
    this.target = null;

    target.mAppBar = null;
    target.ivUserIcon = null;
    target.tvNickName = null;
    target.tvUserGender = null;
    target.tvUserBirthday = null;
    target.tvUserArea = null;
    target.tvUserMobile = null;
    target.tv_user_profession=null;
    target.tv_user_application=null;
    target.tv_user_city=null;
    target.flowLayout=null;
    // The listener captures target, so detaching it before dropping the view reference stops the
    // view from keeping the activity reachable.
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131231164.setOnClickListener(null);
    view2131231164 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131230818.setOnClickListener(null);
    view2131230818 = null;
    view2131230906.setOnClickListener(null);
    view2131230906 = null;
    view2131231155.setOnClickListener(null);
    view2131231155 = null;
  }
}
