package com.braroto.yjlife;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.analytics.AnalyticsCenter;
import com.quaviza.common.model.User;
import com.quaviza.common.webview.WebSdk;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The app's Application: routes, web kernel, analytics and the saved user are set up here.
 */
public class SaicApplication extends BaseApplication {

    /**
     * TalkingData app id and channel (placeholders, no real account).
     */
    private static final String TALKING_DATA_APP_ID = "YOUR_TALKINGDATA_APP_ID";
    private static final String CHANNEL = "yjlife";

    /**
     * Route tables in ARouter's generated form (com.alibaba.android.arouter.routes): the library's own and the app's.
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app"};

    @Override
    public void onCreate() {
        super.onCreate();
        initRouter();
        WebSdk.init(this);
        AnalyticsCenter.initTalkingData(this, TALKING_DATA_APP_ID, CHANNEL);
        setUser(User.getSaveUser(this));
    }

    /**
     * ARouter lists its route tables by scanning the installed dex and keeps that list in its
     * cache for the installed version; the tables are written to that cache first, so they load
     * the same with or without a dex to scan.
     */
    private void initRouter() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(ROUTE_TABLES)))
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .apply();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ARouter.init(this);
    }
}
