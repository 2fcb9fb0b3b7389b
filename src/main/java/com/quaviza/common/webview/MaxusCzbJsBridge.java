/*
 * Stores the last header pair set by page script, replacing any earlier pair.
 */
package com.quaviza.common.webview;

import android.webkit.JavascriptInterface;

/**
 * JS 对象 "czb"：页面设置一个请求头，之后加载页面时带上
 */
public class MaxusCzbJsBridge {

    /**
     * Volatile because setHeader runs on the WebView bridge thread; both fields stay null until
     * the page first sets them.
     */
    private volatile String key;
    private volatile String value;

    @JavascriptInterface
    public void setHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
