/*
 * Router action that logs the user out. When MainActivity is open and the app is in the
 * foreground, it opens the login screen with one of two messages chosen by reason. If MainActivity
 * is not open, it sets AppConfig.IS_SPLASH instead.
 */
package com.braroto.yjlife.routerserve;

import android.content.Context;
import android.text.TextUtils;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.User;
import com.quaviza.common.router.BaseActionService;
import com.quaviza.common.router.BaseCallBack;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.util.ActivityUtils;
import com.quaviza.commonutil.util.AppConfig;
import com.braroto.yjlife.feature.activity.MainActivity;

/**
 * 退出登录
 */
public class UserLogoutServiceImpl implements BaseActionService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void action(Context context, String reason, BaseCallBack callBack) {
        User.logout(context);
        // Compares the package name with what ActivityUtils.getForegroundActivity returns, so
        // login opens only while this app is in front. In the background the logout still happens,
        // but no screen opens.
        if (BaseApplication.get().isExist(MainActivity.class)) {
            if(TextUtils.equals(BaseApplication.get().getPackageName(), ActivityUtils.getForegroundActivity(BaseApplication.get()))){
                // The reason "changePsw" selects the first message. Any other value, including
                // null or empty, selects the second.
                if (TextUtils.equals("changePsw",reason)) {
                    RouterFactory.login("\u60a8\u7684\u5bc6\u7801\u5df2\u4fee\u6539\u6210\u529f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff0c\u8bf7\u786e\u8ba4\u662f\u5426\u672c\u4eba\u64cd\u4f5c\uff0c\u5982\u5426\uff0c\u8bf7\u53ca\u65f6\u8054\u7cfb\u5ba2\u670d400-000-0000\uff01");
                } else {
                    RouterFactory.login("\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55\uff0c\u8bf7\u786e\u8ba4\u662f\u5426\u672c\u4eba\u64cd\u4f5c\u3002\u5982\u5426\uff0c\u8bf7\u7acb\u5373\u4fee\u6539\u5bc6\u7801!");
                }
            }
        } else {
            AppConfig.IS_SPLASH = true;
        }
    }
}
