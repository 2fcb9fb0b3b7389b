// Stand-in for vlayout's LayoutHelper (com.alibaba.android.vlayout; the served build targets the
// old support RecyclerView). Callers only pass it around as the layout of an adapter's section.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
