/*
 * Holds the single orderInfo string of an Alipay payment request.
 */
package com.quaviza.payplatfrom.webviewPay.model;

/**
 * 支付宝支付参数
 */
public class AliPayInvokeParam {
    public String orderInfo;
}
