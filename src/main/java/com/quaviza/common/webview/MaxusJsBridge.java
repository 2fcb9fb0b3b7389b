package com.quaviza.common.webview;

/**
 * Js 调本地的方法
 *
 */
public interface MaxusJsBridge {
    /**
     * 关闭浮层
     */
    void close();
    /**
     * 退出webview
     */
    void back();
    /**
     * 退出WebAPP
     */
    void exit();
    /**
     * 打开留言信息页面
     */
    void openMessage();

    /**
     * 获取maxusToken
     * @param callBackFunc
     */
    void getMaxusToken(String callBackFunc);

    /**
     * 跳转原生对应的工具类页面
     * @param webUrl
     * @param tag
     */
    void openWeex(String webUrl,String tag);

    /**
     * 设置头部
     * @param param
     */
    void setNavBar(String param);

    /**
     * 获取版本号
     * @param callBackFunc
     */
    void getVersion(String callBackFunc);

    /**
     * 上传事件
     * @param event(json)
     */
    void postEvent(String event);

    /**
     * 获取用户信息
     * @param callBackFunc
     */
    void getUser(String callBackFunc);

    /**
     * 使用原生背压功能
     * @param param
     */
    void useBackPress(String param);

    /**
     * 打开外部链接
     * @param url
     */
    void openOtherLink(String url);

    /**
     * 获取当前定位信息
     * @param callBackFunc
     */
    void getCurrentLocation(String callBackFunc);

    /**
     * 扫码
     * @param callBackFunc
     */
    void sacnQr(String callBackFunc);

    /**
     * 保存图片接口
     * @param params
     */
    void savePicture(String params);

    /**
     * 设置进度条显示
     * @param isShow
     */
    void setBarVisable(int isShow);

    /**
     * 设置右上角菜单项
     * @param list
     */
    void showMenu(String list);

    /**
     * 分享
     * @param param
     * @param callBackFunc
     */
    void share(String param, String callBackFunc);

    /**
     * 分享默认的
     * @param imagePath
     * @param callBackFunc
     */
    void shareDefaut(String imagePath, String callBackFunc);

    /**
     * 设置标题
     * @param title
     */
    void setTitle(String title);

    /**
     * 设置菜单按钮可见性
     * @param visibility
     */
    void setMenuVisibility(int visibility);

    /**
     * 拍照或者选取照片
     * @param isMultiSelect
     * @param isTakePhoto
     */
    void takePhoto(int isMultiSelect, boolean isTakePhoto);

    /**
     * 查询是否登陆
     */
    void isLogin();

    /**
     * 查询是否登陆
     */
    void isLoginWithCallback(String callBackFunc);

    /**
     * 获取 全部的方法名
     * @param callBackFunc
     */
    void getAllMethod(String callBackFunc);

    /**
     * 分享链接
     * @param params
     * @param callBackFunc
     */
    void shareWeb(String params,String callBackFunc);

    /**
     * Per the same method in MaxusBigClientJsBridge, this is called once an image or file path has
     * been set.
     */
    void resume();
    /**
     * Takes only a resource id with no callback, so the page gets no result from this call.
     */
    void previesFile(String recourseId);
    /**
     * Has no callback name; use getCodeWithCallback when the page needs the result.
     */
    void getCode();

    void getCodeWithCallback(String callBackFunc);

    /**
     * 唤起登录页
     */
    void login();

    /**
     * Six positional Strings of one type; a reordered argument still compiles, so keep callers in
     * step with this order.
     */
    void startNavi(String startPoint,String endPoint,String way, String alternative, String trafficPrefer, String carNumber);

    /**
     * 获取应用数据接口
     * @param param
     */
    void getCommonData(String param);

    /**
     * The second argument is the name of the script function to call.
     */
    void functionDialog(String param, String callBack);

    void initFunctionDialog(String param, String callBack);
    /**
     * The colour is a String here but an int in MaxusBigClientJsBridge, so a class implementing
     * both needs two overloads.
     */
    void setBarColor(String color);
    //微信支付接口
    void wechatPay(String params,String callBack);//requestCode,code,isDebug

    /**
     * 唤起小程序
     * @param extData
     * @param callBack 回调
     */
    void launchMiniProgram(String extData, String callBack);

    /**
     * 唤起动态
     * @param popType
     */
    void topicMoment(int popType);

    /**
     * 拷贝
     * @param data
     * @param toast
     */
    void copy(String data, String toast);

    /**
     * 获取用户网络状态
     * @param callBack
     */
    void getNetWork(String callBack);

    /**
     * 跳转scheme
     * @param path
     */
    void goScheme(String path);

    /**
     * Unlike takePhoto, this carries a callback name, so the selected result can go back to the
     * page.
     */
    void getPicture(String params, String callback);

    /**
     * 方式绑定后，获取BleAuthToken 接口，与本地返回的te1数据进行构造后，
     * 构造成TSP能识别的extInfo，包括cmdBody，userID和HU名称
     * @param params
     * @param callback
     */
    void byPinGetBleAuthToken(String params, String callback);


    /**
     * Five Strings in a row. Swapping vin, commandId or callback compiles silently, so keep
     * argument order matched with callers.
     */
    void showPINInput(String carId, String intention, String vin, String commandId, String callback);
    /**
     * Arguments run vin, commandCode, then the callback name, the same order as
     * telecontrolResultQuery.
     */
    void telecontrolMultiCmdResultQuery(String vin, String commandCode, String callback);
    void telecontrolResultQuery(String vin, String commandCode, String callback);
    /**
     * 透传接口
     * @param command 命令
     * @param param 参数
     * @param callback 回调
     */
    void transferMethod(String command, String param, String callback);
    /**
     * callBackType is a bare int and this signature fixes no range for it; the callback name comes
     * last.
     */
    void registerLocationListener(int callBackType, String callBack);

    /**
     * 通知js 事件
     * @param messageName
     * @param parames
     */
    void postEventWithObject(String messageName, String parames);
    /**
     * 发起小米授权
     * @param params
     * @param callBack
     */
    void startGetXiaoMiOAuthCode(String params, String callBack);

    /**
     * 预览文件
     * @param type
     * @param path
     * @param phone
     */
    void previesFileWithPararm(int type, String path, String phone);
}
