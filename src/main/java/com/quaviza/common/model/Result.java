/*
 * Generic response wrapper; error() returns a raw Result with errCode "-1", a fixed message,
 * successful false and data null.
 */
package com.quaviza.common.model;

public class Result<T> {
    public boolean successful;
    public int status;
    public String errCode;
    public String errMsg;
    public T data;
    public static Result error(){
        Result result = new Result();
        result.errCode ="-1";
        result.errMsg ="请求失败，请重试";
        return result;
    }
}
