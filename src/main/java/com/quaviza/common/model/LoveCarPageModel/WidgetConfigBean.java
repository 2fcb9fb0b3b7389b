/*
 * Four integer widget margins, public and mutable, each 0 by default.
 */
package com.quaviza.common.model.LoveCarPageModel;

/**
 * 组件外边距配置
 */
public class WidgetConfigBean {
    public int marginTop;
    public int marginBottom;
    public int marginLeft;
    public int marginRight;
}
