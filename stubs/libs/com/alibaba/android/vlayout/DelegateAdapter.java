// Stand-in for vlayout's DelegateAdapter (com.alibaba.android.vlayout; the served build targets the
// old support RecyclerView). Only its nested Adapter is used: an androidx RecyclerView adapter
// that names the LayoutHelper of its section.
package com.alibaba.android.vlayout;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateAdapter {

    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
