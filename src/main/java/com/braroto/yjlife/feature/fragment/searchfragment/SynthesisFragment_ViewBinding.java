/*
 * Connects SynthesisFragment's view fields to its layout. The constructor looks up each view id in
 * source and assigns it to the matching field, and unbind sets each of those fields back to null.
 * unbind also clears target before the fields, so calling it a second time throws
 * IllegalStateException.
 */
package com.braroto.yjlife.feature.fragment.searchfragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaviza.commonutil.widget.VpSwipeRefreshLayout;
import com.braroto.yjlife.R;

public class SynthesisFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private SynthesisFragment target;

  public SynthesisFragment_ViewBinding(SynthesisFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw,
    // naming the quoted field in the message.
    target.layoutSearchEmpty = Utils.findRequiredViewAsType(source, R.id.layoutSearchEmpty, "field 'layoutSearchEmpty'", FrameLayout.class);
    target.rvActives = Utils.findRequiredViewAsType(source, R.id.rvActives, "field 'rvActives'", RecyclerView.class);
    target.rvSynthesisSrevice = Utils.findRequiredViewAsType(source, R.id.rvSynthesisSrevice, "field 'rvSynthesisSrevice'", RecyclerView.class);
    target.layoutService = Utils.findRequiredViewAsType(source, R.id.layoutService, "field 'layoutService'", LinearLayout.class);
    target.rvSynthesisUser = Utils.findRequiredViewAsType(source, R.id.rvSynthesisUser, "field 'rvSynthesisUser'", RecyclerView.class);
    target.layoutUsers = Utils.findRequiredViewAsType(source, R.id.layoutUsers, "field 'layoutUsers'", LinearLayout.class);
    target.rvArticles = Utils.findRequiredViewAsType(source, R.id.rvArticles, "field 'rvArticles'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.layoutArticles = Utils.findRequiredViewAsType(source, R.id.layoutArticles, "field 'layoutArticles'", LinearLayout.class);
    target.ivMoreUsers = Utils.findRequiredViewAsType(source, R.id.ivMoreUsers, "field 'ivMoreUsers'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", VpSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SynthesisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later call reaches the exception
    // above.
    this.target = null;

    target.layoutSearchEmpty = null;
    target.rvActives = null;
    target.rvSynthesisSrevice = null;
    target.layoutService = null;
    target.rvSynthesisUser = null;
    target.layoutUsers = null;
    target.rvArticles = null;
    target.mScrollView = null;
    target.layoutArticles = null;
    target.ivMoreUsers = null;
    target.swipeLayout = null;
  }
}
