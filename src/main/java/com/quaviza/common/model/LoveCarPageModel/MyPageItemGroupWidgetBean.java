/*
 * Holds the JSON for "MyPageItemGroupWidget": a list of menu rows, each with a title, optional
 * subtitle styling, a red-dot flag, a login flag and an action. Every field is public and has no
 * accessors. widgetData and widgetConfig are null when their keys are missing.
 */
package com.quaviza.common.model.LoveCarPageModel;

import java.util.List;

public class MyPageItemGroupWidgetBean extends BaseWidgetsDataBean {

    public WidgetDataBean widgetData;
    public WidgetConfigBean widgetConfig;

    public class WidgetDataBean {
        /**
         * Null when the JSON has no "menuDataList".
         */
        public List<MenuDataListBean> menuDataList;

        public class MenuDataListBean {
            /**
             * clickFunction : needLogin
             * redPoint : false
             * action : {"actionName":"native_mall_address_list_manage","actionData":{}}
             * iconUrl :
             * needLogin : true
             * menuName : 收货地址菜单
             */

            public String clickFunction;
            public boolean redPoint;//是否显示红点
            public BaseActionBeanX action;
            public String iconUrl;
            public boolean needLogin;//是否需要需要登录
            public String menuName; //标题
            public String subTitle;//子标题
            public String subTitleStyle;//子标题风格
            /**
             * Gson leaves this at 0 when the key is missing.
             */
            public int subTitleFontSize;// 子标题字号
            /**
             * Color components as a list of integers; null when the key is absent.
             */
            public List<Integer> subTitleColor; //子标题风格 颜色

        }
    }

}
