/*
 * Exposes the inherited data, successful, errCode and errMsg fields of the common Result through
 * getters. isSuccess returns the successful flag unchanged.
 */
package com.quaviza.payplatfrom.entity;

/**
 * 支付平台接口返回，字段同 common 的 Result
 */
public class Result<T> extends com.quaviza.common.model.Result<T> {

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return successful;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
