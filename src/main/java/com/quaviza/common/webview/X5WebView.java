/*
 * WebView subclass on the X5 engine whose constructors all lead to one settings routine, so every
 * instance gets JavaScript, file access, DOM storage, databases, geolocation and caching enabled.
 * It also extends the user agent so that it carries the package name, the app version and whether
 * X5 or the system WebView is actually running.
 */
package com.quaviza.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.quaviza.common.BaseApplication;
import com.quaviza.commonutil.util.AndroidUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Locale;

public class X5WebView extends WebView {
    /**
     * Delegates through the two- and three-argument constructors, passing null attributes and
     * style 0.
     */
    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Settings are applied only after super has built the view, since they are read from this
     * view.
     */
    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebViewSettings(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings(Context context) {

        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        // Below KitKat, images are not auto-loaded and the normal layout algorithm is used. From
        // KitKat up, images auto-load with the narrow-columns layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4
            webSetting.setLoadsImagesAutomatically(true);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else{
            webSetting.setLoadsImagesAutomatically(false);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        //缓存
        webSetting.setAppCacheEnabled(true);

        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Sets the app cache size limit to the largest possible long value.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        String x5orNot;
        // A null extension means the system WebView is in use instead of X5, so the tag names the
        // engine actually loaded.
        if(getX5WebViewExtension()==null)x5orNot="AndroidWebview";
        else x5orNot="X5";

        // Example: version 3.2.0 in package com.a.b gives ###yuejin/3.2.0/PRO/Android/X5/com.a.b.
        String ua = "###yuejin/" + AndroidUtils.getAppVersionName(context) + "/PRO/Android" + "/"
                +x5orNot
                +"/"+ BaseApplication.get().getPackageName();
        webSetting.setMixedContentMode(webSetting.getMixedContentMode());
        // The result is the default agent, then /maxusCommonJSB/, the package name, and the marker
        // appended with no separator, e.g.
        // …/maxusCommonJSB/com.a.b###yuejin/3.2.0/PRO/Android/X5/com.a.b.
        webSetting.setUserAgentString(String.format(Locale.CHINA,"%1$s/maxusCommonJSB/%2$s%3$s",
                webSetting.getUserAgentString(), BaseApplication.get().getPackageName(),ua));
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);

        // Wrapped so that a failure to enable third-party cookies does not abort construction of
        // the view.
        try{
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }
}
