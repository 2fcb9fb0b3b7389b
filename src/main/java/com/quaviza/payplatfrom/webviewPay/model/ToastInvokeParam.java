/*
 * Holds the text of a toast request, readable only through getText.
 */
package com.quaviza.payplatfrom.webviewPay.model;

/**
 * 提示参数
 */
public class ToastInvokeParam {
    private String text;

    public String getText() {
        return text;
    }
}
