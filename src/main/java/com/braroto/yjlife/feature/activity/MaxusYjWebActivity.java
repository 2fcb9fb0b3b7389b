/*
 * Hosts a routed web page in an X5 WebView, styles the app bar from launch extras, and connects
 * page JavaScript to native features: login state, sharing, QR scanning, location, map navigation,
 * payment, clipboard and picture caching. afterViews sets things up in a fixed order: route
 * injection, menu and share setup, the WebViewClient, the three JavaScript interfaces, cookies,
 * and then the first load after a short delay. Most bridge calls store a JavaScript function name
 * in a field and answer it later through callJS, often from an EventBus event, an activity result
 * or a listener. Each intercepted navigation runs cleanCallback, which drops those stored names
 * and restyles the bar.
 */
package com.braroto.yjlife.feature.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.broadcastreceiver.NetworkBroadcastReceiver;
import com.quaviza.common.map.model.LatLng;
import com.quaviza.common.map.util.MapNaviUtils;
import com.quaviza.common.map.util.MapUtils;
import com.quaviza.common.model.MessageEvent;
import com.quaviza.common.model.Result;
import com.quaviza.common.model.User;
import com.quaviza.common.router.BaseActionService;
import com.quaviza.common.router.BaseCallBack;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.common.sharecenter.ShareCenter;
import com.quaviza.common.sharecenter.ShareUtils;
import com.quaviza.common.sharecenter.WeixinUtils;
import com.quaviza.common.webview.MaxusCzbJsBridge;
import com.quaviza.common.webview.MaxusJsBridge;
import com.quaviza.common.webview.WebSdk;
import com.quaviza.commonutil.statusbar.StatusBarHelper;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.Base64Util;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.util.LocationUtils;
import com.quaviza.commonutil.util.MD5Utils;
import com.quaviza.commonutil.util.PermissionUtil;
import com.quaviza.commonutil.util.PreferenceUtil;
import com.quaviza.commonutil.util.SysIntentUtil;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.VerificationUtils;
import com.quaviza.commonutil.util.image.BitmapUtils;
import com.quaviza.commonutil.util.io.FileUtils;
import com.quaviza.commonutil.util.logger.L;
import com.quaviza.commonutil.widget.MaterialDialog;
import com.quaviza.commonutil.widget.menu.TopRightMenu;
import com.quaviza.commonutil.widget.menu.model.TopMenuItem;
import com.quaviza.payplatfrom.webviewPay.jsbridge.jscomponent.JsBridge;
import com.quaviza.payplatfrom.webviewPay.jsbridge.jscomponent.JsConfig;
import com.braroto.yjlife.NetworkFactory;
import com.braroto.yjlife.R;
import com.braroto.yjlife.api.CommonApi;
import com.braroto.yjlife.feature.jsapi.CommonJsb;
import com.braroto.yjlife.feature.jsapi.YjWebJs;
import com.braroto.yjlife.feature.jsapi.model.ResultWeb;
import com.braroto.yjlife.feature.menu.WechatPayH5Bean;
import com.braroto.yjlife.feature.model.SavePictureBean;
import com.braroto.yjlife.feature.takephoto.model.TResult;
import com.braroto.yjlife.feature.takephoto.view.SingleSelectDialog;
import com.braroto.yjlife.login.api.UserApi;
import com.braroto.yjlife.retrofit.MaxusRetrofit;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MaxusYjWebActivity extends BaseWebActivity {
    /**
     * These route extras are set by the generated injector; url is the first page loaded and the
     * fallback item name in onResume.
     */
    String url;
    String barColor;
    String title;
    /**
     * menu_visibility and bar_visiable are integer strings that changeStyle parses and passes to
     * View visibility calls; a non-numeric value is swallowed by its catch.
     */
    String menu_visibility;
    String bar_visiable;
    String keep_url_extra_param;
    /**
     * Named JavaScript callbacks stored by bridge calls and answered later through callJS;
     * cleanCallback blanks the function-menu, network and mini program ones on every intercepted
     * navigation.
     */
    String mFunctionCallback;
    ClipboardManager cm;
    String netWorkCallback;
    String MiniProgramCallback;
    /**
     * locationCallBack is saved only when location services are off, so that request code 16 in
     * onActivityResult can retry getLocation with it and the saved interval.
     */
    private String locationCallBack;
    private long interval;
    /**
     * Current_Menu holds the nav-bar JSON the page last set; onPageFinished reapplies it and then
     * empties it.
     */
    String Current_Menu, mFunctionMenuJson;
    /**
     * Set by shareDefaut; while mShareMenuJson is non-empty, the share menu entry shares that
     * content instead of the current page URL.
     */
    String mShareMenuJson;
    String mShareCallback;
    String scanCallback;
    NetworkBroadcastReceiver networkChangeReceiver;
    /**
     * routerPararm keeps the launch styling and JsPararm keeps defaults plus values the page sets;
     * changeStyle chooses between them.
     */
    private Map<String, String> routerPararm = new HashMap<>();
    Map<String, String> JsPararm = new HashMap<>();
    /**
     * defautMenu is the share entry that setNavBar always puts at index 0 of topMenuList, which is
     * why the click handler treats index 0 as share.
     */
    private TopMenuItem defautMenu;
    private TopRightMenu mTopRightMenu;
    private List<TopMenuItem> topMenuList;
    private CommonJsb yjWebJsBridge;
    private JsBridge jsBridge;
    private CommonApi maxusCommonApi;
    private String currentUrl;
    /**
     * shareMenu maps visited URLs to titles; it is cleared once it holds five entries, and its
     * keys decide whether the current page can be shared as a link.
     */
    private HashMap<String, String> shareMenu = new HashMap<>();

    private MaxusCzbJsBridge maxusCzbJsBridge;
    /**
     * Reused as the extra-header map for sign-on URLs; the code below puts into it but never
     * removes from it, so keys from earlier loads stay.
     */
    private HashMap mStringStringHashMap;
    private CommonApi commonApi;
    /**
     * Rebuilt in onResume with the current URL under "itemName".
     */
    private HashMap<String, String> stringStringHashMap;
    /**
     * At most one location client is kept; getLocation and cleanCallback destroy the previous one
     * before another is used.
     */
    private AMapLocationClient mlocationClient;

    @Override
    protected void afterViews() {
        super.afterViews();
        // Injection must come before initMenu, which copies title, menu_visibility, bar_visiable,
        // barColor and keep_url_extra_param into the style maps.
        ARouter.getInstance().inject(this);
        mStringStringHashMap = new HashMap();
        topMenuList = new ArrayList<>();

        // The share icon drawable is converted to a Base64 string because TopMenuItem takes its
        // icon as a string here.
        String base64 = Base64Util.getImgStr(BitmapUtils.drawable2Bitmap(getResources().getDrawable(R.mipmap.common_ic_share)));
        defautMenu = new TopMenuItem(base64, "开始分享", "");
        // The popup menu and the activity share the same topMenuList instance; setNavBar edits
        // that list and then calls refresh.
        mTopRightMenu = new TopRightMenu(this, topMenuList);
        mTopRightMenu
                .showIcon(true)
                .addMenuList(topMenuList)
                .setOnMenuItemClickListener(index -> {//设置menu
                    // Index 0 is the share entry; any other index is a page-defined item whose
                    // callback is called with its param, for example callback "f" and param "1"
                    // give f('1').
                    if (index == 0) {
                        // Page-supplied share content wins; otherwise the current URL is shared as
                        // a link only if it was recorded in shareMenu. The callback gets "0" on
                        // success and "1" on error or cancel.
                        if (!TextUtils.isEmpty(mShareMenuJson)) {
                            ShareUtils.share(MaxusYjWebActivity.this, mShareMenuJson, new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    UIHelper.showToast("分享成功", BaseApplication.get());
                                    callJS(mShareCallback, "0");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    UIHelper.showToast("分享失败", BaseApplication.get());
                                    callJS(mShareCallback, "1");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    callJS(mShareCallback, "1");
                                }
                            });
                        } else {
                            // The title falls back from the WebView title to the activity title
                            // when the former is empty; if either call throws, the URL itself is
                            // used as the title.
                            if (shareMenu.containsKey(currentUrl)) {
                                String title = currentUrl;
                                try {
                                    title = TextUtils.isEmpty(mWebView.getTitle()) ? getTitle().toString() : mWebView.getTitle();
                                } catch (Exception e) {
                                }
                                ShareUtils.shareWeb(this, title, null, null, currentUrl);
                            }
                        }
                    } else {
                        callJS(topMenuList.get(index).callback, topMenuList.get(index).param);
                    }
                }).dimBackground(false);
        // initMenu reads the injected extras, and initPayJs rewrites the user agent before the
        // suffix below is appended to it.
        initMenu();
        initPayJs();
        // The client records visited pages for sharing, restores the menu after each load, and
        // routes every URL the page tries to open.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // This keeps the map small: the sixth page start finds five entries, clears them,
                // and then stores just the new URL.
                if (shareMenu.size() >= 5) {
                    shareMenu.clear();
                }
                // The title read here can still belong to the previous page; onPageFinished stores
                // the finished page's title under its URL.
                currentUrl = url;
                shareMenu.put(url, mWebView.getTitle());
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Image loading is switched back on after a page finishes if the settings had it
                // turned off.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                // This rebuilds the menu from JSON the page set while loading; when Current_Menu
                // is not a JSON array, only the share entry remains, and clearing it makes the
                // next page start without custom items.
                setNavBar(Current_Menu);//菜单项保存在topMenuList中
                Current_Menu = "";
                shareMenu.put(s, mWebView.getTitle());
                // The close button is visible only when the WebView has history to go back to.
                if (mWebView.canGoBack()) {
                    btnClose.setVisibility(View.VISIBLE);
                } else {
                    btnClose.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // The pay bridge sees every URL first, but its return value is not used; the
                // branches below always decide the outcome.
                if (jsBridge != null) {
                    jsBridge.shouldOverrideUrlLoading(s);
                }
                // Every intercepted navigation resets stored callbacks, bar style and the location
                // client, so answers meant for the previous page are not sent to the next one.
                cleanCallback();
                Current_Menu = "";
                if (VerificationUtils.isUrl(s) && WebSdk.isAppPage(s)) {
                    // Sign-on URLs carry the user's cookie value in a "tk" header, or an empty
                    // string when it is null, plus the czb key and value when both are non-empty.
                    if (s.startsWith(AppConfig.SSO_ADDRESS)) {//如果拼接的网址需要登录态
                        mStringStringHashMap.put("tk", BaseApplication.getUser_2().getCookieValue() != null ? BaseApplication.getUser_2().getCookieValue() : "");
                        if (maxusCzbJsBridge != null && !TextUtils.isEmpty(maxusCzbJsBridge.getKey()) && !TextUtils.isEmpty(maxusCzbJsBridge.getValue())) {
                            mStringStringHashMap.put(maxusCzbJsBridge.getKey(), maxusCzbJsBridge.getValue());
                        }
                        webView.loadUrl(s, mStringStringHashMap);
                        // Returning true stops the WebView from loading s by itself, since the
                        // load was already issued above with headers.
                        return true;
                    } else {
                        addHeads(s);
                        return true;
                    }
                } else {
                    // about:blank is loaded without headers because it is neither an app page nor
                    // a link to hand off.
                    if (TextUtils.equals("about:blank", s)) {
                        webView.loadUrl(s);
                        return true;
                    } else {
                        Uri uri = Uri.parse(s);
                        String scheme = uri.getScheme();
                        String host = uri.getHost();
                        if (TextUtils.equals("yjlife", scheme) && TextUtils.equals("go", host)) {
                            RouterFactory.goScheme(uri, false);
                            return true;
                        } else {
                            SysIntentUtil.openLink(MaxusYjWebActivity.this, s);
                            return true;
                        }
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load, so a page with a failed certificate check is not
                // shown.
                sslErrorHandler.cancel();
            }
        });

        // The czb bridge exists once the WebViewClient is set; addHeads and
        // shouldOverrideUrlLoading read its key and value as an optional extra header and check it
        // for null first.
        maxusCzbJsBridge = new MaxusCzbJsBridge();
        mWebView.addJavascriptInterface(maxusCzbJsBridge, "czb");
        addMaxusJs();
        // The suffix is appended to the user agent that initPayJs already rewrote, so both changes
        // end up in the final string.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "###/Maxuslife/");
        setCookies();
        injectJs();
        // The first page loads 200 ms later on the WebView's queue, after the bridges and cookies
        // above are set; addHeads picks the headers from the URL.
        mWebView.postDelayed(() -> addHeads(url), 200);
        // Registration here pairs with the unregister in onDestroy; the three onEvent methods
        // receive strings, MessageEvent and payment responses.
        EventBus.getDefault().register(this);
    }

    /**
     * CommonJsb is exposed as "appmaxus"; its scan request stores the callback in scanCallback and
     * runs the same camera permission path as sacnQr.
     */
    private void injectJs() {//新的帮助类
        yjWebJsBridge = new CommonJsb(this, mWebView, mAppBar);
        yjWebJsBridge.injectJs();
        yjWebJsBridge.setScanListener(new YjWebJs.OnScanCliclListener() {
            @Override
            public void onScanListener(String s, boolean isLongPress) {
                scanCallback = s;
                // The scan listener may be called off the main thread, so the permission check,
                // which can show a dialog, is posted to the UI thread.
                runOnUiThread(() -> scanPermission());
            }
        });
        mWebView.addJavascriptInterface(yjWebJsBridge, "appmaxus");
    }

    private void addMaxusJs() {
        // @JavascriptInterface methods run on a WebView background thread, so most methods below
        // post to the UI thread before they touch views or call callJS; the object is exposed to
        // pages as "maxuslifeJS".
        mWebView.addJavascriptInterface(new MaxusJsBridge() {

            @Override
            @JavascriptInterface
            public void isLogin() {
                mWebView.post(() -> {
                    User user = BaseApplication.getUser_2();
                    // The fixed function isLogin receives "login" or "logout", while
                    // isLoginWithCallback answers "0" when logged in and "1" when not.
                    callJS("isLogin", user.isLogin() ? "login" : "logout");
                });
            }

            @Override
            @JavascriptInterface
            public void isLoginWithCallback(final String callback) {
                mWebView.post(() -> {
                    User user = BaseApplication.getUser_2();
                    callJS(callback, user.isLogin() ? "0" : "1");
                });
            }

            @Override
            @JavascriptInterface
            public void login() {
                mWebView.post(() -> {
                    User user = BaseApplication.getUser_2();
                    // When already logged in, the page is told at once through loginSuccess("0");
                    // otherwise the login route opens, and onEvent("login_status") informs the
                    // page after login.
                    if (user.isLogin()) {
                        callJS("loginSuccess", "0");
                    } else {
                        RouterFactory.login();
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void getCode() {
                // Without a callback name, the auth code goes to the page function codeResult.
                runOnUiThread(() -> MaxusYjWebActivity.this.getCode("codeResult"));
            }

            @Override
            @JavascriptInterface
            public void getCodeWithCallback(final String callback) {
                runOnUiThread(() -> MaxusYjWebActivity.this.getCode(callback));
            }

            @Override
            @JavascriptInterface
            public void setTitle(String s) {
                runOnUiThread(() -> mAppBar.setTitle(s));
            }

            @Override
            @JavascriptInterface
            public void takePhoto(int source, boolean needCompress) {
                // The source argument is not passed on; the dialog always gets 1 with
                // needCompress, and the chosen photos come back through takeSuccess.
                runOnUiThread(() -> showChoseDialog(1, needCompress));
            }

            @Override
            @JavascriptInterface
            public void previesFile(String url) {
                RouterFactory.fileDisplay(url);
            }

            @Override
            @JavascriptInterface
            public void previesFileWithPararm(int type, String url, String title) {
                RouterFactory.fileDisplayWithPararm(type, url, title);
            }

            @Override
            @JavascriptInterface
            public void sacnQr(final String callback) {
                // scanCallback must be set before scanning starts, because onActivityResult with
                // request 33 answers whatever name it then holds.
                scanCallback = callback;
                runOnUiThread(() -> scanPermission());
            }

            @Override
            @JavascriptInterface
            public void share(final String json, final String callback) {//分享自定义内容
                // Share results use the same convention as the menu shares: "0" on success, "1" on
                // error or cancel.
                runOnUiThread(() -> ShareCenter.share(MaxusYjWebActivity.this, json, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        UIHelper.showToast("分享成功", BaseApplication.get());
                        callJS(callback, "0");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        UIHelper.showToast("分享失败", BaseApplication.get());
                        callJS(callback, "1");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        callJS(callback, "1");
                    }
                }));
            }

            @Override
            @JavascriptInterface
            public void getVersion(final String callback) {
                // The version answered is the fixed string "1.0".
                runOnUiThread(() -> callJS(callback, "1.0"));
            }

            @Override
            @JavascriptInterface
            public void getUser(final String callback) {
                mWebView.post(() -> {
                    User user = BaseApplication.getUser_2();
                    // A logged-out user yields an empty string, which callJS turns into a call
                    // with no argument.
                    callJS(callback, user.isLogin() ? GsonUtils.toJson(user) : "");
                });
            }

            @Override
            @JavascriptInterface
            public void shareWeb(final String json, final String callback) {
                runOnUiThread(() -> ShareUtils.share(MaxusYjWebActivity.this, json, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        UIHelper.showToast("分享成功", BaseApplication.get());
                        callJS(callback, "0");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        UIHelper.showToast("分享失败", BaseApplication.get());
                        callJS(callback, "1");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        callJS(callback, "1");
                    }
                }));
            }

            @Override
            @JavascriptInterface
            public void transferMethod(String serviceName, String param, final String callback) {
                runOnUiThread(() -> {
                    // The route name is resolved through ARouter and cast to BaseActionService; a
                    // null result does nothing, and only onSuccess answers the page.
                    BaseActionService service = (BaseActionService) ARouter.getInstance().build(serviceName).navigation();
                    if (service != null) {
                        service.action(BaseApplication.get(), param, new BaseCallBack() {
                            @Override
                            public void onSuccess(String message) {
                                callJS(callback, message);
                            }

                            @Override
                            public void onFail(String message) {

                            }

                            @Override
                            public void onError(String message) {

                            }
                        });
                    }
                });
            }


            @Override
            @JavascriptInterface
            public void getAllMethod(final String callback) {
            }

            @Override
            @JavascriptInterface
            public void showMenu(final String callback) {
                // Each call adds one more app-bar menu action that calls the callback with no
                // argument.
                runOnUiThread(() -> mAppBar.addMenu(v -> callJS(callback, null)));
            }

            @Override
            @JavascriptInterface
            public void setBarColor(final String colorHex) {
                if (!TextUtils.isEmpty(colorHex)) {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException for anything else.
                    runOnUiThread(() -> StatusBarHelper.setStatusBarColor(MaxusYjWebActivity.this, Color.parseColor(colorHex)));
                }
            }

            @Override
            @JavascriptInterface
            public void setBarVisable(int visable) {
                if (mAppBar != null) {
                    // The value is stored in JsPararm so changeStyle(false) reapplies it after
                    // navigation; it goes straight to setVisibility, where 0 is VISIBLE, 4
                    // INVISIBLE and 8 GONE.
                    JsPararm.put("bar_visiable", visable + "");
                    runOnUiThread(() -> mAppBar.setVisibility(visable));
                }
            }

            @Override
            @JavascriptInterface
            public void openOtherLink(String url) {
                RouterFactory.open(url);
            }

            @Override
            @JavascriptInterface
            public void openWeex(String page, String params) {
                // A JSON object becomes a Bundle: boolean primitives stay booleans, other
                // primitives become strings, and nested objects, arrays and nulls are dropped; for
                // example {"id":5,"vip":true} gives id "5" and vip true.
                if (VerificationUtils.isJson(params)) {//是一个Json串，通过路由打开
                    JsonObject jsonObject = new JsonParser().parse(params).getAsJsonObject();
                    if (!jsonObject.isJsonNull()) {
                        Bundle bundle = new Bundle(jsonObject.size());
                        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                            JsonElement element = entry.getValue();
                            if (element != null && element.isJsonPrimitive()) {
                                if (element.getAsJsonPrimitive().isBoolean()) {
                                    bundle.putBoolean(entry.getKey(), element.getAsBoolean());
                                } else {
                                    bundle.putString(entry.getKey(), entry.getValue().getAsString());
                                }
                            }
                        }
                        RouterFactory.openWeex(page, bundle);
                    }
                } else {//不是一个Json串，直接用路由打开不加入任何参数
                    RouterFactory.openWeex(page);
                }
            }

            @Override
            @JavascriptInterface
            public void close() {
                // close finishes the activity directly, without going through backPressedCallback.
                finish();
            }

            @Override
            @JavascriptInterface
            public void back() {
                // back goes through onBackPressed, so a handler set with useBackPress still takes
                // precedence.
                runOnUiThread(() -> onBackPressed());
            }

            @Override
            @JavascriptInterface
            public void resume() {
                runOnUiThread(() -> {
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void setNavBar(final String json) {
                runOnUiThread(() -> {
                    // The JSON is kept in Current_Menu so that onPageFinished can rebuild the same
                    // menu after the load completes.
                    Current_Menu = json;
                    MaxusYjWebActivity.this.setNavBar(json);
                });
            }

            @Override
            @JavascriptInterface
            public void shareDefaut(String json, String callback) {
                // This only stores the content and callback; they are used when the share entry is
                // tapped and are cleared by the next intercepted navigation.
                mShareMenuJson = json;
                mShareCallback = callback;
            }

            @Override
            @JavascriptInterface
            public void setMenuVisibility(int type) {
                runOnUiThread(() -> mAppBar.setMenuVisibility(type));
            }

            @Override
            @JavascriptInterface
            public void getCurrentLocation(final String callback) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An interval of -1000 makes getLocation request a single fix, because it
                        // treats any value up to zero as one-shot.
                        getLocation(-1000, callback);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void showPINInput(String tag, String title, String subtitle, String rollTime, String rollLimit) {
                CheckPINState(false, tag, title, subtitle);
            }

            @Override
            @JavascriptInterface
            public void byPinGetBleAuthToken(String tag, String title) {
                CheckPINState(true, tag, "", title);
            }

            @Override
            @JavascriptInterface
            public void exit() {
                runOnUiThread(() -> User.logout(getApplicationContext()));
            }

            @Override
            @JavascriptInterface
            public void useBackPress(String callback) {
                // Once set, back presses call this function instead of leaving the page;
                // cleanCallback does not clear it.
                backPressedCallback = callback;
            }

            @Override
            @JavascriptInterface
            public void postEvent(String event) {
                runOnUiThread(() -> EventBus.getDefault().post(event));
            }


            // The dialog and isShow belong to the bridge instance; the show and dismiss listeners
            // keep isShow true while the dialog is up, so a second startNavi returns early.
            private SingleSelectDialog naviDialog = null;
            boolean isShow = false;

            @Override
            @JavascriptInterface
            public void startNavi(final String startlatitude, final String startlongitude,
                                  final String startname, final String targetlatitude,
                                  final String targetlongitude, final String targetname) {
                if (isShow) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> list = new ArrayList<>();
                        // Only installed navigation apps are offered; when none is found, a toast
                        // is shown and no dialog opens.
                        if (MapNaviUtils.isGdMapInstalled()) {
                            list.add("高德地图");
                        }
                        if (MapNaviUtils.isBaiduMapInstalled()) {
                            list.add("百度地图");
                        }

                        if (list.size() == 0) {
                            UIHelper.showToast("检测到您未安装高德或百度地图，请安装后再试", BaseApplication.get());
                            return;
                        }
                        naviDialog = new SingleSelectDialog.Builder(MaxusYjWebActivity.this.mContext)
                                .setItems(list, (dialog, which) -> {
                                    // Installation is checked again at tap time. The coordinates
                                    // are parsed as doubles there, so a malformed value shows a
                                    // toast instead of crashing, and a missing app offers its
                                    // download page in a browser.
                                    if (TextUtils.equals("高德地图", list.get(which))) {
                                        if (MapNaviUtils.isGdMapInstalled()) {
                                            try {
                                                MapNaviUtils.openGaoDeNavi(MaxusYjWebActivity.this.mContext, Double.parseDouble(startlatitude), Double.parseDouble(startlongitude), startname, Double.parseDouble(targetlatitude), Double.parseDouble(targetlongitude), targetname);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                                UIHelper.showToast("坐标有误！", BaseApplication.get());
                                            }
                                        } else {
                                            UIHelper.showToast("您还未安装高德地图！", BaseApplication.get());
                                            new AlertDialog.Builder(MaxusYjWebActivity.this.mContext)
                                                    .setMessage("下载高德地图？")
                                                    .setPositiveButton("下载", (dialog1, which1) -> MaxusYjWebActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.autonavi.com/"))))
                                                    .setNegativeButton(R.string.cancel, null).show();
                                        }
                                    } else if (TextUtils.equals("百度地图", list.get(which))) {
                                        if (MapNaviUtils.isBaiduMapInstalled()) {
                                            try {
                                                MapNaviUtils.openBaiDuNavi(MaxusYjWebActivity.this.mContext, Double.parseDouble(startlatitude), Double.parseDouble(startlongitude), startname,
                                                        Double.parseDouble(targetlatitude), Double.parseDouble(targetlongitude), targetname);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                                UIHelper.showToast("坐标有误！", BaseApplication.get());
                                            }
                                        } else {
                                            UIHelper.showToast("您还未安装百度地图！", BaseApplication.get());
                                            new AlertDialog.Builder(MaxusYjWebActivity.this.mContext)
                                                    .setMessage("下载百度地图？")
                                                    .setPositiveButton("下载", (dialog1, which1) -> MaxusYjWebActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/zt/client/index/"))))
                                                    .setNegativeButton("取消", null).show();
                                        }
                                    }
                                }).setHead("地图应用");
                        naviDialog.setOnShowListener(dialog -> isShow = true);
                        naviDialog.setOnDismissListener(dialog -> isShow = false);
                        // The builder always returns a dialog here, so the real guard is isShowing
                        // together with isShow.
                        if (naviDialog != null && !naviDialog.isShowing() && !isShow)
                            naviDialog.show();
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void openMessage() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (BaseApplication.getUser_2().isLogin()) {
                            RouterFactory.go("/app/mymessage");
                        } else {
                            RouterFactory.login();
                        }

                    }
                });
            }

            @Override
            @JavascriptInterface
            public void getMaxusToken(String callback) {
                // The user token is passed to the page as it is; an empty token makes a call with
                // no argument.
                runOnUiThread(() -> callJS(callback, BaseApplication.getUser_2().getToken()));
            }

            @Override
            @JavascriptInterface
            public void functionDialog(String json, String callbackShare) {
                runOnUiThread(() -> ShareUtils.function(MaxusYjWebActivity.this, json, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        UIHelper.showToast("分享成功", BaseApplication.get());
                        callJS(callbackShare, "0");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        UIHelper.showToast("分享失败", BaseApplication.get());
                        callJS(callbackShare, "1");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        callJS(callbackShare, "1");
                    }
                }, functionCallback -> callJS(functionCallback, "")));
            }

            @Override
            @JavascriptInterface
            public void initFunctionDialog(String json, String callbackFunction) {
                // This stored JSON takes priority in the app-bar menu button until the next
                // intercepted navigation clears it.
                mFunctionMenuJson = json;
                mFunctionCallback = callbackFunction;
            }

            @Override
            @JavascriptInterface
            public void goScheme(final String url) {
                runOnUiThread(() -> {
                    if (!TextUtils.isEmpty(url))
                        RouterFactory.goScheme(Uri.parse(url), false);
                });
            }

            @Override
            @JavascriptInterface
            public void telecontrolResultQuery(String telecontrolOrderKey, String token, String vin) {
                // The query route gets the order key as id, the token as sign and the vin as
                // carname; onEvent(String) forwards any string event carrying the
                // TelecontrolPollingSucceed## prefix to the page.
                ARouter.getInstance().build("/service/TelecontrolQueryService").withString("id", telecontrolOrderKey).withString("sign", token).withString("carname", vin).navigation();
                EventBus.getDefault().post("WEBVIEWTELECONTROLQUERYSERVICE");
            }

            @Override
            @JavascriptInterface
            public void telecontrolMultiCmdResultQuery(String telecontrolOrderKey, String token, String vin) {
                ARouter.getInstance().build("/service/TelecontrolQueryService").withString("id", telecontrolOrderKey).withString("sign", token).withString("carname", vin).withBoolean("isgroup", true).navigation();
                EventBus.getDefault().post("WEBVIEWTELECONTROLQUERYSERVICE");
            }

            @Override
            @JavascriptInterface
            public void getNetWork(String callback) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IntentFilter filter = new IntentFilter();
                        // Any previous receiver is unregistered first, so repeated calls keep one
                        // registration; onEvent(MessageEvent) forwards events keyed "network" to
                        // the stored callback.
                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        if (networkChangeReceiver != null) {
                            unregisterReceiver(networkChangeReceiver);
                        }
                        networkChangeReceiver = new NetworkBroadcastReceiver();
                        registerReceiver(networkChangeReceiver, filter);
                        netWorkCallback = callback;
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void registerLocationListener(int interval, String callback) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The interval is in milliseconds; zero or less gives one fix, and a
                        // positive value gives repeated updates until the client is destroyed.
                        getLocation(interval, callback);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void launchMiniProgram(String id, String callback) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is stored before launch, and a MessageEvent keyed
                        // "miniProgarmCallback" answers it later.
                        MiniProgramCallback = callback;
                        WeixinUtils.callMiniProgram(MaxusYjWebActivity.this, id);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void getCommonData(String extra) {
                runOnUiThread(() -> {
                    try {
                        // The page receives a JSON object with vendor, version, device-id, root
                        // ("1" or "0"), brand, model and sys-version; if any step throws, the page
                        // gets no answer.
                        HashMap<String, String> mapResult = new HashMap<>();
                        mapResult.put("vendor", "Android");
                        mapResult.put("version", AndroidUtils.getVersionName(BaseApplication.get()));
                        mapResult.put("device-id", AndroidUtils.getUUID(BaseApplication.get()));
                        mapResult.put("root", AndroidUtils.isRoot() ? "1" : "0");
                        mapResult.put("brand", AndroidUtils.getBrand());
                        mapResult.put("model", AndroidUtils.getModel());
                        mapResult.put("sys-version", AndroidUtils.getRelease());
                        if (extra != null) {
                            callJS(extra, GsonUtils.toJson(mapResult));
                        }
                    } catch (Exception e) {
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void wechatPay(String json, String callback) {
                // The callback is stored and the bean fields are copied into a WeChat PayReq; the
                // BaseResp that later arrives on EventBus is sent back to the page as JSON.
                wxPayCallback = callback;
                WechatPayH5Bean bean = GsonUtils.fromJson(json, WechatPayH5Bean.class);
                PayReq request = new PayReq();
                request.appId = bean.getAppid();
                request.partnerId = bean.getPartnerid();
                request.prepayId = bean.getPrepayid();
                request.packageValue = bean.getPackageX();
                request.nonceStr = bean.getNoncestr();
                request.timeStamp = bean.getTimestamp();
                request.sign = bean.getSign();
                wxPaySendReq(MaxusYjWebActivity.this, request);

            }

            @Override
            @JavascriptInterface
            public void copy(String content, String callback) {
                runOnUiThread(() -> {
                    try {
                        // The clipboard manager is fetched once and reused; the callback gets "0"
                        // after copying and "1" if any step throws.
                        if (cm == null) {
                            cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        }
                        ClipData mClipData = ClipData.newPlainText("Label", content);
                        cm.setPrimaryClip(mClipData);
                        callJS(callback, "0");
                    } catch (Exception e) {
                        callJS(callback, "1");
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void startGetXiaoMiOAuthCode(String appID, String callbackid) {
            }

            @Override
            @JavascriptInterface
            public void postEventWithObject(String event, String message) {
                runOnUiThread(() -> {
                    // Both the event and the message must be non-empty, or nothing is posted.
                    if (TextUtils.isEmpty(event) || TextUtils.isEmpty(message)) {
                        return;
                    }
                    EventBus.getDefault().post(new MessageEvent(event, message));
                });
            }

            @Override
            @JavascriptInterface
            public void topicMoment(int type) {
                runOnUiThread(() -> RouterFactory.topicMoment(type));
            }

            @Override
            @JavascriptInterface
            public void getPicture(String extra, String urlIb) {
                String fileName = urlIb.replace("/", "");
                String cachePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/MaxusCache/";
                if (FileUtils.isExists(new File(cachePath + fileName))) {
                    // A cached file is answered with its local path.
                    runOnUiThread(() -> callJS(extra, cachePath + fileName));
                } else {
                    // On a cache miss the page gets an empty answer at once while Glide downloads
                    // the bitmap and saves it, so a later call for the same URL finds the file.
                    runOnUiThread(() -> {
                        callJS(extra, "");
                        Glide.with(MaxusYjWebActivity.this)
                                .asBitmap()
                                .load(urlIb)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        FileUtils.saveToSDCard(cachePath, fileName, resource);
                                    }
                                });
                    });
                }
            }

            @Override
            @JavascriptInterface
            public void savePicture(String picJson) {
                runOnUiThread(() -> {
                    MaterialDialog dialog = new MaterialDialog(mContext);
                    dialog.setTitle("提示").setMessage("是否下载图片");
                    dialog.setPositiveButton("确定", view12 -> {
                        dialog.dismiss();
                        // Without write permission the request uses code 16, and
                        // onRequestPermissionsResult asks the user to retry; nothing is saved on
                        // this tap.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(MaxusYjWebActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 16);
                        } else {
                            try {
                                // The JSON must map to SavePictureBean; each URL in its pic list
                                // is passed to saveThePicture in order, and any exception is
                                // reported with a toast.
                                SavePictureBean bean = GsonUtils.fromJson(picJson, SavePictureBean.class);
                                List<String> picList = bean.getPic();
                                for (int i = 0; i < picList.size(); i++) {
                                    saveThePicture(picList.get(i));
                                }
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                UIHelper.showToast("图片下载失败，请打开本地存储权限", BaseApplication.get());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                UIHelper.showToast("数据格式异常。", BaseApplication.get());
                            } catch (Exception e) {
                                e.printStackTrace();
                                UIHelper.showToast("图片下载失败，请检查开启储存权限", BaseApplication.get());
                            }
                        }
                    }).setNegativeButton("取消", view1 -> dialog.dismiss()).show();
                });
            }
        }, "maxuslifeJS");
    }

    /**
     * The pay SDK's JsConfig turns the current user agent into a new one, which is set back on the
     * WebView settings.
     */
    private void initPayJs() {
        JsConfig config = new JsConfig();
        String userAgent = mWebView.getSettings().getUserAgentString();
        String newUa = config.initUa(userAgent);
        mWebView.getSettings().setUserAgentString(newUa);
    }

    private void initMenu() {
        // The menu button chooses a function dialog when the page set one, a dropdown when page
        // items exist beyond the share entry, and a direct share otherwise.
        mAppBar.addMenu(v -> {
            if (TextUtils.isEmpty(mFunctionMenuJson)) {
                // For example, after setNavBar with two page items, the list holds three entries
                // and the dropdown opens 80 px left of and 30 px above its default spot.
                if (topMenuList.size() > 1) {
                    mTopRightMenu.showAsDropDown(v, -80, -30);
                } else {
                    if (!TextUtils.isEmpty(mShareMenuJson)) {
                        ShareUtils.share(MaxusYjWebActivity.this, mShareMenuJson, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                UIHelper.showToast("分享成功", BaseApplication.get());
                                callJS(mShareCallback, "0");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                UIHelper.showToast("分享失败", BaseApplication.get());
                                callJS(mShareCallback, "1");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                callJS(mShareCallback, "1");
                            }
                        });
                    } else {
                        if (shareMenu.containsKey(currentUrl)) {
                            String title = currentUrl;
                            try {
                                title = TextUtils.isEmpty(mWebView.getTitle()) ? getTitle().toString() : mWebView.getTitle();
                            } catch (Exception e) {
                            }
                            ShareUtils.shareWeb(this, title, null, null, currentUrl);
                        } else {
                            // Before the first onPageStarted records the URL, there is nothing to
                            // share yet, so only a toast is shown.
                            UIHelper.showToast("分享组件初始化中", BaseApplication.get());
                        }
                    }
                }
            } else {
                // A function item tap calls its page callback with no argument through the last
                // lambda.
                ShareUtils.function(MaxusYjWebActivity.this, mFunctionMenuJson, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                        UIHelper.showToast("分享成功", BaseApplication.get());
                        if (!TextUtils.isEmpty(mFunctionCallback))
                            callJS(mFunctionCallback, "0");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // When sharing fails, the toast reports that the target client is not
                        // installed or a general failure; the page callback runs only when it is
                        // non-empty.
                        if (!UMShareAPI.get(BaseApplication.get()).isInstall(MaxusYjWebActivity.this, share_media)) {
                            UIHelper.showToast("未安装客户端", BaseApplication.get());
                        } else {
                            UIHelper.showToast("分享失败", BaseApplication.get());
                        }
                        if (!TextUtils.isEmpty(mFunctionCallback))
                            callJS(mFunctionCallback, "1");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if (!TextUtils.isEmpty(mFunctionCallback))
                            callJS(mFunctionCallback, "1");
                    }
                }, callback -> callJS(callback, ""));
            }
        });
        mAppBar.setBtnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });//添加后退button,结束当前界面
        // routerPararm is a snapshot of the launch extras, any of which may be null.
        routerPararm.put("title", title);
        routerPararm.put("menu_visibility", menu_visibility);
        routerPararm.put("bar_visiable", bar_visiable);
        routerPararm.put("barColor", barColor);
        // JsPararm starts with both the menu and the bar visible ("0") and no bar color, so
        // changeStyle(false) falls back to a white status bar.
        JsPararm.put("menu_visibility", "0");
        JsPararm.put("bar_visiable", "0");
        JsPararm.put("barColor", "");
        // Only the exact string "1" makes navigation keep the launch styling.
        basetitle = title;
        if (TextUtils.equals("1", keep_url_extra_param)) {
            keep_status = true;
        }
        // The launch styling is applied once here; later navigations call changeStyle(false).
        changeStyle(true);
    }


    /**
     * With the launch-style flag set, or when keep_url_extra_param is "1", the launch values
     * apply; otherwise the JsPararm values apply. One try wraps each group, so in the example
     * bar_visiable "abc" the parse fails and the color step below it is skipped.
     */
    private void changeStyle(boolean isRouterPararm) {
        if (isRouterPararm) {
            if (!TextUtils.isEmpty(routerPararm.get("title"))) {
                mAppBar.setTitle(routerPararm.get("title"));
            }
            try {
                if (!TextUtils.isEmpty(routerPararm.get("menu_visibility"))) {
                    mAppBar.setMenuVisibility(Integer.parseInt(routerPararm.get("menu_visibility")));
                }
                if (!TextUtils.isEmpty(routerPararm.get("bar_visiable"))) {
                    mAppBar.setVisibility(Integer.parseInt(routerPararm.get("bar_visiable")));
                }
                if (!TextUtils.isEmpty(routerPararm.get("barColor"))) {
                    StatusBarHelper.setStatusBarColor(MaxusYjWebActivity.this, Color.parseColor(routerPararm.get("barColor")));
                }
            } catch (Exception e) {
            }
        } else {
            // With "1", each navigation restores the launch title, visibilities and bar color
            // instead of the page-set values.
            if (TextUtils.equals("1", keep_url_extra_param)) {
                if (!TextUtils.isEmpty(routerPararm.get("title"))) {
                    mAppBar.setTitle(routerPararm.get("title"));
                }
                try {
                    if (!TextUtils.isEmpty(routerPararm.get("menu_visibility"))) {
                        mAppBar.setMenuVisibility(Integer.parseInt(routerPararm.get("menu_visibility")));
                    }
                    if (!TextUtils.isEmpty(routerPararm.get("bar_visiable"))) {
                        mAppBar.setVisibility(Integer.parseInt(routerPararm.get("bar_visiable")));
                    }
                    if (!TextUtils.isEmpty(routerPararm.get("barColor"))) {
                        StatusBarHelper.setStatusBarColor(MaxusYjWebActivity.this, Color.parseColor(routerPararm.get("barColor")));
                    }
                } catch (Exception e) {
                }
            } else {
                // The title is not reset in this branch, so whatever the page last set stays.
                try {
                    if (!TextUtils.isEmpty(JsPararm.get("menu_visibility"))) {
                        mAppBar.setMenuVisibility(Integer.parseInt(JsPararm.get("menu_visibility")));
                    }
                    if (!TextUtils.isEmpty(JsPararm.get("bar_visiable"))) {
                        mAppBar.setVisibility(Integer.parseInt(JsPararm.get("bar_visiable")));
                    }
                    if (!TextUtils.isEmpty(JsPararm.get("barColor"))) {
                        StatusBarHelper.setStatusBarColor(MaxusYjWebActivity.this, Color.parseColor(JsPararm.get("barColor")));
                    } else {
                        // With no page color, the status bar is switched to white, which in the
                        // shown code happens whenever the JsPararm branch runs because barColor is
                        // only ever put as "".
                        StatusBarHelper.setWhiteStatusBar(MaxusYjWebActivity.this);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * URLs that contain a non-empty BASE_API or WXBASE_API always load with a header map, possibly
     * an empty one; other URLs carry headers only when the czb key and value are both set.
     */
    private void addHeads(String url) {
        if ((!TextUtils.isEmpty(AppConfig.BASE_API) && url.contains(AppConfig.BASE_API)) || (!TextUtils.isEmpty(AppConfig.WXBASE_API) && url.contains(AppConfig.WXBASE_API))) {//满足条件则添加请求头
            if (mWebView != null) {
                Map<String, String> extraHeaders = new HashMap<>();
                if (maxusCzbJsBridge != null && !TextUtils.isEmpty(maxusCzbJsBridge.getKey()) && !TextUtils.isEmpty(maxusCzbJsBridge.getValue())) {
                    extraHeaders.put(maxusCzbJsBridge.getKey(), maxusCzbJsBridge.getValue());
                }
                mWebView.loadUrl(url, extraHeaders);

            }
        } else {
            // Outside the API hosts, a plain loadUrl is used when there is no header pair.
            if (mWebView != null) {
                Map<String, String> extraHeaders = null;
                if (maxusCzbJsBridge != null && !TextUtils.isEmpty(maxusCzbJsBridge.getKey()) && !TextUtils.isEmpty(maxusCzbJsBridge.getValue())) {
                    extraHeaders = new HashMap<>();
                    extraHeaders.put(maxusCzbJsBridge.getKey(), maxusCzbJsBridge.getValue());
                }
                if (extraHeaders != null) {
                    mWebView.loadUrl(url, extraHeaders);
                } else {
                    mWebView.loadUrl(url);
                }
            }
        }
    }

    /**
     * Each compressed photo is read as Base64, and the list goes to the page function photoResult
     * as one single-quoted JSON array string.
     */
    @Override
    public void takeSuccess(TResult result) {
        int size = result.imageList.size();
        List<String> base64List = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            String base64 = FileUtils.convertFileToBase64(result.imageList.get(i).getCompressPath());
            base64List.add(base64);
        }
        // evaluateJavascript exists from KitKat (API 19); older versions run the script through a
        // javascript: URL.
        if (AndroidUtils.isKitkat()) {
            mWebView.evaluateJavascript("javascript:photoResult('" + GsonUtils.toArray(base64List) + "')", null);
        } else {
            mWebView.loadUrl("javascript:photoResult('" + GsonUtils.toArray(base64List) + "')");
        }
    }

    /**
     * The menu is rebuilt from scratch: the share entry first, then any TopMenuItem objects parsed
     * from a JSON array; JSON that is not an array leaves only the share entry.
     */
    private void setNavBar(String json) {
        if (mTopRightMenu != null) {
            topMenuList.clear();
            if (defautMenu != null) {
                topMenuList.add(defautMenu);
            }
            // For example '[{"callback":"f","param":"1"}]' gives two entries, and tapping index 1
            // calls f('1').
            if (VerificationUtils.isJsonArray(json)) {
                List<TopMenuItem> list = GsonUtils.fromArray(json, new TypeToken<List<TopMenuItem>>() {
                }.getType());
                if (!ListUtils.isEmpty(list)) {
                    topMenuList.addAll(list);
                }
            }
            mTopRightMenu.refresh();
        }
    }

    /**
     * Request 33 carries a scan result in the "codedContent" extra, and request 16 retries a
     * location request that was waiting for location services.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 33) {
            String content = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(scanCallback)) {
                callJS(scanCallback, content);
                if (yjWebJsBridge != null) {
                    try {
                        // The second answer goes through CommonJsb and needs a numeric callback
                        // id, so a name such as "onScan" fails to parse and only the callJS answer
                        // is sent.
                        ResultWeb<String> resultWeb = new ResultWeb<>(Integer.parseInt(scanCallback), content);
                        yjWebJsBridge.callJS(GsonUtils.toJson(resultWeb));
                    } catch (Exception ignored) {
                    }
                }
            }
        } else if (requestCode == 16) {
            // The retry runs whatever the result code is; if location is still off, getLocation
            // prompts again.
            getLocation(interval, locationCallBack);
        }
    }

    /**
     * Code 10011 is the camera request from scanPermission, and code 16 is the storage request
     * from savePicture; in each case a denial offers the app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10011 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Activity activity = BaseApplication.getTopActivity();
                new AlertDialog.Builder(activity).setTitle(R.string.warm_tips)
                        .setMessage("您已经拒绝了获取相机权限，请手动设置")
                        .setPositiveButton("去设置", (dialog, which) -> SysIntentUtil.goSettings(BaseApplication.get()))
                        .setNegativeButton("不了", null)
                        .show();
            }
        }
        // A grant does not resume the download; the toast asks the user to tap save again.
        if (requestCode == 16 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UIHelper.showToast("授权成功，请继续下载", BaseApplication.get());
            } else {
                Activity activity = BaseApplication.getTopActivity();
                new AlertDialog.Builder(activity).setTitle(R.string.warm_tips)
                        .setMessage("您已经拒绝了读写储存权限，请手动设置")
                        .setPositiveButton("去设置", (dialog, which) -> SysIntentUtil.goSettings(BaseApplication.get()))
                        .setNegativeButton("不了", null)
                        .show();
            }
        }
    }


    /**
     * With the camera permission granted the scanner opens and reports back as request 33;
     * otherwise a rationale dialog or a direct request is shown, and the user has to scan again
     * after granting.
     */
    final void scanPermission() {
        boolean hasPermission = PermissionUtil.hasPermissions(this, Manifest.permission.CAMERA);
        if (!hasPermission) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this).setTitle(R.string.warm_tips)
                        .setMessage("为了正常使用,需要获取相机权限，否则应用可能无法正常使用。")
                        .setCancelable(false)
                        .setPositiveButton("好的", (MDialog, which) ->
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10011))
                        .setNegativeButton("残忍拒绝", null)
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10011);
            }
        } else {
            RouterFactory.scanQrCode2(this);
        }
    }


    /**
     * Builds a javascript: call to functionName, with value as one escaped single-quoted string
     * argument; for example ("cb", "0") runs javascript:cb('0'). The name is inserted unescaped.
     */
    final void callJS(String functionName, String value) {
        if (mWebView == null) return;
        // A null or empty value produces a call with no argument, so the page function receives
        // undefined.
        if (TextUtils.isEmpty(value)) {
            if (AndroidUtils.isKitkat()) {
                mWebView.evaluateJavascript("javascript:" + functionName + "()", null);
            } else {
                mWebView.loadUrl("javascript:" + functionName + "()");
            }
        } else {
            if (AndroidUtils.isKitkat()) {
                mWebView.evaluateJavascript("javascript:" + functionName + "('" + YjWebJs.escapeJs(value) + "')", null);
            } else {
                mWebView.loadUrl("javascript:" + functionName + "('" + YjWebJs.escapeJs(value) + "')");
            }
        }
    }

    /**
     * The argument is used directly as a color value, not looked up as a resource id.
     */
    public void setBarColor(int colorResId) {
        if (mAppBar != null) {
            mAppBar.setBackgroundColor(colorResId);
        }
    }


    /**
     * Set by the page through useBackPress; while it is non-empty, back presses stay on the page.
     */
    String backPressedCallback;

    /**
     * Without a page handler, stored callbacks are cleaned before the normal back behaviour runs;
     * with one, the handler is called with no argument and nothing else happens.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(backPressedCallback)) {
            cleanCallback();
            super.onBackPressed();
        } else {
            callJS(backPressedCallback, null);
        }
    }

    /**
     * Only a logged-in user gets cookies: a "key=value" pair, the domain and the path are written
     * for the cookie domain; this runs at startup and after a login event.
     */
    private void setCookies() {
        User user = BaseApplication.getUser_2();
        if (user.isLogin()) {
            List<String> values = new ArrayList<>(3);
            values.add("" + user.getCookieKey() + "=" + user.getCookieValue());
            values.add("domain=" + AppConfig.COOKIE_DOMAIN);
            values.add("path=" + user.getPath());
            WebSdk.setCookies(this, AppConfig.COOKIE_DOMAIN, values);
        }
    }

    /**
     * Requests a one-time auth code for the page; the sign is the MD5 of app key, secret and
     * millisecond timestamp joined with no separator.
     */
    final void getCode(String callback) {
        showProgressDialog();
        long timeStamp = System.currentTimeMillis();
        ArrayMap<String, Object> params = new ArrayMap<>(4);
        params.put("appKey", "YOUR_APP_KEY");
        // Locale.CHINA only fixes the formatting rules; %1$s%2$s%3$s joins the three values in
        // order.
        params.put("sign", MD5Utils.encrypt(String.format(Locale.CHINA, "%1$s%2$s%3$s", "YOUR_APP_KEY", "YOUR_APP_SECRET", timeStamp)));
        params.put("token", BaseApplication.getUser_2().getToken());
        params.put("timeStamp", timeStamp);
        // addDisposable keeps the subscription, and results are handled on the main thread.
        addDisposable(MaxusRetrofit.get().create(UserApi.class).authCode(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<JsonObject>>() {
                    @Override
                    public void onNext(Result<JsonObject> result) {
                        // Only status 1 with a "code" field answers the page; other statuses show
                        // errMsg, except 403, which logs out.
                        if (result.status == 1 && result.data != null && result.data.has("code")) {
                            callJS(callback, result.data.get("code").getAsString());
                        } else if (result.status == 403) {
                            // A 403 clears the local user, logs out, posts "login_status", clears
                            // cookies and opens login, in that order; the page callback is not
                            // called.
                            BaseApplication.setUser(new User());
                            User.logout(BaseApplication.get().getApplicationContext());
                            EventBus.getDefault().post("login_status");
                            WebSdk.cleanCookies(MaxusYjWebActivity.this);
                            RouterFactory.login();
                        } else {
                            UIHelper.showToast(result.errMsg, BaseApplication.get());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        UIHelper.showToast(NetworkFactory.parseErrorMessage(e), BaseApplication.get());
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                }));
    }

    final void CheckPINState(boolean isVerify, String serialNo, String pin, String vin) {
    }

    protected void ShowInputPIN(final boolean isVerify, final String serialNo, String pin, String vin) {
    }

    /**
     * Answers the page with JSON carrying statusCode: -1 when the user declines to turn on
     * location, 1 with location fields on success, and 0 with the error fields on failure.
     */
    public void getLocation(long interval, String callBack) {
        this.interval = interval;
        // The callback and interval are saved so onActivityResult request 16 can retry after the
        // settings screen.
        if (!LocationUtils.isLocationOPen(mContext)) {
            this.locationCallBack = callBack;
            new AlertDialog.Builder(mContext)
                    .setTitle("提示").setMessage("请开启您的位置信息")
                    .setPositiveButton("确认",
                            (dialog, which) -> LocationUtils.openLocation(MaxusYjWebActivity.this))
                    .setNegativeButton("取消", (dialog, which) -> {
                        JSONObject jsonResult = new JSONObject();
                        try {
                            jsonResult.put("statusCode", -1);
                            callJS(callBack, jsonResult.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }).show();
            return;
        }
        // Any earlier client is destroyed first, so a new request replaces an older continuous
        // one.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // Zero or less means a single fix; a positive value is the update period in milliseconds,
        // for example 5000 for every five seconds.
        if (interval <= 0) {
            mLocationOption.setOnceLocation(true);
        } else {
            mLocationOption.setInterval(interval);//单位ms
        }
        mLocationOption.setOnceLocationLatest(false);
        //设置定位监听
        mlocationClient.setLocationListener(location -> {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                    String date = df.format(new Date(location.getTime()));
                    L.d("Ccb" + location.toJson(1).toString(), location.toString());
                    if (mWebView != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Only continuous updates go through GCJ02ToBD09 before being
                                // sent; single fixes keep the coordinates as returned.
                                if (interval > 0) {
                                    double lat = location.getLatitude();
                                    double lng = location.getLongitude();
                                    LatLng latLng2 = MapUtils.GCJ02ToBD09(new LatLng(lat, lng));
                                    location.setLatitude(latLng2.latitude);
                                    location.setLongitude(latLng2.longitude);
                                }
                                // The location's own JSON is extended with statusCode 1 before it
                                // goes to the page.
                                JSONObject jsonResult = location.toJson(1);
                                try {
                                    jsonResult.put("statusCode", 1);
                                    callJS(callBack, jsonResult.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // A one-shot request destroys the client after its first successful fix.
                    if (interval <= 0) {
                        mlocationClient.onDestroy();//销毁定位客户端
                    }
                } else {
                    // A failed fix is answered with statusCode 0 and the client keeps running, so
                    // a continuous request can still succeed later.
                    JSONObject jsonResult = location.toJson(1);
                    try {
                        jsonResult.put("statusCode", 0);
                        callJS(callBack, jsonResult.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        });
        //设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置缓存
        mLocationOption.setLocationCacheEnable(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Stores a JSON object with the current time and the given message under the serialNo key plus
     * the PIN15TIMERECORD suffix.
     */
    private void savePinCodeTime(String serialNo, String message) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("time", System.currentTimeMillis());
        map.put("pin", message);
        PreferenceUtil.set(serialNo + "PIN15TIMERECORD", GsonUtils.toJson(map), BaseApplication.get());
    }

    /**
     * The page is told it will appear before super.onResume.
     */
    @Override
    protected void onResume() {
        callJS("h5WillAppear", "");
        super.onResume();
        // The map is created lazily, then cleared and refilled on every resume.
        if (stringStringHashMap == null) {
            stringStringHashMap = new HashMap();
        }
        if (yjWebJsBridge != null) {
            yjWebJsBridge.onResume();
        }
        stringStringHashMap.clear();
        stringStringHashMap.put("itemName", TextUtils.isEmpty(mWebView.getUrl()) ? url : mWebView.getUrl());
        mWebView.onResume();
    }

    /**
     * The page is told it will disappear before the bridge and the WebView pause.
     */
    @Override
    protected void onPause() {
        callJS("h5WillDisappear", "");
        if (yjWebJsBridge != null) {
            yjWebJsBridge.onPause();
        }
        super.onPause();
        mWebView.onPause();
    }

    /**
     * This releases the location client and the network receiver and unregisters from EventBus,
     * matching what afterViews and the bridge methods set up.
     */
    @Override
    protected void onDestroy() {
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * "login_status" refreshes cookies and calls loginSuccess() only when logged in, then always
     * calls doLogin with "0" when logged in or "1" when not, then lets CommonJsb answer its login
     * callbacks.
     */
    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(event, "login_status")) {
            if (mWebView != null) {
                User user = BaseApplication.getUser_2();
                if (user.isLogin()) {
                    setCookies();
                    if (AndroidUtils.isKitkat()) {
                        mWebView.evaluateJavascript("javascript:loginSuccess()", null);
                    } else {
                        mWebView.loadUrl("javascript:loginSuccess()");
                    }
                }
                // The login state is read again rather than reusing user.
                int isNoLogin = (BaseApplication.getUser_2().isLogin()) ? 0 : 1;
                if (AndroidUtils.isKitkat()) {
                    mWebView.evaluateJavascript("javascript:doLogin('" + isNoLogin + "')", null);
                } else {
                    mWebView.loadUrl("javascript:doLogin('" + isNoLogin + "')");
                }
                if (yjWebJsBridge != null) {
                    yjWebJsBridge.loginCallbacks();
                }
            }
        } else if (!TextUtils.isEmpty(event) && event.contains("TelecontrolPollingSucceed##")) {//Status及以后的字符串
            // The prefix is removed and each backslash is doubled, so a\b becomes a\\b.
            String status = event.replace("TelecontrolPollingSucceed##", "").replaceAll("\\\\", "\\\\\\\\");
            L.cc("发送给H5的远控数据：" + status);
            callJS("telecontrolPollingSucceed", status);
        }
    }

    /**
     * Only two keys are handled, network and miniProgarmCallback, and each is answered only when
     * its callback is stored.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        if (mWebView == null) {
            return;
        }
        String key = event.getEvent();
        String message = event.getMessage();
        if (TextUtils.equals(key, "network") && !TextUtils.isEmpty(netWorkCallback)) {
            callJS(netWorkCallback, message);
        } else if (TextUtils.equals("miniProgarmCallback", key) && !TextUtils.isEmpty(MiniProgramCallback)) {
            callJS(MiniProgramCallback, message);
        }

    }

    /**
     * Set by wechatPay; cleanCallback does not clear it, so it answers any later payment response.
     */
    String wxPayCallback;

    /**
     * The whole payment response is serialized to JSON and passed to the stored callback.
     */
    @Subscribe
    public void onEvent(BaseResp resp) {
        if (mWebView != null) {
            if (!TextUtils.isEmpty(wxPayCallback)) {
                callJS(wxPayCallback, GsonUtils.toJson(resp));
            }
        }
    }


    /**
     * Runs on every intercepted navigation and on the default back path; scanCallback,
     * wxPayCallback and backPressedCallback are kept.
     */
    private void cleanCallback() {
        changeStyle(false);
        mShareMenuJson = "";
        mShareCallback = "";
        mFunctionMenuJson = "";
        mFunctionCallback = "";
        netWorkCallback = "";
        MiniProgramCallback = "";
        // With -1000 stored, a retry from request 16 asks for a single fix instead of the old
        // period.
        interval = -1000;
        if (yjWebJsBridge != null)
            yjWebJsBridge.clean();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }


}
