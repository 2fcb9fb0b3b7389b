/*
 * Static helpers for the Tencent X5 (TBS) web engine: engine setup, writing and clearing cookies,
 * and checking whether a URL belongs to the app's cookie domain. init turns on the speedy class
 * loader setting before it starts X5 environment initialisation, and the result is only logged.
 * Both cookie helpers create the CookieSyncManager first, because on API levels below 21 they
 * persist changes through its singleton. isAppPage compares only the host and ignores the scheme
 * and path.
 */
package com.quaviza.common.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.logger.L;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebStorage;

import java.util.HashMap;
import java.util.List;

/**
 * description: X5
 */

public class WebSdk {
    public static void init(Context context){
        //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                L.d("app"," onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        HashMap<String, Object> map = new HashMap<>();
        // Applied before initX5Environment so the setting is in place when the environment starts
        // loading.
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(context,  cb);
    }

    /**
     * Adds each cookie string under url, then persists them with flush on API 21 and up, or with
     * CookieSyncManager.sync below that. An empty list still runs the persist step.
     */
    public static void setCookies(Context context,String url, List<String> cookies){
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String cookie:cookies){
            cookieManager.setCookie(url, cookie);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Whether a page is one of the app's own (on the login cookie's domain). Only these load in the
     * containers beside their JS bridges; other sites open in the system browser.
     */
    public static boolean isAppPage(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(AppConfig.COOKIE_DOMAIN)
                || host.toLowerCase().endsWith("." + AppConfig.COOKIE_DOMAIN));
    }

    /**
     * Removes session cookies and then all cookies, persists the change, and finally deletes all
     * web storage data. The two branches differ only in how the change is persisted.
     */
    public static void cleanCookies(Context context){
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        WebStorage.getInstance().deleteAllData();
    }
}
