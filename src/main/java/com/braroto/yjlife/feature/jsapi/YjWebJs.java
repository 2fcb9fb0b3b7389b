/*
 * Native side of a JavaScript bridge for an X5WebView page. Most @JavascriptInterface methods
 * parse the page's JSON argument into a JsObjectBean, do native work (routing, app-bar changes,
 * sharing, analytics, location, token refresh) and answer through callJS. callJS hands a
 * serialized ResultWeb, tagged with the request's callbackId, to the page's callbyNative function.
 * Bridge calls arrive on a background thread, so most work is posted to the WebView's UI thread.
 * Login, location and visibility callback IDs are kept in lists so later native events can answer
 * them; the host must forward onResume, onPause and login completion, and call injectJs.
 */
package com.braroto.yjlife.feature.jsapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.analytics.AnalyticsCenter;
import com.quaviza.common.analytics.AnalyticsValue;
import com.quaviza.common.model.JsObjectBean;
import com.quaviza.common.model.User;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.common.sharecenter.ShareUtils;
import com.quaviza.common.sharecenter.model.ShareModel;
import com.quaviza.common.webview.X5WebView;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.util.LocationUtils;
import com.quaviza.commonutil.util.io.FileUtils;
import com.quaviza.commonutil.widget.AppBar;
import com.braroto.yjlife.R;
import com.braroto.yjlife.api.CommonApi;
import com.braroto.yjlife.feature.jsapi.model.ResultWeb;
import com.braroto.yjlife.feature.model.EventBusMessage;
import com.braroto.yjlife.retrofit.MaxusRetrofit;
import com.braroto.yjlife.widget.snackbar.ScreenUtil;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @define javascript js 桥接封装业务逻辑的具体实现
 */
public class YjWebJs implements YjWebJsBridge {


    private static volatile YjWebJs singleton;
    /**
     * Cached injection script with placeholders already filled; built once by injectJs and reused
     * on every later call.
     */
    private String injec;
    X5WebView mWebview;
    private final Activity mActivity;
    private final AppBar mAppbar;
    /**
     * Callback IDs from login requests; emptied by loginCallbacks() after each answer and by
     * clean().
     */
    private List<Integer> loginCallbacks;
    /**
     * Callback IDs from getLocation and listenLocationUpdate; only clean() empties it, so each fix
     * is sent to every ID registered so far.
     */
    private List<Integer> locationCallbacks;
    /**
     * Callback IDs from listenWebViewVisibleStateUpdate; each one is notified on every onResume
     * and onPause, and nothing here removes them.
     */
    private List<Integer> pageStateCallbacks;
    /**
     * Lazily filled list returned by getSupportFunctionNameList; stays cached once it is
     * non-empty.
     */
    private List<String> jsMethods;
    /**
     * Last lifecycle state set by onResume or onPause; null until the first of these, which
     * readers report as an empty string.
     */
    private String ViewState;

    /**
     * Single location-prompt dialog shared by the settings check and the location error path, so
     * repeated requests reuse one dialog instead of stacking new ones.
     */
    private AlertDialog builder;
    /**
     * 获取对象
     */
    public YjWebJs(Activity activity, X5WebView webview, AppBar appBar) {
        this.mActivity = activity;
        this.mWebview = webview;
        this.mAppbar = appBar;
    }

    public interface OnLoginCallbackListener {
        void onLoginListener();

    }
    private OnLoginCallbackListener OnLoginCallbackListener;

    /**
     * 获取App支持的jsapi列表
     */
    @JavascriptInterface
    @Override
    public void getSupportFunctionNameList(String paramstr) {

        // The reply echoes only the callbackId from the parsed request; the rest of the payload is
        // not read.
        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);

