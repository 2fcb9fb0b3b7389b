/*
 * Models a request from the front end: a function name, a callbackId and a ParamBean of arguments.
 * ParamBean gathers arguments for many kinds of request in one flat class, and nothing ties a
 * field to a particular name, so fields a request does not use keep their defaults.
 */
package com.quaviza.common.model;

import java.util.List;
import java.util.Map;

/*
**
* 前端JOSN对象
*   name eg : "name": "openMapView"
*   callbackId eg: "callbackId": 1583393472195
*   param eg:
*            "param": {
*            "funcName": "reserveToStation",  跳转页面
*            "startName": "当前位置",   位置
*            "startLati": "31.090",      经纬度
*            "startLongi": "121.025",
*            "endName": "目的地",           目标地
*            "endLati": "31.090",
*            "endLongi": "121.025",
*            "coordType": "wgs84"
**}

* */

public class JsObjectBean {
    public String name;
    public int callbackId;
    public ParamBean param;

    public static class ParamBean{
        public String coordType;
        public String startName;
        public String startLongi;
        public String startLati;
        public String endName;
        public String endLongi;
        public String endLati;
        public String funcName;
        public String description;

        public RouterParam routerParam;
        /**
         * Starts at -1000 rather than 0, so code that never sets interval sees -1000.
         */
        public int interval = -1000;
        public boolean showDownloadButton;
        public String path;
        public String userName;
        public int type;//1截屏 2保存图片到相册 3识别二维码
        public String title;
        public boolean allowsEditing;
        public String thumbUrl;
        public String url;
        public String eventID;
        /**
         * Raw Map with no type arguments, so readers must cast keys and values themselves.
         */
        public Map eventParam ;
        public String desc;
        public int picType;
        public int maxCount;
        public int currentIndex;
        public String label;
        public List<String> picArray;
        public String inputStr;
        public String routeUrl;

        //小程序参数
        public String pageName;
        public int miniProgramType;

        //登录
        public boolean keepWebView;

        public String notiName;//状态改变通知
        public String notiParam;//通知参数
        public boolean visibility;//是否显示导航栏
        public List<String> platforms;

        public List<CustomIten> customItems;

        public String jsFunctionName;
        /**
         * Typed Object, unlike the String jsFunctionParam of CustomIten, so its runtime type must
         * be checked before use.
         */
        public Object jsFunctionParam;

        /**
         * Package-private inner class of ParamBean: code outside this package cannot name it, and
         * each instance needs an enclosing ParamBean.
         */
        class CustomIten {
            public String jsFunctionName;
            public String jsFunctionParam;
            public String title;
            public String icon;
        }
    }

    /**
     * Non-static inner class of JsObjectBean: creating one needs a JsObjectBean instance, as
     * outer.new RouterParam().
     */
    public class RouterParam {
        public int currentIndex;
        public List<String> picArray;
        public boolean showDownloadButton;
    }
}
