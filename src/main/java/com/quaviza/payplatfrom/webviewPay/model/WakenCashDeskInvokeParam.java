/*
 * Holds the typeCode of a cash-desk request, readable only through its getter.
 */
package com.quaviza.payplatfrom.webviewPay.model;

/**
 * 唤起收银台参数：收银台类型
 */
public class WakenCashDeskInvokeParam {
    private String typeCode;

    public String getTypeCode() {
        return typeCode;
    }
}
