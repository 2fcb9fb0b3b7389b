package com.quaviza.payplatfrom.webviewPay.model;

/**
 * 支付宝支付结果：code 为 "1" 成功、"-1000" 取消，或支付宝返回的状态码
 */
public class AliPayCallBackData {
    public String code;
    public String message;
}
