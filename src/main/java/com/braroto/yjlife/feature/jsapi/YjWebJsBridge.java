/*
 * Declares the non-payment calls a web page can make into native code, each taking one string and
 * returning nothing. Every method here has a same-named @JavascriptInterface method in CommonJsb
 * that forwards to YjWebJs, although CommonJsb does not declare that it implements this interface.
 * The payment calls are not part of it.
 */
package com.braroto.yjlife.feature.jsapi;

public interface YjWebJsBridge {
    void getSupportFunctionNameList(String data);

    void getUserUUID(String data);

    void login(String data);

    void openRouteUrl(String data);

    void getToken(String data);

    void listenLocationUpdate(String data);

    void getLocation(String data);

    void refreshToken(String data);

    void closeBrowser(String data);

    void logout(String data);

    void scanCode(String data);

    void openShareView(String data);

    void postNotification(String data);

    void openNavigationList(String data);

    void reloadPage(String data);

    void listenWebViewVisibleStateUpdate(String data);

    void getWebViewVisibleState(String data);

    void clickEventRecoder(String data);

    void pageEventBeginRecoder(String data);

    void pageEventEndRecoder(String data);

    void setNavBarTitle(String data);

    void setNavBarVisibility(String data);

    void setNavBarMenuBtnVisibility(String data);

    void hookNavBarMenuBtnAction(String data);

    void hookNavBarBackBtnAction(String data);

    void initDataOfMenuViewShowedByNavBar(String data);

    void shareSnapShotVisiblePic(String data);

    void initShareData(String data);

    void scanCode2(String data);

    void returnForwardPage(String data);
}
