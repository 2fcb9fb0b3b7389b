/*
 * Fixed catalogue of event ids and labels read through getEventId and getEventLable by the
 * AnalyticsCenter onEvent overloads that take an AnalyticsValue. Each constant uses the same
 * string for its id and its label.
 */
package com.quaviza.common.analytics;

public enum AnalyticsValue {
   // eventId, eventLable, 名称
    //首页
    SPLASH_IMAGE("Braroto_APP_Welcome_Screen",
            "Braroto_APP_Welcome_Screen", "欢迎页面"),//欢迎页
    HOME_ACTIVITY("Braroto_APP_Activity_Window",
            "Braroto_APP_Activity_Window", "活动推荐"),//首页弹框窗
    HOME_FLOAT("Braroto_APP_Float",
            "Braroto_APP_Float", "浮动导航"),//浮窗
    HOME_BANNER("Braroto_APP_Front_Page_Banner",
            "Braroto_APP_Front_Page_Banner", "首页轮播"),//轮播
    HOME_SHORTCUT("Braroto_APP_Front_Page_Shortcut_Menu_Banner",
            "Braroto_APP_Front_Page_Shortcut_Menu_Banner", "首页快捷菜单"),//快捷菜单
    HOME_MENU("Braroto_APP_Front_Page_Menu",
            "Braroto_APP_Front_Page_Menu", "首页菜单"),//首页菜单

    //我的
    MINE_MENU("Braroto_APP_My_Page_Menu",
            "Braroto_APP_My_Page_Menu", "我的菜单"),//"我的"页面按钮埋点事件

    JS_INVITATION_REGISTER("",
            "", ""),//邀请好友注册


    /**
     * The lone semicolon ends the constant list before the fields.
     */
    ;


    private String eventId;
    private String eventLable;

    /**
     * The third argument, intentName, is not stored, so each constant's display name is not
     * available at runtime.
     */
    AnalyticsValue(String eventId, String eventLable, String intentName) {
        this.eventId = eventId;
        this.eventLable = eventLable;
    }


    public String getEventId() {
        return eventId;
    }

    /**
     * Setters change the single shared constant, so a new id is seen by every later report that
     * uses it.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventLable() {
        return eventLable;
    }

    public void setEventLable(String eventLable) {
        this.eventLable = eventLable;
    }

    @Override
    public String toString() {
        return "AnalyticsValue{" +
                "eventId='" + eventId + '\'' +
                ", eventLable='" + eventLable + '\'' +
                '}';
    }
}
