/*
 * Hosts a web page in a WebView and exposes a JavaScript bridge named maxuslifeJS. Through it the
 * page asks for login state, user data, a token, sharing, photos, QR scans, location, map
 * navigation and back or close handling. afterViews sets things up in order: ARouter injection
 * fills url, then come the request headers, the top-right share menu, the WebViewClient and the
 * bridge, then cookies, and last the delayed load of url. Native results go back to the page
 * through callJS, which calls a page function by name with one escaped string argument. Callback
 * names the page supplies are kept in fields and used later by onActivityResult, the share
 * listeners and onBackPressed. Login changes travel over EventBus: exit posts login_status, and
 * onEvent forwards the new state to the page's doLogin.
 */
package com.braroto.yjlife.feature.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.map.util.MapNaviUtils;
import com.quaviza.common.model.TopMenuBigClientItem;
import com.quaviza.common.model.User;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.common.sharecenter.ShareCenter;
import com.quaviza.common.sharecenter.ShareUtils;
import com.quaviza.common.webview.MaxusBigClientJsBridge;
import com.quaviza.common.webview.WebSdk;
import com.quaviza.common.zxing.android.CaptureActivity;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.LocationUtils;
import com.quaviza.commonutil.util.PermissionUtil;
import com.quaviza.commonutil.util.PreferenceUtil;
import com.quaviza.commonutil.util.SysIntentUtil;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.VerificationUtils;
import com.quaviza.commonutil.util.io.FileUtils;
import com.quaviza.commonutil.util.logger.L;
import com.quaviza.commonutil.widget.MaterialDialog;
import com.quaviza.commonutil.widget.menu.model.TopRightBigClientMenu;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.jsapi.YjWebJs;
import com.braroto.yjlife.feature.model.SavePictureBean;
import com.braroto.yjlife.feature.takephoto.luban.Luban;
import com.braroto.yjlife.feature.takephoto.model.TResult;
import com.braroto.yjlife.feature.takephoto.view.SingleSelectDialog;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Configures the inherited mWebView, mAppBar, ivError, btnClose and mContext. afterViews is where
 * every listener, the bridge and the first load are set up.
 */
public class MaxusBigClientWebActivity extends BaseWebBigClientActivity {
    /**
     * Name of the page function that receives the scanned QR text. sacnQr sets it before the scan
     * starts, and onActivityResult reads it.
     */
    String scanCallback;
    /**
     * Location client from the most recent getLocation call that got past the location-services
     * check. onDestroy shuts it down if one exists.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Callback saved when getLocation finds location services off, so the request can be retried
     * with it when request code 16 returns in onActivityResult.
     */
    private String locationCallBack;
    /**
     * Request code 34; a result with this code makes the page run refreshMessageCount.
     */
    private final int MESSAGEREQUESTCODE = 34;

    /**
     * Page to load. It is package-visible so the generated ARouter syringe can assign it from the
     * web_url intent extra during inject.
     */
    String url;

    /**
     * Items of the top-right drop-down; afterViews adds a single share entry.
     */
    private List<TopMenuBigClientItem> topMenuList;
    /**
     * Created on the first tap of the app bar menu and reused on later taps.
     */
    private TopRightBigClientMenu mTopRightMenu;
    /**
     * Page titles keyed by URL, filled in onPageFinished. It is cleared once it reaches five
     * entries before the next insert, so it never holds more than five.
     */
    private HashMap<String, String> shareMenu = new HashMap<>();
    /**
     * Share payload and callback the page supplies through shareDefaut. The top-right share item
     * uses them, and both are reset to empty on every URL override and on normal back navigation.
     */
    String mShareMenuJson;
    String mShareCallback;
    /**
     * When non-empty, onBackPressed calls this page function instead of going back. It is set
     * through useBackPress.
     */
    String backPressedCallback;
    /**
     * Extra request headers, sent only with loads of URLs that start with AppConfig.SSO_ADDRESS.
     */
    private HashMap mLoadHeaders;

