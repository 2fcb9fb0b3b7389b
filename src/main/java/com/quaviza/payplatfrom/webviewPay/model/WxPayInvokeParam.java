/*
 * Holds the six values QuaviZaWxPay.toWxPay takes as arguments, in the same order. Each is exposed
 * only through a getter, and no setter or constructor fills them.
 */
package com.quaviza.payplatfrom.webviewPay.model;

/**
 * 微信支付参数（PayReq 所需）
 */
public class WxPayInvokeParam {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
