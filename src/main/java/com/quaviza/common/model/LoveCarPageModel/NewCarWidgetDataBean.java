package com.quaviza.common.model.LoveCarPageModel;

/**
 * 新车组件，只用到公共字段
 */
public class NewCarWidgetDataBean extends BaseWidgetsDataBean {
}