        if (ListUtils.isEmpty(jsMethods)) {
            // Filled from AndroidUtils.getMethodInfo for the bridge interface only when the list
            // is null or empty, so later calls reuse the same list.
            jsMethods = AndroidUtils.getMethodInfo("com.braroto.yjlife.feature.jsapi.YjWebJsBridge");
        }
        String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId, jsMethods));
        callJS(json);
    }

    /**
     * 往 WebView 中注入JS代码
     */
    public void injectJs() {
        try {

            // The template is built only while the cache is empty, so cToken and the other values
            // reflect the state at the first successful build.
            if (TextUtils.isEmpty(injec)) {
                // The asset text is a template whose {{name}} placeholders are replaced one by one
                // below.
                injec = FileUtils.getAssets(BaseApplication.get(), "injectJs.js");
                if (!TextUtils.isEmpty(injec)) {
                    injec = injec.replace("{{appId}}", "" + BaseApplication.get().getPackageName());
                    injec = injec.replace("{{appVersion}}", "" + AndroidUtils.getVersionCode(BaseApplication.get()));
                    injec = injec.replace("{{appName}}", "" + AndroidUtils.getVersionName(BaseApplication.get()));
                    injec = injec.replace("{{appSettingUrl}}", Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                    injec = injec.replace("{{isProduct}}", "" + !AppConfig.IS_DEV);
                    // The value depends on whether the X5 extension is present: "3" without it and
                    // "2" with it.
                    injec = injec.replace("{{browserType}}", mWebview.getX5WebViewExtension() == null ? "3" + "" : "2" + "");
                    injec = injec.replace("{{deviceUUID}}", BaseApplication.device_id);
                    injec = injec.replace("{{deviceModel}}", AndroidUtils.getBrand() + "-" + AndroidUtils.getModel());
                    injec = injec.replace("{{deviceOS}}", 2 + "");
                    injec = injec.replace("{{osVersion}}", AndroidUtils.getRelease() + "");

                    // Without a user or H5 token the {{cToken}} placeholder is left untouched in
                    // the injected text.
                    if (BaseApplication.getUser_2() != null && BaseApplication.getUser_2().getH5TokenInfo() != null) {
                        injec = injec.replace("{{cToken}}", BaseApplication.getUser_2().getH5TokenInfo().userJwtToken + "");
                    }


                } else {
                    // An empty or missing asset leaves injec empty and injects nothing, so the
                    // next call tries to read the asset again.
                    return;
                }
            }
            // 调用Javascript 修改 JS Bridge 里对应字段的数据
            injectJavascript(injec);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the script on the WebView's UI thread, using evaluateJavascript when
     * AndroidUtils.isKitkat() is true and a javascript: URL through loadUrl otherwise.
     */
    private void injectJavascript(String script) {
        mWebview.post(() -> {
            if (AndroidUtils.isKitkat()) {
                mWebview.evaluateJavascript("javascript:" + script, null);
            } else {
                mWebview.loadUrl("javascript:" + script);
            }
        });
    }

    /**
     * 登陆
     */
    @JavascriptInterface
    @Override
    public void login(String paramstr) {
        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        if (mWebview != null) {
            // Registering the ID and starting login both happen on the UI thread; the answer comes
            // later, when the host calls loginCallbacks().
            mWebview.post(() -> {

                if (loginCallbacks == null) {
                    loginCallbacks = new ArrayList<>();
                }
                loginCallbacks.add(jsObjectBean.callbackId);

                RouterFactory.login();
            });
        }
    }
    /**
     * 登陆回调
     */
    public void loginCallbacks() {

        if (BaseApplication.getUser_2() != null && BaseApplication.getUser_2().getH5TokenInfo() != null) {
            Map<String, Object> data = new HashMap<>();
            if (BaseApplication.getUser_2() != null && BaseApplication.getUser_2().getH5TokenInfo() != null) {
                data.put("cToken", BaseApplication.getUser_2().getH5TokenInfo().userJwtToken);
            }
            if (!ListUtils.isEmpty(loginCallbacks)) {
                for (int i = 0; i < loginCallbacks.size(); i++) {
                    String json = GsonUtils.toJson(new ResultWeb<>(loginCallbacks.get(i), data));
                    callJS(json);
                }
            }
        } else {
            if (!ListUtils.isEmpty(loginCallbacks)) {
                for (int i = 0; i < loginCallbacks.size(); i++) {
                    String json = GsonUtils.toJson(new ResultWeb<>(loginCallbacks.get(i), null));
                    callJS(json);
                }
            }
        }
        // Clearing after both branches keeps a later login from re-answering IDs that were already
        // answered.
        if (loginCallbacks != null) {
            loginCallbacks.clear();
        }
    }


    /**
     * 页面进入
     */
    public void onResume() {
        // Listeners are notified before ViewState changes; because their replies are delayed,
        // getWebViewVisibleState during that window already returns the new state.
        pageStateChangeCallbacks(AppConfig.ON_RESUME);
        ViewState = AppConfig.ON_RESUME;
        // A non-positive interval means a single fix, so resuming refreshes the location once for
        // any pending location callbacks; with no registered IDs getLocationListener does nothing.
        getLocationListener(-2000);

    }

    /**
     * 页面退出
     */
    public void onPause() {
        pageStateChangeCallbacks(AppConfig.ON_PAUSE);
        ViewState = AppConfig.ON_PAUSE;

    }

    /**
     * Schedules one reply per registered callback, each 500 ms later on the WebView's queue. The
     * ID is read from the list when the runnable runs, not when it is scheduled.
     */
    private void pageStateChangeCallbacks(final String status) {
        if (!ListUtils.isEmpty(pageStateCallbacks)) {
            for (int i = 0; i < pageStateCallbacks.size(); i++) {
                final int finalI = i;
                mWebview.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        String json = GsonUtils.toJson(new ResultWeb<>(pageStateCallbacks.get(finalI), status));
                        callJS(json);

                    }
                }, 500);
            }
        }
    }

    /**
     * 跳转原生页面
     */
    @JavascriptInterface
    @Override
    public void openRouteUrl(String paramstr) {
        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        mWebview.post(() -> {

            // Opens the native screen for routeUrl with routerParam, then acknowledges the request
            // with a bare ResultWeb holding only the callbackId.
            RouterFactory.goScheme(jsObjectBean.param.routeUrl, jsObjectBean.param.routerParam);

            String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId));
            callJS(json);
        });
    }

    /**
     * 获取token
     */
    @JavascriptInterface
    @Override
    public void getToken(String paramstr) {
        //1.解析js层传过来的数据
        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        // 2.开始调用原生
        mWebview.post(() -> {
            // The token is read on the UI thread at reply time; without a user or H5 token the
            // page receives null data rather than an error.
            if (BaseApplication.getUser_2() != null && BaseApplication.getUser_2().getH5TokenInfo() != null) {
                Map<String, Object> data = new HashMap<>();
                if (BaseApplication.getUser_2() != null && BaseApplication.getUser_2().getH5TokenInfo() != null) {
                    data.put("cToken", BaseApplication.getUser_2().getH5TokenInfo().userJwtToken);
                }
                String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId, data));
                callJS(json);
            } else {
                String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId, null));
                callJS(json);
            }
        });
    }
    /**
     * 获取定位监听数据
     */
    @JavascriptInterface
    @Override
    public void listenLocationUpdate(String paramstr) {
        // Adds this request's ID to the shared location list and starts a client using the page's
        // interval. For example, 5000 gives a fix every 5000 ms, while 0 or a negative value gives
        // a single fix.
        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        mWebview.post(() -> {
            if (locationCallbacks == null) {
                locationCallbacks = new ArrayList<>();
            }
            locationCallbacks.add(jsObjectBean.callbackId);
            getLocationListener(jsObjectBean.param.interval);

        });
    }
    /**
     * 获取定位
     */
    @JavascriptInterface
    @Override
    public void getLocation(String paramstr) {
        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        mWebview.post(() -> {
            if (locationCallbacks == null) {
                locationCallbacks = new ArrayList<>();
            }
            locationCallbacks.add(jsObjectBean.callbackId);
            // A negative interval gives a single fix; that fix is also sent to IDs still
            // registered by earlier requests.
            getLocationListener(-1000);

        });
    }


    /**
     * 设置导航栏显示或隐藏
     */
    @JavascriptInterface
    @Override
    public void setNavBarVisibility(String paramstr) {

        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        mWebview.post(() -> {
            if (mAppbar != null) {
                // A true visibility shows the app bar and false hides it with GONE; the page is
                // answered even when there is no app bar.
                mAppbar.setVisibility(jsObjectBean.param.visibility ? View.VISIBLE : View.GONE);
            }


            String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId));
            callJS(json);

        });
    }

    /**
     * 设置标题栏标题
     */
    @JavascriptInterface
    @Override
    public void setNavBarTitle(String paramstr) {

        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        mWebview.post(() -> {
            if (mAppbar != null) {
                // Unlike the visibility setters, this reply is sent only when an app bar exists,
                // so with no app bar the callback is never answered.
                mAppbar.setTitle(jsObjectBean.param.title);
                // 调用js 的回调并返回数据

                String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId));
                callJS(json);
            }

        });
    }

    /**
     * 设置标题栏菜单按钮可见性
     */
    @JavascriptInterface
    @Override
    public void setNavBarMenuBtnVisibility(String paramstr) {

        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);

        mWebview.post(() -> {
            if (mAppbar != null) {
                mAppbar.setMenuVisibility(jsObjectBean.param.visibility ? View.VISIBLE : View.GONE);

            }
            String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId));
            callJS(json);

        });
    }

    /**
     * 拦截 AppBar 返回键事件
     */
    @JavascriptInterface
    @Override
    public void hookNavBarBackBtnAction(String paramstr) {

        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);

        mWebview.post(() -> {
            if (mAppbar != null) {
                // Replaces the app bar's back-button handling with a call into the page. The reply
                // below goes out right after registration, not when the button is tapped.
                mAppbar.setBtnBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mWebview != null) {
                            mWebview.post(() -> {
                                if (AndroidUtils.isKitkat()) {
                                    // Builds a direct function call: the name onBack and a
                                    // parameter that serializes to {"a":1} give
                                    // javascript:onBack({"a":1}).
                                    String json = "javascript:" + jsObjectBean.param.jsFunctionName + "(" + GsonUtils.toJson(jsObjectBean.param.jsFunctionParam) + ")";
                                    mWebview.evaluateJavascript(json, null);
                                } else {
                                    mWebview.loadUrl("javascript:" + jsObjectBean.param.jsFunctionName + "(" + GsonUtils.toJson(jsObjectBean.param.jsFunctionParam) + ")");
                                }
                            });
                        }


                    }
                });
            }
            String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId));
            callJS(json);

        });
    }

    /**
     * 设置为标题栏菜单按钮添加点击事件
     */
    @JavascriptInterface
    @Override
    public void hookNavBarMenuBtnAction(String paramstr) {

        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);

        mWebview.post(() -> {
            if (mAppbar != null) {
                // Adds a menu entry whose tap calls the page's named function with the JSON of
                // jsFunctionParam, the same way as the back-button hook.
                mAppbar.addMenu(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mWebview != null) {
                            mWebview.post(() -> {
                                if (AndroidUtils.isKitkat()) {
                                    String json = "javascript:" + jsObjectBean.param.jsFunctionName + "(" + GsonUtils.toJson(jsObjectBean.param.jsFunctionParam) + ")";
                                    mWebview.evaluateJavascript(json, null);
                                } else {
                                    mWebview.loadUrl("javascript:" + jsObjectBean.param.jsFunctionName + "(" + GsonUtils.toJson(jsObjectBean.param.jsFunctionParam) + ")");
                                }
                            });
                        }

                    }
                });
            }
            String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId));
            callJS(json);


        });
    }


    /**
     * 获取页面显示状态
     */
    @JavascriptInterface
    @Override
    public void getWebViewVisibleState(String paramstr) {
        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        // Runs on the bridge thread without posting, reading ViewState as it is at that moment.
        int callbackid = jsObjectBean.callbackId;
        String viewState = ViewState == null ? "" : ViewState;
        String json = GsonUtils.toJson(new ResultWeb<>(callbackid, viewState));
        callJS(json);
    }

    /**
     * 添加页面显示状态回调
     */
    @JavascriptInterface
    @Override
    public void listenWebViewVisibleStateUpdate(String paramstr) {

        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);

        mWebview.post(() -> {
            if (pageStateCallbacks == null) {
                pageStateCallbacks = new ArrayList<>();
            }

            // The ID is stored without a reply here; replies come from pageStateChangeCallbacks on
            // later lifecycle changes.
            pageStateCallbacks.add(jsObjectBean.callbackId);
        });
    }
    /**
     * 页面刷新
     */
    @JavascriptInterface
    @Override
    public void reloadPage(String paramstr) {
        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);

        mWebview.post(() -> {
            // The reload starts first and the reply is queued through callJS, so the page that
            // receives it may already be the reloaded one.
            mWebview.reload();
            String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId, ViewState == null ? "" : ViewState));
            callJS(json);

        });
    }

    @Override
    public void initShareData(String paramstr) {

    }

    @Override
    public void initDataOfMenuViewShowedByNavBar(String paramstr) {

    }


    /**
     * 分享当前页面可见部分
     */

    @JavascriptInterface
    @Override
    public void shareSnapShotVisiblePic(String paramstr) {

        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        mWebview.post(() -> {
        try {
            Bitmap bitmap = null;
            int bWidth = mWebview.getWidth();
            int wHeight = mWebview.getHeight();

            // Chooses the capture height. With a screen 2000 px tall and a WebView 2100 px tall,
            // the decor view's height is used; with a WebView 1500 px tall, 1500 is kept.
            if (wHeight >= ScreenUtil.getScreenHeight(BaseApplication.get())) {
                wHeight = mActivity.getWindow().getDecorView().getHeight();
            } else {
                wHeight = mWebview.getHeight();
            }

            // Draws the WebView over a white fill into an ARGB_8888 bitmap, so transparent areas
            // come out white in the shared image.
            bitmap = Bitmap.createBitmap(bWidth, wHeight, Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(bitmap);
            int whiteColor = ContextCompat.getColor(mActivity, R.color.main_white);
            mCanvas.drawColor(whiteColor);
            mWebview.draw(mCanvas);

            Bitmap finalBitmap = bitmap;
            // Sharing is queued as a later UI task, so the bitmap is handed to the share call
            // after this drawing task ends.
            mWebview.post(() -> {
                UMImage image = new UMImage(BaseApplication.get(), finalBitmap);
                image.setTitle(jsObjectBean.param.title);

                ShareUtils.shareImage(mActivity, image, jsObjectBean.param.platforms, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                        // Start and success both send a ResultWeb with 0, so the page cannot tell
                        // them apart from the value alone.
                        String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId, 0));
                        callJS(json);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                        String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId, 0));
                        callJS(json);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Errors and cancels use the four-argument ResultWeb with a message and
                        // codes 1 and 2; the catch below sends code 1 when capture or sharing
                        // setup throws.
                        String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId, 0, throwable.getMessage(), 1));
                        callJS(json);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId, 0, "取消分享", 2));
                        callJS(json);
                    }
                });

            });

        } catch (Exception e) {
            String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId, 0, "分享失败", 1));
            callJS(json);
        }
        });
    }


    /**
     * 扫二维码  提供给h5调用
     */
    @JavascriptInterface
    @Override
    public void scanCode2(String paramstr) {
        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        // With no scan listener set, the page gets an immediate error reply; otherwise the
        // listener receives the ID as a string and true, and is expected to answer later.
        if (mOnScanCliclListener == null) {
            String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId, 2, "用户未开启定位权限", null));
            callJS(json);
        } else {
            mOnScanCliclListener.onScanListener(jsObjectBean.callbackId + "", true);
        }
    }
    /**
     * 刷新token
     */
    @JavascriptInterface
    @Override
    public void refreshToken(String paramstr) {
        JsObjectBean jsObjectBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        // Requests a new H5 token and handles the outcome on the main thread. Status 1 with data
        // stores the token on the current user and returns its cToken; any other status, or an
        // error, returns null data.
        MaxusRetrofit.get().create(CommonApi.class).refreshH5UserJwtToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.status == 1 && result.data != null) {
                        BaseApplication.getUser_2().setH5TokenInfo(result.data);
                        Map<String, Object> data = new HashMap<>();
                        if (BaseApplication.getUser_2() != null && BaseApplication.getUser_2().getH5TokenInfo() != null) {
                            data.put("cToken", BaseApplication.getUser_2().getH5TokenInfo().userJwtToken);
                        }
                        String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId, data));
                        callJS(json);

                    } else {
                        String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId, null));
                        callJS(json);
                    }

                }, throwable -> {
                    String json = GsonUtils.toJson(new ResultWeb<>(jsObjectBean.callbackId, null));
                    callJS(json);
                });

    }

    /**
     * 友盟自定义事件统计
     * 埋点数据
     */
    @JavascriptInterface
    @Override
    public void clickEventRecoder(String paramstr) {

        JsObjectBean mBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        //不能这样写  给这个变量赋值了，脏数据会一直存在
        AnalyticsValue.JS_INVITATION_REGISTER.setEventId(mBean.param.eventID);
        // The same shared analytics value carries the event ID and label set here until the next
        // call overwrites them.
        AnalyticsValue.JS_INVITATION_REGISTER.setEventLable(mBean.param.label);
        AnalyticsCenter.onEvent(BaseApplication.get(), AnalyticsValue.JS_INVITATION_REGISTER, mBean.param.eventParam, 0);
        callJS(GsonUtils.toJson(new ResultWeb<>(mBean.callbackId, null)));
    }

    /**
     * 友盟开始统计页面-保证启动结束对，h5给的pagename必须唯一，如果纯h5写的话要有规范，不然实例不唯一
     * 埋点数据
     */
    @JavascriptInterface
    @Override
    public void pageEventBeginRecoder(String paramstr) {

        JsObjectBean mBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        // Runs on the bridge thread without posting; onPageStart and onPageEnd are matched by the
        // pageName string.
        AnalyticsCenter.onPageStart(BaseApplication.get(), mBean.param.pageName);
        callJS(GsonUtils.toJson(new ResultWeb<>(mBean.callbackId, null)));

    }

    /**
     * 友盟结束统计页面-保证启动结束对，h5给的pagename必须唯一，如果纯h5写的话要有规范，不然实例不唯一
     * 埋点数据
     */

    @JavascriptInterface
    @Override
    public void pageEventEndRecoder(String paramstr) {
        JsObjectBean mBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        AnalyticsCenter.onPageEnd(BaseApplication.get(), mBean.param.pageName);
        callJS(GsonUtils.toJson(new ResultWeb<>(mBean.callbackId, null)));

    }

    /**
     * 返回上一页面
     */
    @JavascriptInterface
    @Override
    public void returnForwardPage(String paramstr) {
        JsObjectBean mBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        mWebview.post(() -> {

            if (mActivity != null) {
                // Delegates to the activity's back handling; no reply is sent to the page.
                mActivity.onBackPressed();
            }
        });
    }

    @JavascriptInterface
    @Override
    public void closeBrowser(String paramstr) {
        JsObjectBean mBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        mWebview.post(() -> {
            // The reply is queued through callJS after finish() is requested, so it goes to a page
            // that is already closing.
            mActivity.finish();
            callJS(GsonUtils.toJson(new ResultWeb<>(mBean.callbackId)));
        });
    }

    @JavascriptInterface
    @Override
    public void logout(String paramstr) {
        JsObjectBean mBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);

        mWebview.post(() -> {
            // Logs out through User.logout and then acknowledges with a bare ResultWeb.
            User.logout(UMSLEnvelopeBuild.mContext);
            callJS(GsonUtils.toJson(new ResultWeb<>(mBean.callbackId)));
        });

    }

    /**
     * 获取用户UUID
     */
    @JavascriptInterface
    @Override
    public void getUserUUID(String paramstr) {


    }

    @JavascriptInterface
    @Override
    public void scanCode(String paramstr) {
        JsObjectBean mBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        // With no scan listener set, the page gets an immediate error reply; otherwise the
        // listener receives the ID as a string with false, in contrast to scanCode2's true.
        if (mOnScanCliclListener == null) {
            String json = GsonUtils.toJson(new ResultWeb<>(mBean.callbackId, 2, "用户未开启照相机权限", null));
            callJS(json);
        } else {
            mOnScanCliclListener.onScanListener(mBean.callbackId + "", false);
        }
    }

    /**
     * Host hook for scan requests: it gets the callback ID as a string and a flag that is true for
     * scanCode2 and false for scanCode.
     */
    public interface OnScanCliclListener {
        void onScanListener(String callbackid, boolean islocalscan);
    }
    public void setScanListener(OnScanCliclListener onScanCliclListener) {
        this.mOnScanCliclListener = onScanCliclListener;
    }
    private OnScanCliclListener mOnScanCliclListener;
    /**
     * 获取打开分享的窗口
     */
    @JavascriptInterface
    @Override
    public void openShareView(String paramstr) {
        JsObjectBean mBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);

        // Only type, thumbUrl and url are copied from the request; the model is passed to
        // ShareUtils.share as JSON.
        ShareModel shareModel = new ShareModel();
        shareModel.type = mBean.param.type;
        shareModel.thumbUrl = mBean.param.thumbUrl;
        shareModel.url = mBean.param.url;
        mWebview.post(() -> {
            ShareUtils.share(mActivity, GsonUtils.toJson(shareModel), new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    callJS(GsonUtils.toJson(new ResultWeb<>(mBean.callbackId)));
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    // Error and cancel replies carry the platform name with codes 1 and 2; onStart
                    // sends nothing, so each share gets at most one reply.
                    callJS(GsonUtils.toJson(new ResultWeb<>(mBean.callbackId, 1, share_media.getName(), null)));

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    callJS(GsonUtils.toJson(new ResultWeb<>(mBean.callbackId, 2, share_media.getName(), null)));

                }
            });
        });
    }

    /**
     * 原生发送消息事件-发消息的事件用户无需 对回调数据处理
     */
    @JavascriptInterface
    @Override
    public void postNotification(String paramstr) {
        JsObjectBean mBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        mWebview.post(() -> {
            EventBusMessage mebtityU = new EventBusMessage();
            mebtityU.event = mBean.param.notiName;
            mebtityU.pararm = mBean.param.notiParam;
            // Posts notiName and notiParam on the default EventBus; any subscriber in the app can
            // receive it, and the page is acknowledged right after.
            EventBus.getDefault().post(mebtityU);
            callJS(GsonUtils.toJson(new ResultWeb<>(mBean.callbackId)));
        });
    }

    /**
     * 唤起地图导航
     */
    @JavascriptInterface
    @Override
    public void openNavigationList(String paramstr) {
        JsObjectBean mBean = GsonUtils.fromJson(paramstr, JsObjectBean.class);
        Bundle bundle = new Bundle();
        bundle.putString("startName", mBean.param.startName);
        bundle.putString("startLat", mBean.param.startLati);
        bundle.putString("startLon", mBean.param.startLongi);
        bundle.putString("endName", mBean.param.endName);
        bundle.putString("endLat", mBean.param.endLati);
        bundle.putString("endLon", mBean.param.endLongi);
        bundle.putString("coordType", mBean.param.coordType);
        mWebview.post(() -> {
            // The map screen gets start, end and coordType as string extras; the reply just below
            // is sent without waiting for the route.
            RouterFactory.go("/map/navigition", bundle);
        });
        callJS(GsonUtils.toJson(new ResultWeb<>(mBean.callbackId)));
    }

    /**
     * Every reply goes through here. It posts to the UI thread, so bridge-thread callers can use
     * it, and it does nothing when there is no WebView.
     */
    public void callJS(String param) {
        if (mWebview != null) {
            mWebview.post(() -> {

                if (AndroidUtils.isKitkat()) {
                    // The JSON is embedded in a single-quoted JS string literal, so it must be
                    // escaped first or a quote in the payload would end the literal.
                    String json = "javascript:maxusCommonJSB.callbyNative('" + escapeJs(param) + "')";
                    mWebview.evaluateJavascript(json, null);
                } else {
                    mWebview.loadUrl("javascript:maxusCommonJSB.callbyNative('" + escapeJs(param) + "')");
                }
            });
        }

    }

    /** Escapes a value for a single-quoted JavaScript string literal. */
    public static String escapeJs(String s) {
        // Null passes through as null; the empty string comes back unchanged.
        if (s == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped. For example, it's becomes it\'s; in
        // the other order the added backslash would be doubled to it\\'s, which ends the string
        // early.
        return s.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Drops pending location and login IDs; page-visibility IDs and a running location client are
     * left as they are.
     */
    public void clean() {
        if (locationCallbacks != null) {
            locationCallbacks.clear();
        }
        if (loginCallbacks != null) {
            loginCallbacks.clear();
        }
    }

    /**
     * 定位状态判断，定位后回调给已注册的 js 回调
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Does nothing unless some location callback is pending. If location services are off, it
     * shows the shared prompt, whose cancel button sends an error to every pending ID. Otherwise
     * it starts a new AMap client that sends each fix to every pending ID.
     */
    public void getLocationListener(long interval) {
        if (locationCallbacks != null && locationCallbacks.size() > 0) {
            if (!LocationUtils.isLocationOPen(mActivity)) {
                if (builder == null) {
                    builder = new android.app.AlertDialog.Builder(mActivity)
                            .setTitle("提示").setMessage("请开启您的位置信息")
                            .setPositiveButton("确认", (dialog, which) -> {

                                LocationUtils.openLocation(mActivity);
                            }).setNegativeButton("取消", (dialog, which) -> {
                                try {
                                    if (locationCallbacks != null && locationCallbacks.size() > 0) {
                                        for (Integer callbackId : locationCallbacks) {
                                            String json = GsonUtils.toJson(new ResultWeb<>(callbackId, 2, "用户未开启定位权限", null));
                                            callJS(json);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }).create();
                }
                // The check keeps a dialog that is already on screen from being shown again.
                if (!builder.isShowing()) {
                    builder.show();
                }
            } else {

// 初始化定位
                mlocationClient = new AMapLocationClient(mActivity);
                // Each call replaces mlocationClient, so the listener captures this call's own
                // client and stops that one, not a newer one.
                final AMapLocationClient client = mlocationClient;

// 初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                // A non-positive interval, such as the -1000 and -2000 passed internally, gives a
                // single fix; a positive one gives repeated fixes every interval milliseconds.
                if (interval <= 0) {
                    // 设置是否只定位一次,默认为false
                    mLocationOption.setOnceLocation(true);
                } else {
                    mLocationOption.setOnceLocation(false);

                    // 设置定位间隔,单位毫秒,默认为2000ms
                    mLocationOption.setInterval(interval);//可选，设置定位间隔。默认为2秒

                }
                mLocationOption.setOnceLocationLatest(false);
                // 设置定位回调监听
                mlocationClient.setLocationListener((aMapLocation) -> {
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {
                            try {
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("latitude", aMapLocation.getLatitude());
                                hashMap.put("longitude", aMapLocation.getLongitude());
                                hashMap.put("accuracy", aMapLocation.getAccuracy());
                                hashMap.put("altitude", aMapLocation.getAltitude());
                                hashMap.put("speed", aMapLocation.getSpeed());
                                hashMap.put("course", aMapLocation.getBearing());
                                hashMap.put("address", aMapLocation.getAddress());
                                hashMap.put("cityName", aMapLocation.getCity());
                                if (locationCallbacks != null && locationCallbacks.size() > 0) {
                                    for (Integer callbackId : locationCallbacks) {
                                        String json = GsonUtils.toJson(new ResultWeb<>(callbackId, hashMap));
                                        callJS(json);

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only single-fix clients are stopped and destroyed after success;
                            // interval clients keep reporting.
                            if (interval <= 0) {
                                client.stopLocation();
                                client.onDestroy();
                            }
                        } else {
                            // Error codes 12 and 13 bring up the same location prompt used when
                            // location services are off; other codes send a failure with the code,
                            // the error info and the reported coordinates.
                            if (aMapLocation.getErrorCode() == 12 || aMapLocation.getErrorCode() == 13) {
                                if (builder == null) {
                                    builder = new android.app.AlertDialog.Builder(mActivity)
                                            .setTitle("提示").setMessage("请开启您的位置信息")
                                            .setPositiveButton("确认", (dialog, which) -> {

                                                LocationUtils.openLocation(mActivity);
                                            }).setNegativeButton("取消", (dialog, which) -> {
                                                try {
                                                    if (locationCallbacks != null && locationCallbacks.size() > 0) {
                                                        for (Integer callbackId : locationCallbacks) {
                                                            String json = GsonUtils.toJson(new ResultWeb<>(callbackId, 2, "用户未开启定位权限", null));
                                                            callJS(json);
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }).create();
                                }
                                if (!builder.isShowing()) {
                                    builder.show();
                                }
                            } else {
                                try {
                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("latitude", aMapLocation.getLatitude());
                                    hashMap.put("longitude", aMapLocation.getLongitude());
                                    if (locationCallbacks != null && locationCallbacks.size() > 0) {
                                        for (Integer callbackId : locationCallbacks) {
                                            String json = GsonUtils.toJson(new ResultWeb<>(callbackId, 1, "定位失败" + "ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo(), hashMap));
                                            callJS(json);

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                            // Every non-zero error code is logged after the page is answered or
                            // prompted.
                            Log.e("AmapError", "ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());

                        }
                    }
                });

// 设置定位模式为高精度模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
// 设置定位参数
                mLocationOption.setLocationCacheEnable(true);
                // The options, including high accuracy and caching, are applied just before
                // startLocation; setting them after start would not affect this run.
                mlocationClient.setLocationOption(mLocationOption);
// 启动定位
                mlocationClient.startLocation();

            }
        }
    }
}
