/*
 * Holds the bridge schema and the user-agent suffix settings, with defaults that the setters
 * replace.
 */
package com.quaviza.payplatfrom.webviewPay.jsbridge.jscomponent;

/**
 * JS 桥配置：URL schema（或 JS 对象名）、UA 前缀与版本；initUa 在 UA 上标明支付桥可用
 */
public class JsConfig {

    private String versionName = "1.0";
    private String uaPrefix = "QuaviZaPay";
    private String schema = "quavizapay";

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setUaPrefix(String uaPrefix) {
        this.uaPrefix = uaPrefix;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSchema() {
        return schema;
    }

    /**
     * Appends prefix/version after one space. With the defaults, "Mozilla/5.0" becomes
     * "Mozilla/5.0 QuaviZaPay/1.0", null gives "QuaviZaPay/1.0", and an empty string keeps a
     * leading space. Setters must run before this call to take effect.
     */
    public String initUa(String currentUserAgent) {
        return (currentUserAgent == null ? "" : currentUserAgent + " ") + uaPrefix + "/" + versionName;
    }
}
