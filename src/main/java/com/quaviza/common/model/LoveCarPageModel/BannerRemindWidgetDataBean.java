package com.quaviza.common.model.LoveCarPageModel;

/**
 * 提醒轮播组件，只用到公共字段
 */
public class BannerRemindWidgetDataBean extends BaseWidgetsDataBean {
}
