/*
 * Holds one page call: a callbackId that callBackByHandler echoes back, and a typed param.
 */
package com.quaviza.payplatfrom.webviewPay.jsbridge.model;

/**
 * h5 的一次调用：回调 id 与参数
 */
public class JsInvokeModel<T> {
    private long callbackId;
    private T param;

    public long getCallbackId() {
        return callbackId;
    }

    public T getParam() {
        return param;
    }
}
