package com.braroto.yjlife.feature.fragment;

import com.braroto.yjlife.feature.activity.BaseWebFragment;

/**
 * 商城 tab: the shop H5 page given as argument "url".
 */
public class ShopWebFragment extends BaseWebFragment {

    @Override
    public void afterViews() {
        super.afterViews();
        mWebView.loadUrl(getArguments().getString("url"));
    }
}
