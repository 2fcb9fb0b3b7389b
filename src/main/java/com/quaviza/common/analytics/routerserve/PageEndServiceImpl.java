/*
 * Router action whose string argument is a page name; each call reports that page's end to
 * AnalyticsCenter, and init needs no setup.
 */
package com.quaviza.common.analytics.routerserve;

import android.content.Context;

import com.quaviza.common.analytics.AnalyticsCenter;
import com.quaviza.common.router.BaseActionService;
import com.quaviza.common.router.BaseCallBack;

/**
 * 参数 是 页面的名称
 */
public class PageEndServiceImpl implements BaseActionService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void action(Context context, String  pageName, BaseCallBack callBack) {
        // Counterpart of the onPageStart call in PagestartServiceImpl for the same page name;
        // callBack is never called.
        AnalyticsCenter.onPageEnd(context, pageName);
    }
}
