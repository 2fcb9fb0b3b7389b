package com.quaviza.payplatfrom.webviewPay.model;

/**
 * 微信支付结果：code 为 1 成功、-1000 取消，或微信返回的错误码
 */
public class WxPayCallBackData {
    public int code;
    public String message;
}
