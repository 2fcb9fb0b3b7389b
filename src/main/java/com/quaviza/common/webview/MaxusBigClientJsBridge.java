package com.quaviza.common.webview;

/**
 * Every method returns void, so results reach the page only through the script callback name
 * passed in. Unlike MaxusJsBridge, setBarColor here takes an int from 0 to 7.
 */
public interface MaxusBigClientJsBridge {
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
     * {enable:boolean}
     * @param param
     */
    void useBackPress(String param);

    /**
     * 打开外部链接 sfs文件、app、网页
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
     * @param callBackFunc 返回结果为字符串
     */
    void sacnQr(String callBackFunc);

    /**
     * 保存图片接口
     * @param params{json，base64}
     */
    void savePicture(String params);

    /**
     * 设置进度条显示
     * @param isShow
     */
    void setBarVisable(int isShow);

    /**
     * 设置进度条颜色
     * @param  color(0-7)
     */
    void setBarColor(int color);

    /**
     * 设置右上角菜单项
     * @param list 数值字符串 数组格式  ["0"],["0","1"],["0","1","2","3","4","5"]
     */
    void showMenu(String list);
    /**
     * 分享
     * @param param
     * @param callBackFunc
     */
    void share(String param, String callBackFunc);

    /**
     * 分享默认的(默认传的参数)
     * @param imagePath
     * @param callBackFunc
     */
    void shareDefaut(String imagePath, String callBackFunc);

    /**
     * 设置标题触发
     * @param title
     */
    void setTitle(String title);

    /**
     * 设置菜单按钮可见性
     * @param visibility (0 可显示，1 不可显示)
     */
    void setMenuVisibility(int visibility);

    /**
     * 拍照或者选取照片
     * @param isMultiSelect 多选标记
     * @param isTakePhoto为true 拍照  否则为 选取照片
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
     * 设置图片或者文件的路径时 调用该方法
     */
    void resume();
    /**
     * Takes a resource id but no callback name, so no result can be routed back to the page.
     */
    void previesFile(String recourseId);
    /**
     * Has no callback parameter; getCodeWithCallback is the variant that names the function to
     * call with the result.
     */
    void getCode();

    void getCodeWithCallback(String callBackFunc);
    /**
     * 唤起登录页
     */
    void login();


    /**
     * All six route values are Strings. Numbers and coordinates must be encoded by the caller, and
     * a swapped argument still compiles.
     */
    void startNavi(String startPoint,String endPoint,String way, String alternative, String trafficPrefer, String carNumber);

}
