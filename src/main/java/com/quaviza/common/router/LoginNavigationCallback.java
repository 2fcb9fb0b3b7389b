package com.quaviza.common.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * 需要登录的路由被拦截时打开登录页
 */
public class LoginNavigationCallback extends NavCallback {

    @Override
    public void onArrival(Postcard postcard) {
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        RouterFactory.login();
    }
}
