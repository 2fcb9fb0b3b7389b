package com.quaviza.common.model.LoveCarPageModel;

/**
 * 竖向菜单组件，只用到公共字段
 */
public class VerticleMenuWidgetDataBean extends BaseWidgetsDataBean {
}
