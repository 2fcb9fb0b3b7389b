/*
 * Declares page-to-native operations, each taking one string argument and returning nothing,
 * covering account, location, scanning, sharing, navigation, nav bar and payment calls. Unlike
 * YjWebJsBridge, it includes the payment calls and listenPageStateUpdate. It lacks the analytics,
 * title, visibility-query and scanCode2 entries.
 */
package com.braroto.yjlife.feature.jsapi;

public interface CommonJsbj {
    void getSupportFunctionNameList(String data);

    void getUserUUID(String data);

    void login(String data);

    void toast(String data);

    void wakenCashDesk(String data);

    void wxPay(String data);

    void aliPay(String data);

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

    void listenPageStateUpdate(String data);

    void setNavBarMenuBtnVisibility(String data);

    void hookNavBarMenuBtnAction(String data);

    void hookNavBarBackBtnAction(String data);

    void initDataOfMenuViewShowedByNavBar(String data);

    void shareSnapShotVisiblePic(String data);

    void initShareData(String data);
}
