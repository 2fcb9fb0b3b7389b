// Stand-in for ConvenientBanner's (com.bigkoo) page holder; the library is not on Maven Central.
// Written from its callers (ActiveBannerHelper, ServiceBannerHelper): it keeps the page view and
// fills it with one data item.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {

    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
