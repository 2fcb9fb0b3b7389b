/*
 * Loads the URL held in the field bound to the "web_url" route key into the inherited web view,
 * and reports page start and end to analytics under one fixed page name while visible.
 */
package com.braroto.yjlife.feature.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quaviza.common.analytics.AnalyticsCenter;

public class CommonWebActivity extends BaseWebActivity {
    @Autowired(name = "web_url")
    String url;
    @Override
    protected void afterViews() {
        super.afterViews();
        mWebView.loadUrl(url);
    }
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsCenter.onPageStart(CommonWebActivity.this,"基础-H5");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsCenter.onPageEnd(CommonWebActivity.this,"基础-H5");

    }
}
