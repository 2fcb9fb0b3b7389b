// Stand-in for ConvenientBanner's (com.bigkoo) holder factory; the library is not on Maven Central.
// Written from its callers: the page layout to inflate and the holder for an inflated page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
