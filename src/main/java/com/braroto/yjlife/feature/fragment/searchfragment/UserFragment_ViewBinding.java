/*
 * Connects the three view fields of UserFragment to views in the fragment's layout and releases
 * them again. The constructor looks up each id as a required view of the expected type. unbind
 * nulls the fields and the target, so a second unbind throws IllegalStateException.
 */
package com.braroto.yjlife.feature.fragment.searchfragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaviza.commonutil.widget.VpSwipeRefreshLayout;
import com.quaviza.commonutil.widget.recyclerview.SuperRecyclerView;
import com.braroto.yjlife.R;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SuperRecyclerView.class);
    target.layoutSearchEmpty = Utils.findRequiredViewAsType(source, R.id.layoutSearchEmpty, "field 'layoutSearchEmpty'", FrameLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", VpSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.layoutSearchEmpty = null;
    target.swipeLayout = null;
  }
}
