package com.braroto.yjlife.feature.fragment;

import com.braroto.yjlife.feature.activity.BaseWebFragment;

/**
 * 会员 tab: the member H5 page given as argument "url".
 */
public class MemberWebFragment extends BaseWebFragment {

    @Override
    public void afterViews() {
        super.afterViews();
        mWebView.loadUrl(getArguments().getString("url"));
    }
}
