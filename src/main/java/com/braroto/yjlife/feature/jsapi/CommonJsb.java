package com.braroto.yjlife.feature.jsapi;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.quaviza.common.webview.X5WebView;
import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.payplatfrom.webviewPay.JsPayObject;
import com.quaviza.payplatfrom.webviewPay.jsbridge.jscomponent.BaseJsObject;

public class CommonJsb {

    private final YjWebJs yjWebJsDDD;
    private final JsPayObject jsPayObject;

    @JavascriptInterface
    public void scanCode2(String object) {
        yjWebJsDDD.scanCode2(object);
    }

    @JavascriptInterface
    public void setNavBarMenuBtnVisibility(String object) {
        yjWebJsDDD.setNavBarMenuBtnVisibility(object);
    }

    @JavascriptInterface
    public void shareSnapShotVisiblePic(String object) {
        yjWebJsDDD.shareSnapShotVisiblePic(object);
    }

    @JavascriptInterface
    public void hookNavBarBackBtnAction(String object) {
        yjWebJsDDD.hookNavBarBackBtnAction(object);
    }

    @JavascriptInterface
    public void hookNavBarMenuBtnAction(String object) {
        yjWebJsDDD.hookNavBarMenuBtnAction(object);
    }

    @JavascriptInterface
    public void initDataOfMenuViewShowedByNavBar(String object) {
        yjWebJsDDD.initDataOfMenuViewShowedByNavBar(object);
    }

    @JavascriptInterface
    public void initShareData(String object) {
        yjWebJsDDD.initShareData(object);
    }

    @JavascriptInterface
    public void reloadPage(String object) {
        yjWebJsDDD.reloadPage(object);
    }

    @JavascriptInterface
    public void listenWebViewVisibleStateUpdate(String object) {
        yjWebJsDDD.listenWebViewVisibleStateUpdate(object);
    }

    @JavascriptInterface
    public void getWebViewVisibleState(String object) {
        yjWebJsDDD.getWebViewVisibleState(object);
    }

    @JavascriptInterface
    public void returnForwardPage(String object) {
        yjWebJsDDD.returnForwardPage(object);
    }
    /**
     * 设置是否显示导航栏
     */
    @JavascriptInterface
    public void setNavBarVisibility(String object) {
        yjWebJsDDD.setNavBarVisibility(object);
    }


    /**
     * 设置原生的标题
     */
    @JavascriptInterface
    public void setNavBarTitle(String object) {
        yjWebJsDDD.setNavBarTitle(object);
    }

    /**
     * 页面点击事件统计
     */
    @JavascriptInterface
    public void clickEventRecoder(String object) {
        yjWebJsDDD.clickEventRecoder(object);
    }

    /**
     * 页面统计开始
     */
    @JavascriptInterface
    public void pageEventBeginRecoder(String object) {
        yjWebJsDDD.pageEventBeginRecoder(object);
    }

    /**
     * 页面统计结束
     */
    @JavascriptInterface
    public void pageEventEndRecoder(String object) {
        yjWebJsDDD.pageEventEndRecoder(object);
    }

    public CommonJsb(Activity activity, final X5WebView mWebview, AppBar mToolbar) {
        yjWebJsDDD = new YjWebJs(activity, mWebview, mToolbar);
        jsPayObject = new JsPayObject(activity);
        jsPayObject.setCallBackData(new BaseJsObject.CallbackDataInterface() {
            @Override
            public void callbackData(String data) {
                mWebview.evaluateJavascript(data, null);
            }
        });
    }

    public void injectJs() {
        yjWebJsDDD.injectJs();
    }


    @JavascriptInterface
    public void getSupportFunctionNameList(String object) {
        yjWebJsDDD.getSupportFunctionNameList(object);
    }

    @JavascriptInterface
    public void getUserUUID(String object) {
        yjWebJsDDD.getUserUUID(object);
    }

    @JavascriptInterface
    public void login(String object) {
        yjWebJsDDD.login(object);
    }


    @JavascriptInterface
    public void openRouteUrl(String object) {
        yjWebJsDDD.openRouteUrl(object);
    }

    @JavascriptInterface
    public void getToken(String object) {
        yjWebJsDDD.getToken(object);
    }


    @JavascriptInterface
    public void listenLocationUpdate(String object) {
        yjWebJsDDD.listenLocationUpdate(object);
    }

    @JavascriptInterface
    public void getLocation(String object) {
        yjWebJsDDD.getLocation(object);
    }

    @JavascriptInterface
    public void refreshToken(String object) {
        yjWebJsDDD.refreshToken(object);
    }

    @JavascriptInterface
    public void closeBrowser(String object) {
        yjWebJsDDD.closeBrowser(object);
    }


    @JavascriptInterface
    public void logout(String object) {
        yjWebJsDDD.logout(object);
    }


    @JavascriptInterface
    public void scanCode(String object) {
        yjWebJsDDD.scanCode(object);
    }


    @JavascriptInterface
    public void openShareView(String object) {
        yjWebJsDDD.openShareView(object);
    }

    @JavascriptInterface
    public void postNotification(String object) {
        yjWebJsDDD.postNotification(object);
    }

    @JavascriptInterface
    public void openNavigationList(String object) {
        yjWebJsDDD.openNavigationList(object);
    }

    public void loginCallbacks() {
        yjWebJsDDD.loginCallbacks();
    }

    public void onResume() {
        yjWebJsDDD.onResume();
    }

    public void onPause() {
        yjWebJsDDD.onPause();
    }

    public void setScanListener(YjWebJs.OnScanCliclListener listener) {
        yjWebJsDDD.setScanListener(listener);
    }

    public void callJS(String object) {
        yjWebJsDDD.callJS(object);
    }

    public void clean() {
        yjWebJsDDD.clean();
    }

    public void getLocationListener(long s) {
        yjWebJsDDD.getLocationListener(s);
    }

    public void setCallBackData(BaseJsObject.CallbackDataInterface callback) {
        jsPayObject.setCallBackData(callback);
    }

    //PayUseCash start
    @JavascriptInterface
    public void toast(String json) {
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

    public void jsinvoke(String json) {
        jsPayObject.jsinvoke(json);
    }
}
