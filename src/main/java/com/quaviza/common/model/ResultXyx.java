/*
 * Generic response wrapper; error() returns a raw instance with status -1, a fixed errMsg, and
 * errorCode and data null.
 */
package com.quaviza.common.model;

public class ResultXyx<T> {
    public int status;
    public String errMsg;
    public String errorCode;
    public T data;
    public static ResultXyx error(){
        ResultXyx result = new ResultXyx();
        result.status =-1;
        result.errMsg ="请求失败，请重试";
        return result;
    }
}
