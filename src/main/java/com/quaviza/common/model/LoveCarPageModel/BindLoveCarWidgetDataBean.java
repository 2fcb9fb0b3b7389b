package com.quaviza.common.model.LoveCarPageModel;

/**
 * 绑定爱车组件，只用到公共字段
 */
public class BindLoveCarWidgetDataBean extends BaseWidgetsDataBean {
}
