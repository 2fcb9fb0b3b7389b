package com.quaviza.common.model.LoveCarPageModel;

/**
 * 福利菜单组件，只用到公共字段
 */
public class MenuWelfareWidgetDataBean extends BaseWidgetsDataBean {
}