    /**
     * Screen-on receiver created by startBroadcastReceiver.
     */
    private BroadcastReceiver mBatInfoReceiver;
    /**
     * URL of the most recently finished page.
     */
    private String currentUrl;

    @Override
    protected void afterViews() {
        super.afterViews();
        // Injection must run before the delayed loadUrl at the end of this method, because
        // injection is what assigns url from the web_url extra.
        ARouter.getInstance().inject(this);
        findViewById(R.id.tvCcbTest).setVisibility(View.GONE);//隐藏测试按钮
        mLoadHeaders = new HashMap();
        // The tk header carries the user's cookie value, or an empty string when there is none, so
        // the header map never holds a null value.
        mLoadHeaders.put("tk", null == BaseApplication.getUser_2().getCookieValue() ? "" : BaseApplication.getUser_2().getCookieValue());
        topMenuList = new ArrayList<>();
        topMenuList.add(new TopMenuBigClientItem(R.mipmap.common_ic_share, "开始分享"));
        // The app bar menu button opens the top-right drop-down. The drop-down is built on the
        // first tap and only shown again on later taps.
        mAppBar.addMenu(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTopRightMenu == null) {
                    mTopRightMenu = new TopRightBigClientMenu(MaxusBigClientWebActivity.this);
                    mTopRightMenu.showIcon(true)
                            .addMenuList(topMenuList)
                            .setOnMenuItemClickListener(position -> {
                                // Sharing happens only when the page has supplied a payload via
                                // shareDefaut. The listener reports "0" to mShareCallback on
                                // success and "1" on error or cancel, the same codes the bridge's
                                // share methods use.
                                if (!TextUtils.isEmpty(mShareMenuJson)) {
                                    runOnUiThread(() -> ShareUtils.share(MaxusBigClientWebActivity.this, mShareMenuJson, new UMShareListener() {
                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            callJS(mShareCallback, "0");
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            UIHelper.showToast("分享失败", BaseApplication.get());
                                            callJS(mShareCallback, "1");
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            UIHelper.showToast("分享已取消", BaseApplication.get());
                                            callJS(mShareCallback, "1");
                                        }

                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }
                                    }));
                                } else {
                                    runOnUiThread(() -> {
                                        if (shareMenu.containsKey(currentUrl)) {
                                            String shareContent = shareMenu.get(currentUrl);
                                        }
                                    });
                                }
                            }).dimBackground(false);
                }
                // Shows the drop-down anchored to the tapped menu button, with offsets of -80 and
                // -60.
                mTopRightMenu.showAsDropDown(v, -80, -60);
            }
        });
        // Switches between the page and the error image, records finished pages, and decides which
        // URLs stay in this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // A new load hides any error image left over from a failed earlier load.
                ivError.setVisibility(View.INVISIBLE);
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // From Android M upward this older callback does nothing extra, leaving errors to
                // the request-based overload below, which reacts only to main-frame failures.
                // Below M, any reported error swaps the page for the error image.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                ivError.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Failed subresources such as images or scripts leave the page visible. Only a
                // failed main document shows the error image, which reloads the page when tapped.
                if (request.isForMainFrame()) {
                    ivError.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Turns automatic image loading back on if it is off when a page finishes.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                currentUrl = url;
                // Bounds shareMenu. With five entries stored, the next finished page clears the
                // map first, leaving only its own entry.
                if (shareMenu.size() >= 5) {
                    shareMenu.clear();
                }
                shareMenu.put(url, mWebView.getTitle());
                // The close button shows only while the WebView has history to go back through.
                if (mWebView.canGoBack())
                    btnClose.setVisibility(View.VISIBLE);
                else
                    btnClose.setVisibility(View.INVISIBLE);
            }

            // Every path returns true, so the WebView never follows a link by itself. In-app pages
            // are loaded here explicitly, and everything else is handed to the system.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.ee("----shouldOverrideUrlLoading:" + url);
                // Share settings belong to one page, so they are cleared and the menu is shown
                // again before the next page loads. The new page has to call shareDefaut again.
                mShareMenuJson = "";
                mShareCallback = "";
                mAppBar.setMenuVisibility(View.VISIBLE);
                // A URL stays in this WebView only if VerificationUtils accepts it as a URL and
                // WebSdk recognizes it as an app page. Anything else goes to
                // SysIntentUtil.openLink, and the override ends there.
                if (VerificationUtils.isUrl(url) && WebSdk.isAppPage(url)) {
                    // The tk header from mLoadHeaders is attached only to URLs under the SSO
                    // address.
                    if (url.startsWith(AppConfig.SSO_ADDRESS)) {
                        view.loadUrl(url, mLoadHeaders);
                    } else {
                        view.loadUrl(url);
                    }
                } else {
                    SysIntentUtil.openLink(MaxusBigClientWebActivity.this, url);
                    return true;
                }
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    return true;
                }
                return true;
            }

            // Any certificate error cancels the load rather than proceeding with it.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }


        });

        // Bridge visible to page script as the global object maxuslifeJS. Its methods are called
        // on a WebView background thread, so those that touch views or the WebView post their work
        // to the UI thread.
        mWebView.addJavascriptInterface(new MaxusBigClientJsBridge() {
            @JavascriptInterface
            @Override
            public void isLogin() {

                // Answers through the fixed page function isLogin with "login" or "logout".
                // isLoginWithCallback, by contrast, uses a caller-named function and "0" or "1".
                mWebView.post(() -> {
                    boolean isLogin = BaseApplication.getUser_2().isLogin();
                    String result = isLogin ? "login" : "logout";
                    callJS("isLogin", result);
                });

            }

            @JavascriptInterface
            @Override
            public void isLoginWithCallback(String callback) {
                // "0" means logged in and "1" means logged out, the same codes doLogin receives in
                // onEvent.
                mWebView.post(() -> {
                    boolean isLogin = BaseApplication.getUser_2().isLogin();
                    String result = isLogin ? "0" : "1";
                    callJS(callback, result);
                });
            }

            @JavascriptInterface
            @Override
            public void login() {
                RouterFactory.login();
            }


            @JavascriptInterface
            @Override
            public void setTitle(String title) {
                runOnUiThread(() -> mAppBar.setTitle(title));
            }

            @JavascriptInterface
            @Override
            public void takePhoto(int count, boolean compress) {

                // Shows the photo source chooser on the UI thread, passing the page's compress
                // flag.
                runOnUiThread(() -> {
                    showChoseDialog(1, compress);
                });
            }

            @JavascriptInterface
            @Override
            public void previesFile(String fileUrl) {
                RouterFactory.fileDisplay(fileUrl);
            }

            @JavascriptInterface
            @Override
            public void sacnQr(String callback) {
                // The callback is stored before the permission check, so it is still available
                // when the scan result reaches onActivityResult, even after a permission dialog.
                scanCallback = callback;
                runOnUiThread(() -> scanPermission());
            }


            @JavascriptInterface
            @Override
            public void share(String shareInfo, String callback) {

                // Reports "0" on success and "1" on error or cancel; unlike shareWeb, it shows no
                // toast.
                runOnUiThread(() -> ShareCenter.share(MaxusBigClientWebActivity.this, shareInfo, new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        callJS(callback, "0");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        callJS(callback, "1");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        callJS(callback, "1");
                    }

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }
                }));
            }

            @JavascriptInterface
            @Override
            public void shareWeb(String shareInfo, String callback) {

                // Uses the same result codes as share, but goes through ShareUtils and shows a
                // toast on error or cancel.
                runOnUiThread(() -> ShareUtils.share(MaxusBigClientWebActivity.this, shareInfo, new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        callJS(callback, "0");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        UIHelper.showToast("分享失败", BaseApplication.get());
                        callJS(callback, "1");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        UIHelper.showToast("分享已取消", BaseApplication.get());
                        callJS(callback, "1");
                    }

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }
                }));
            }

            @JavascriptInterface
            @Override
            public void getVersion(String callback) {
                // Always answers with the fixed version string 1.0.
                runOnUiThread(() -> callJS(callback, "1.0"));
            }

            @JavascriptInterface
            @Override
            public void getUser(String callback) {
                // Sends the user as JSON only when logged in. Otherwise the callback gets an empty
                // string, which callJS turns into a call with no argument.
                mWebView.post(() -> {
                    User user = BaseApplication.getUser_2();
                    callJS(callback, user.isLogin() ? GsonUtils.toJson(user) : "");
                    L.cc(user.isLogin() ? GsonUtils.toJson(user) : "");
                });
            }

            @JavascriptInterface
            @Override
            public void showMenu(String callback) {
                // Registers an app bar menu action that calls the named page function with no
                // argument.
                runOnUiThread(() -> mAppBar.addMenu(v -> callJS(callback, null)));
            }

            @JavascriptInterface
            @Override
            public void setBarVisable(final int visiable) {
                // The integer is passed straight to setVisibility, so it is read as a View
                // visibility constant such as View.VISIBLE or View.GONE.
                if (mAppBar != null) {
                    runOnUiThread(() -> mAppBar.setVisibility(visiable));
                }
            }

            @JavascriptInterface
            @Override
            public void openOtherLink(String url) {
                RouterFactory.open(url);
            }

            @JavascriptInterface
            @Override
            public void openWeex(String url, final String params) {
                // JSON params become a Bundle of primitives: booleans stay booleans, every other
                // primitive is stored as its string form, and nested objects, arrays and nulls are
                // dropped. For example, {"id":5,"vip":true} gives id="5" and vip=true. Params that
                // are not JSON open the target without a bundle.
                if (VerificationUtils.isJson(params)) {
                    JsonObject jsonObject = new JsonParser().parse(params).getAsJsonObject();
                    if (!jsonObject.isJsonNull()) {
                        Bundle bundle = new Bundle(jsonObject.size());
                        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                            JsonElement value = entry.getValue();
                            if (null != value && value.isJsonPrimitive()) {
                                if (value.getAsJsonPrimitive().isBoolean()) {
                                    bundle.putBoolean(entry.getKey(), value.getAsBoolean());
                                } else {
                                    bundle.putString(entry.getKey(), value.getAsString());
                                }
                            }
                        }
                        RouterFactory.openWeex(url, bundle);
                    }
                } else {
                    RouterFactory.openWeex(url);
                }
            }

            @JavascriptInterface
            @Override
            public void close() {
                finish();
            }

            @JavascriptInterface
            @Override
            public void back() {
                onBackPressed();
            }

            @JavascriptInterface
            @Override
            public void shareDefaut(String shareInfo, String callback) {

                // Only stores the payload and callback. Nothing is shared until the user picks the
                // top-right share item.
                mShareMenuJson = shareInfo;
                mShareCallback = callback;
            }

            @JavascriptInterface
            @Override
            public void setNavBar(String navBarJson) {

            }

            @JavascriptInterface
            @Override
            public void setMenuVisibility(int visibility) {
                runOnUiThread(() -> mAppBar.setMenuVisibility(visibility));
            }

            @JavascriptInterface
            @Override
            public void resume() {

            }

            @JavascriptInterface
            @Override
            public void exit() {
                // Clears the in-memory user, the stored login and the WebView cookies, then posts
                // login_status so onEvent tells the page it is logged out.
                BaseApplication.setUser(new User());
                User.logout(getApplicationContext());
                WebSdk.cleanCookies(getApplicationContext());
                runOnUiThread(() -> EventBus.getDefault().post("login_status"));
                // Glide's disk cache has to be cleared off the main thread, so that step runs on a
                // new thread together with deleting the photo cache and clearing the preference.
                new Thread(() -> {
                    Glide.get(getApplicationContext()).clearDiskCache();
                    FileUtils.delete(Luban.getPhotoCacheDir(getApplicationContext()));
                    PreferenceUtil.clear("hasSelected", BaseApplication.get());
                }).start();

            }

            @JavascriptInterface
            @Override
            public void setBarColor(int color) {

            }

            @JavascriptInterface
            @Override
            public void useBackPress(String callback) {
                // Once set, back presses go to this page function instead of navigating. The shown
                // code never resets it.
                backPressedCallback = callback;
            }

            @JavascriptInterface
            @Override
            public void openMessage() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sends a logged-out user to the login screen.
                        if (!BaseApplication.getUser_2().isLogin()) {
                            RouterFactory.login();
                        }
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void getAllMethod(String tag) {

            }

            @JavascriptInterface
            @Override
            public void getMaxusToken(String tag) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The token goes back to the page function named by tag. An empty token
                        // makes callJS call that function with no argument.
                        String token = BaseApplication.getUser_2().getToken();
                        callJS(tag, token);
                    }
                });

            }

            @JavascriptInterface
            @Override
            public void getCodeWithCallback(String callback) {

            }

            @JavascriptInterface
            @Override
            public void getCode() {

            }

            @JavascriptInterface
            @Override
            public void postEvent(String eventString) {
                // Lets the page post any string on the EventBus; posting "login_status" reaches
                // this activity's onEvent.
                runOnUiThread(() -> EventBus.getDefault().post(eventString));
            }

            @JavascriptInterface
            @Override
            public void getCurrentLocation(String locationCallBack) {
                // The parameter shadows the locationCallBack field. getLocation stores it in the
                // field only when location services are off.
                getLocation(locationCallBack);
            }

            @JavascriptInterface
            @Override
            public void savePicture(String picJson) {
                L.cc(picJson);
                runOnUiThread(() -> {
                    // The save starts only after the user confirms in this dialog.
                    final MaterialDialog dialog = new MaterialDialog(mContext);
                    dialog.setTitle("提示").
                            setMessage("是否下载图片");
                    dialog.setPositiveButton("确定", v -> {
                                dialog.dismiss();
                                int permission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                // -1 equals PackageManager.PERMISSION_DENIED. In that case it
                                // requests storage permission with code 10012 and returns without
                                // saving anything.
                                if (permission == -1) { //表示没有权限
                                    ActivityCompat.requestPermissions(MaxusBigClientWebActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10012);
                                    return;
                                }
                                // The JSON is parsed into SavePictureBean and each entry of its
                                // picture list is passed to saveThePicture. A malformed string
                                // lands in the JsonSyntaxException branch.
                                try {
                                    SavePictureBean bean = GsonUtils.fromJson(picJson, SavePictureBean.class);
                                    List<String> pictureList = bean.getPic();
                                    for (int i = 0; i < pictureList.size(); i++) {
                                        saveThePicture(pictureList.get(i));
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
                            }).
                            setNegativeButton("取消", v -> dialog.dismiss()).show();
                });
            }

            @JavascriptInterface
            @Override
            public void startNavi(String startLat, String startLon, String startName, String endLat, String endLon, String endName) {
                runOnUiThread(() -> {
                    // Only map apps detected as installed are offered. With neither installed, the
                    // user gets a toast and no chooser.
                    List<String> mapList = new ArrayList<>();
                    if (MapNaviUtils.isGdMapInstalled()) {
                        mapList.add("高德地图");
                    }
                    if (MapNaviUtils.isBaiduMapInstalled()) {
                        mapList.add("百度地图");
                    }
                    if (mapList.size() == 0) {
                        UIHelper.showToast("检测到您未安装高德或百度地图，请安装后再试", BaseApplication.get());
                        return;
                    }
                    new SingleSelectDialog.Builder(mContext).setItems(mapList, (dialog, position) -> {
                        if (TextUtils.equals("高德地图", mapList.get(position))) {
                            // Installation is checked again when the user picks an app.
                            // Coordinates are parsed only at this point, so a non-numeric value
                            // shows a toast instead of throwing.
                            if (MapNaviUtils.isGdMapInstalled()) {
                                try {
                                    MapNaviUtils.openGaoDeNavi(mContext, Double.parseDouble(startLat), Double.parseDouble(startLon), startName,
                                            Double.parseDouble(endLat), Double.parseDouble(endLon), endName);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    UIHelper.showToast("坐标有误！", BaseApplication.get());
                                }
                            } else {
                                // When the chosen app is missing, offers to open its download page
                                // in a browser.
                                UIHelper.showToast("您还未安装高德地图！", BaseApplication.get());
                                new AlertDialog.Builder(mContext).setMessage("下载高德地图？")
                                        .setPositiveButton("下载", (dialog12, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.autonavi.com/"))))
                                        .setNegativeButton(R.string.cancel, null).show();
                            }
                        } else if (TextUtils.equals("百度地图", mapList.get(position))) {
                            if (MapNaviUtils.isBaiduMapInstalled()) {
                                try {
                                    MapNaviUtils.openBaiDuNavi(mContext, Double.parseDouble(startLat), Double.parseDouble(startLon), startName,
                                            Double.parseDouble(endLat), Double.parseDouble(endLon), endName);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    UIHelper.showToast("坐标有误！", BaseApplication.get());
                                }
                            } else {
                                UIHelper.showToast("您还未安装百度地图！", BaseApplication.get());
                                new AlertDialog.Builder(mContext).setMessage("下载百度地图？").setNegativeButton("取消", null)
                                        .setPositiveButton("下载", (dialog1, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/zt/client/index/"))))
                                        .show();
                            }
                        }
                    }).setHead("地图应用").show();
                });

            }
        }, "maxuslifeJS");

        // Cookies are written before the first load below, so the initial request can carry the
        // login cookie.
        setCookies();

        // Tapping the error image reloads the current page.
        ivError.setOnClickListener(v -> mWebView.reload());
        // The first load is posted 200 ms later, after the injection, headers, clients and cookies
        // above are in place.
        mWebView.postDelayed(() -> mWebView.loadUrl(url), 200);

        // Registered here and unregistered in onDestroy; it delivers login_status events to
        // onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent that reuses this activity can carry a jups_url extra. That URL is opened
        // through RouterFactory instead of reloading this page.
        if (intent.hasExtra("jups_url")) {
            RouterFactory.open(intent.getStringExtra("jups_url"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to UMShareAPI first, so share callbacks fire whatever the request
        // code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Code 33 with RESULT_OK is a scan result; its codedContent extra is sent to scanCallback
        // only when both are non-empty. Code 16 retries getLocation with the saved callback, and
        // code 34 makes the page refresh its message count.
        if (resultCode == Activity.RESULT_OK && requestCode == 33) {
            String content = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(scanCallback) && !TextUtils.isEmpty(content)) {
                callJS(scanCallback, content);
            }
        } else if (requestCode == 16) {
            getLocation(locationCallBack);
        } else if (requestCode == MESSAGEREQUESTCODE) {
            callJS("refreshMessageCount",null);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] strings, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, strings, grantResults);
        // Only the camera request 10011 is handled: if granted it starts the scanner, and if
        // denied it offers a dialog that leads to system settings.
        switch (requestCode) {
            case 10011:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //已经授权
                    start(CaptureActivity.class);
                } else {
                    String msg = "您已经拒绝了获取相机权限，请手动设置";
                    Activity topActivity = BaseApplication.getTopActivity();
                    // The dialog is built on the top activity from BaseApplication, which can be a
                    // different screen if another one is in front.
                    new AlertDialog.Builder(topActivity)
                            .setTitle(R.string.warm_tips)
                            .setMessage(msg)
                            .setPositiveButton("去设置", (dialogInterface, i) -> {
                                SysIntentUtil.goSettings(BaseApplication.get());
                            })
                            .setNegativeButton("不了", null)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the scanner when the camera is already allowed. Otherwise, a previous plain denial
     * first gets an explanation dialog, while a first request or a permanent denial goes straight
     * to the system request. Both paths report back through onRequestPermissionsResult with 10011.
     */
    final void scanPermission() {
        if (!PermissionUtil.hasPermissions(this, Manifest.permission.CAMERA)) {//未开启权限
            String msg = "为了正常使用,需要获取相机权限，否则应用可能无法正常使用。";
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.warm_tips)
                        .setMessage(msg).setCancelable(false)
                        .setPositiveButton("好的", (dialogInterface, i) -> {
                            ActivityCompat.requestPermissions(MaxusBigClientWebActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, 10011);
                        })
                        .setNegativeButton("残忍拒绝", null)
                        .show();
            } else { // 也有可能已经选择了禁止询问我，再次请求权限时根本不会弹出，需要用户手动的去开启。
                ActivityCompat.requestPermissions(MaxusBigClientWebActivity.this,
                        new String[]{Manifest.permission.CAMERA}, 10011);
            }
        } else {// 已开启
            start(CaptureActivity.class);
        }
    }

    /**
     * Calls the page function methodName with param as one single-quoted string escaped by
     * YjWebJs.escapeJs; a null or empty param calls it with no argument. For example, callJS("cb",
     * "0") runs javascript:cb('0'). evaluateJavascript is used where AndroidUtils.isKitkat holds,
     * and otherwise loadUrl with a javascript: URL.
     */
    final void callJS(final String methodName, final String param) {
        if (TextUtils.isEmpty(param)) {
            if (AndroidUtils.isKitkat()) {
                mWebView.evaluateJavascript("javascript:" + methodName + "()", null);
            } else {
                mWebView.loadUrl("javascript:" + methodName + "()");
            }
        } else {
            if (AndroidUtils.isKitkat()) {
                mWebView.evaluateJavascript("javascript:" + methodName + "(" +
                        "'" + YjWebJs.escapeJs(param) + "'" + ")", null);
            } else {
                mWebView.loadUrl("javascript:" + methodName + "(" +
                        "'" + YjWebJs.escapeJs(param) + "'" + ")");
            }
        }
    }

    /**
     * Colors the app bar when it exists. This is separate from the bridge method of the same name.
     */
    public void setBarColor(int color) {
        if (mAppBar != null) {
            mAppBar.setBackgroundColor(color);
        }
    }


    @Override
    public void onBackPressed() {
        // Without a page back handler, the activity handles back normally, then shows the menu
        // again and clears the share data. With a handler set, the page function is called with no
        // argument and decides what happens.
        if (TextUtils.isEmpty(backPressedCallback)) {
            super.onBackPressed();
            mAppBar.setMenuVisibility(View.VISIBLE);
            mShareMenuJson = "";
            mShareCallback = "";
        } else {
            callJS(backPressedCallback, null);
        }
    }


    /**
     * Writes the login cookie for AppConfig.COOKIE_DOMAIN as three parts: key=value, domain and
     * path. Nothing is written for a logged-out user.
     */
    private void setCookies() {
        User user = BaseApplication.getUser_2();
        if (user.isLogin()) {
            List<String> cookies = new ArrayList<>(3);
            cookies.add(user.getCookieKey() + "=" + user.getCookieValue());
            cookies.add("domain=" + AppConfig.COOKIE_DOMAIN);
            cookies.add("path=" + user.getPath());
            WebSdk.setCookies(this, AppConfig.COOKIE_DOMAIN, cookies);
        }
    }

    @Override
    public void takeSuccess(TResult result) {

        // Each compressed image is read back as Base64, and the list is passed to the page's
        // photoResult as a JSON array string inside single quotes.
        int count = result.imageList.size();
        List<String> pathList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            pathList.add(FileUtils.convertFileToBase64(result.imageList.get(i).getCompressPath()));
        }
        if (AndroidUtils.isKitkat()) {
            mWebView.evaluateJavascript("javascript:photoResult('" + GsonUtils.toArray(pathList) + "')",
                    null);
        } else {
            mWebView.loadUrl("javascript:photoResult('" + GsonUtils.toArray(pathList) + "')");
        }
    }


    /**
     * Requests one location fix and sends it to callback as JSON. If location services are off, it
     * saves the callback and asks the user to turn them on; the retry then comes from
     * onActivityResult with code 16.
     */
    public void getLocation(final String callback) {
        if (!LocationUtils.isLocationOPen(mContext)) {
            locationCallBack = callback;
            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("请开启您的位置信息")
                    .setPositiveButton("确认", (dialog, which) -> LocationUtils.openLocation(MaxusBigClientWebActivity.this)).setNegativeButton("取消", null).show();
            return;
        }
        //初始化client
        mlocationClient = new AMapLocationClient(this);
        //设置定位参数
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // Asks for a single fix. These option changes, and the mode set below, all happen before
        // setLocationOption and startLocation.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        //设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Only a non-null result with error code 0 reaches the page. Failures are only
                // logged, so the callback is not called for them.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。

                        amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        amapLocation.getLatitude();//获取纬度
                        amapLocation.getLongitude();//获取经度
                        amapLocation.getAccuracy();//获取精度信息
                        amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                        amapLocation.getCountry();//国家信息
                        amapLocation.getProvince();//省信息
                        amapLocation.getCity();//城市信息
                        amapLocation.getDistrict();//城区信息
                        amapLocation.getStreet();//街道信息
                        amapLocation.getStreetNum();//街道门牌号信息
                        amapLocation.getCityCode();//城市编码
                        amapLocation.getAdCode();//地区编码
                        amapLocation.getAoiName();//获取当前定位点的AOI信息
                        amapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                        amapLocation.getFloor();//获取当前室内定位的楼层
                        amapLocation.getGpsAccuracyStatus();//获取GPS的当前状态
                        //获取定位时间
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(amapLocation.getTime());
                        df.format(date);
                        L.d("Ccb" + amapLocation.toJson(1).toString(), amapLocation.toJson(1).toString());
                        // callJS touches the WebView, so the JSON result is sent from the UI
                        // thread.
                        runOnUiThread(() -> callJS(callback, amapLocation.toJson(1).toString()));
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        });
        // Selects high-accuracy mode before the options are handed to the client.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Registers a screen-on receiver that reloads the page, but only on one device brand and
     * model, matched through Build.BRAND and Build.MODEL.
     */
    private void startBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        //注册广播接收者
        mBatInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    if ("OPPO".equals(Build.BRAND) && "PACM00".equals(Build.MODEL)) {
                        mWebView.reload();
                    }
                }
            }
        };
        registerReceiver(mBatInfoReceiver, filter);
    }

    @Override
    protected void onResume() {
        // Tells the page it is becoming visible. The empty argument makes callJS call onResume()
        // with no argument; onPause does the same before the activity pauses.
        callJS("onResume", "");
        super.onResume();
    }

    @Override
    protected void onPause() {
        callJS("onPause", "");
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Matches the register call at the end of afterViews. The location client is stopped only
        // if getLocation created one.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        UMShareAPI.get(this).release();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Reacts only to login_status, and only while the WebView exists. The page's doLogin gets
        // "0" when logged in and "1" otherwise.
        if (TextUtils.equals(event, "login_status") && mWebView != null) {
            boolean isLogin = BaseApplication.getUser_2().isLogin();
            final String result = isLogin ? "0" : "1";
            if (AndroidUtils.isKitkat()) {
                mWebView.evaluateJavascript("javascript:doLogin('" + result + "')", null);
            } else {
                mWebView.loadUrl("javascript:doLogin('" + result + "')");
            }
        }
    }
}
