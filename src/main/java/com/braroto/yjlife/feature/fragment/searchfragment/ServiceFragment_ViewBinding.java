/*
 * Connects ServiceFragment's three bound fields to views in its layout and nulls them again on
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

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SuperRecyclerView.class);
    target.layoutSearchEmpty = Utils.findRequiredViewAsType(source, R.id.layoutSearchEmpty, "field 'layoutSearchEmpty'", FrameLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", VpSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to its old views.
    target.rv = null;
    target.layoutSearchEmpty = null;
    target.swipeLayout = null;
  }
}
