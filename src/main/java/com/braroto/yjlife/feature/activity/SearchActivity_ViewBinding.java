/*
 * Binds SearchActivity's views in the ButterKnife manner. The constructor finds each required view
 * in the source, casts it into the activity's field, and wires three clickable views to the
 * activity's one onViewClicked handler. unbind() reverses this exactly once: it nulls the
 * activity's fields and detaches the listeners from the views kept in the view2131296597-style
 * fields. Construct it only after the layout is set, because every lookup is required and throws
 * if its id is missing.
 */
package com.braroto.yjlife.feature.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.commonutil.widget.tagflowlayout.TagFlowLayout;
import com.braroto.yjlife.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind() can remove the click listener; the other two view fields play the same
   * role for their views.
   */
  private View view2131296597;

  private View view2131296598;

  private View view2131296596;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so any id in the activity's content is found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is missing or the view
    // has another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    view2131296597 = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a double tap reaches onViewClicked once. The clicked view is passed along, which lets one
    // handler serve all three views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeleteRecord, "field 'tvDeleteRecord' and method 'onViewClicked'");
    target.tvDeleteRecord = Utils.castView(view, R.id.tvDeleteRecord, "field 'tvDeleteRecord'", TextView.class);
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a listener need only the field, so no view reference is kept for them.
    target.flowSearchHistory = Utils.findRequiredViewAsType(source, R.id.flowSearchHistory, "field 'flowSearchHistory'", TagFlowLayout.class);
    target.flowSearchHot = Utils.findRequiredViewAsType(source, R.id.flowSearchHot, "field 'flowSearchHot'", TagFlowLayout.class);
    target.rvSearchUse = Utils.findRequiredViewAsType(source, R.id.rvSearchUse, "field 'rvSearchUse'", RecyclerView.class);
    target.layoutSearchHot = Utils.findRequiredViewAsType(source, R.id.layout_search_hot, "field 'layoutSearchHot'", LinearLayout.class);
    target.layoutSearchUse = Utils.findRequiredViewAsType(source, R.id.layout_search_use, "field 'layoutSearchUse'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivSearchDelete, "field 'ivSearchDelete' and method 'onViewClicked'");
    target.ivSearchDelete = Utils.castView(view, R.id.ivSearchDelete, "field 'ivSearchDelete'", ImageView.class);
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBar.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws here, because the first call cleared target; BaseActivity nulls its
    // Unbinder after use for this reason.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancle = null;
    target.tvDeleteRecord = null;
    target.flowSearchHistory = null;
    target.flowSearchHot = null;
    target.rvSearchUse = null;
    target.layoutSearchHot = null;
    target.layoutSearchUse = null;
    target.ivSearchDelete = null;
    target.scrollView = null;
    target.mAppBar = null;

    // The anonymous listeners capture target, so they are removed so the kept views stop
    // referencing the activity.
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
  }
}
