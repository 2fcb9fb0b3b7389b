/*
 * Bridge object handed to a web page: methods marked @JavascriptInterface can be called from page
 * script, and each takes one string and forwards it unchanged. Navigation, account, location,
 * sharing, scanning and analytics calls go to a YjWebJs instance, while the four payment calls go
 * to a JsPayObject; the constructor builds both and they are kept for the object's lifetime.
 * Unannotated methods such as onResume, onPause, injectJs, callJS and clean serve native callers
 * only, and those callers must relay lifecycle events here. By default, payment results run as
 * JavaScript in the same web view.
 */
package com.braroto.yjlife.feature.jsapi;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.quaviza.common.webview.X5WebView;
import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.payplatfrom.webviewPay.JsPayObject;
import com.quaviza.payplatfrom.webviewPay.jsbridge.jscomponent.BaseJsObject;

public class CommonJsb {

    /**
     * Receives every non-payment call and is built from the same activity, web view and app bar as
     * this bridge.
     */
    private final YjWebJs yjWebJs;
    private final JsPayObject jsPayObject;

    @JavascriptInterface
    public void scanCode2(String object) {
        yjWebJs.scanCode2(object);
    }

    @JavascriptInterface
    public void setNavBarMenuBtnVisibility(String object) {
        yjWebJs.setNavBarMenuBtnVisibility(object);
    }

    @JavascriptInterface
    public void shareSnapShotVisiblePic(String object) {
        yjWebJs.shareSnapShotVisiblePic(object);
    }

    @JavascriptInterface
    public void hookNavBarBackBtnAction(String object) {
        yjWebJs.hookNavBarBackBtnAction(object);
    }

    @JavascriptInterface
    public void hookNavBarMenuBtnAction(String object) {
        yjWebJs.hookNavBarMenuBtnAction(object);
    }

    @JavascriptInterface
    public void initDataOfMenuViewShowedByNavBar(String object) {
        yjWebJs.initDataOfMenuViewShowedByNavBar(object);
    }

    @JavascriptInterface
    public void initShareData(String object) {
        yjWebJs.initShareData(object);
    }

    @JavascriptInterface
    public void reloadPage(String object) {
        yjWebJs.reloadPage(object);
    }

    @JavascriptInterface
    public void listenWebViewVisibleStateUpdate(String object) {
        yjWebJs.listenWebViewVisibleStateUpdate(object);
    }

    @JavascriptInterface
    public void getWebViewVisibleState(String object) {
        yjWebJs.getWebViewVisibleState(object);
    }

    @JavascriptInterface
    public void returnForwardPage(String object) {
        yjWebJs.returnForwardPage(object);
    }
    /**
     * 设置是否显示导航栏
     */
    @JavascriptInterface
    public void setNavBarVisibility(String object) {
        yjWebJs.setNavBarVisibility(object);
    }


    /**
     * 设置原生的标题
     */
    @JavascriptInterface
    public void setNavBarTitle(String object) {
        yjWebJs.setNavBarTitle(object);
    }

    /**
     * 页面点击事件统计
     */
    @JavascriptInterface
    public void clickEventRecoder(String object) {
        yjWebJs.clickEventRecoder(object);
    }

    /**
     * 页面统计开始
     */
    @JavascriptInterface
    public void pageEventBeginRecoder(String object) {
        yjWebJs.pageEventBeginRecoder(object);
    }

    /**
     * 页面统计结束
     */
    @JavascriptInterface
    public void pageEventEndRecoder(String object) {
        yjWebJs.pageEventEndRecoder(object);
    }

    /**
     * Creates both delegates; the pay object's default callback evaluates the string it hands back
     * as script in mWebview and discards the result.
     */
    public CommonJsb(Activity activity, final X5WebView mWebview, AppBar mToolbar) {
        yjWebJs = new YjWebJs(activity, mWebview, mToolbar);
        jsPayObject = new JsPayObject(activity);
        jsPayObject.setCallBackData(new BaseJsObject.CallbackDataInterface() {
            @Override
            public void callbackData(String data) {
                // The data string is run as JavaScript code rather than passed as an argument, so
                // it has to be a complete script statement.
                mWebview.evaluateJavascript(data, null);
            }
        });
    }

