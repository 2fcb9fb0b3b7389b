/*
 * A NavCallback whose onArrival does nothing, adding no handling beyond NavCallback's defaults.
 */
package com.quaviza.common.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * 需要登录的路由的导航回调；被拦截时登录页由 LoginInterceptor 打开
 */
public class LoginNavigationCallback extends NavCallback {

    @Override
    public void onArrival(Postcard postcard) {
    }
}
