/*
 * An ARouter interceptor that reads each route's NEED_LOGIN extra. When the extra is true and the
 * current user is not logged in, it opens login and interrupts the route; otherwise the route
 * continues.
 */
package com.quaviza.common.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.quaviza.common.BaseApplication;
import com.quaviza.commonutil.util.AppConfig;

/**
 * 需要登录的路由（NEED_LOGIN）在未登录时被中断并打开登录页
 */
public class LoginInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Bundle.getBoolean returns false for an absent key, so routes without the extra always
        // continue.
        if (postcard.getExtras().getBoolean(AppConfig.NEED_LOGIN) && !BaseApplication.getUser_2().isLogin()) {
            RouterFactory.login();
            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }
}