    /**
     * Not annotated, so the page cannot reach it; only native code can trigger the injection.
     */
    public void injectJs() {
        yjWebJs.injectJs();
    }


    @JavascriptInterface
    public void getSupportFunctionNameList(String object) {
        yjWebJs.getSupportFunctionNameList(object);
    }

    @JavascriptInterface
    public void getUserUUID(String object) {
        yjWebJs.getUserUUID(object);
    }

    @JavascriptInterface
    public void login(String object) {
        yjWebJs.login(object);
    }


    @JavascriptInterface
    public void openRouteUrl(String object) {
        yjWebJs.openRouteUrl(object);
    }

    @JavascriptInterface
    public void getToken(String object) {
        yjWebJs.getToken(object);
    }


    @JavascriptInterface
    public void listenLocationUpdate(String object) {
        yjWebJs.listenLocationUpdate(object);
    }

    @JavascriptInterface
    public void getLocation(String object) {
        yjWebJs.getLocation(object);
    }

    @JavascriptInterface
    public void refreshToken(String object) {
        yjWebJs.refreshToken(object);
    }

    @JavascriptInterface
    public void closeBrowser(String object) {
        yjWebJs.closeBrowser(object);
    }


    @JavascriptInterface
    public void logout(String object) {
        yjWebJs.logout(object);
    }


    @JavascriptInterface
    public void scanCode(String object) {
        yjWebJs.scanCode(object);
    }


    @JavascriptInterface
    public void openShareView(String object) {
        yjWebJs.openShareView(object);
    }

    @JavascriptInterface
    public void postNotification(String object) {
        yjWebJs.postNotification(object);
    }

    @JavascriptInterface
    public void openNavigationList(String object) {
        yjWebJs.openNavigationList(object);
    }

    public void loginCallbacks() {
        yjWebJs.loginCallbacks();
    }

    /**
     * Lifecycle hooks are forwarded to YjWebJs; the hosting screen has to call them itself, since
     * this object registers no lifecycle observer.
     */
    public void onResume() {
        yjWebJs.onResume();
    }

    public void onPause() {
        yjWebJs.onPause();
    }

    public void setScanListener(YjWebJs.OnScanCliclListener listener) {
        yjWebJs.setScanListener(listener);
    }

    /**
     * Native-side only: it has no annotation, so page script cannot call it.
     */
    public void callJS(String object) {
        yjWebJs.callJS(object);
    }

    public void clean() {
        yjWebJs.clean();
    }

    public void getLocationListener(long s) {
        yjWebJs.getLocationListener(s);
    }

    /**
     * Hands the pay object a new callback in place of the one the constructor set, which evaluated
     * results in mWebview.
     */
    public void setCallBackData(BaseJsObject.CallbackDataInterface callback) {
        jsPayObject.setCallBackData(callback);
    }

    //PayUseCash start
    @JavascriptInterface
    public void toast(String json) {
        // Payment calls from the page go to JsPayObject rather than YjWebJs, like the three that
        // follow.
        jsPayObject.toast(json);
    }

    @JavascriptInterface
    public void wakenCashDesk(String json) {
        jsPayObject.wakenCashDesk(json);
    }

    @JavascriptInterface
    public void wxPay(String json) {
        jsPayObject.wxPay(json);
    }

    @JavascriptInterface
    public void aliPay(String json) {
        jsPayObject.aliPay(json);
    }

    /**
     * Not annotated, so unlike the four payment calls above, page script cannot invoke it
     * directly.
     */
    public void jsinvoke(String json) {
        jsPayObject.jsinvoke(json);
    }
}
