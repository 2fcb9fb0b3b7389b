package com.quaviza.common.model.LoveCarPageModel;

/**
 * 售后菜单组件，只用到公共字段
 */
public class MenuAfterSaleWidgetDataBean extends BaseWidgetsDataBean {
}
