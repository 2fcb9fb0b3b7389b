/*
 * Connects EssayFragment's three bound fields to views in its layout and clears them again on
 * unbind.
 */
package com.braroto.yjlife.feature.fragment.searchfragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaviza.commonutil.widget.VpSwipeRefreshLayout;
import com.quaviza.commonutil.widget.recyclerview.SuperRecyclerView;
import com.braroto.yjlife.R;

public class EssayFragment_ViewBinding implements Unbinder {
  private EssayFragment target;

  public EssayFragment_ViewBinding(EssayFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that error.
    target.mSuperRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mSuperRecyclerView'", SuperRecyclerView.class);
    target.layoutSearchEmpty = Utils.findRequiredViewAsType(source, R.id.layoutSearchEmpty, "field 'layoutSearchEmpty'", FrameLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", VpSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EssayFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its old views.
    target.mSuperRecyclerView = null;
    target.layoutSearchEmpty = null;
    target.swipeLayout = null;
  }
}
