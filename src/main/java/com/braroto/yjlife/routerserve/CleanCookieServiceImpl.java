/*
 * Router action that hands the given context to WebSdk.cleanCookies. init does nothing, and reason
 * and callback are not used, so callers get no completion signal.
 */
package com.braroto.yjlife.routerserve;

import android.content.Context;

import com.quaviza.common.router.BaseActionService;
import com.quaviza.common.router.BaseCallBack;
import com.quaviza.common.webview.WebSdk;

/**
 * 清除cookies
 */
public class CleanCookieServiceImpl implements BaseActionService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void action(Context context, String reason, BaseCallBack callBack) {
        WebSdk.cleanCookies(context);
    }
}
