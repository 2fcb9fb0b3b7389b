/*
 * Generic result envelope that pairs a callback id with a status code, message and payload; the
 * shorter constructors set code 0 with a fixed success message, while the four-argument one takes
 * every value as given.
 */
package com.braroto.yjlife.feature.jsapi.model;

public class ResultWeb<T> {
    public int callbackId;
    public int code;
    public String message;
    public T data;

    public ResultWeb(){}

    public ResultWeb(int callbackId) {
        this.callbackId = callbackId;
        this.code=0;
        this.message="成功";
    }

    public ResultWeb(int callbackId,T data) {
        this.callbackId = callbackId;
        this.code=0;
        this.message="成功";
        this.data=data;
    }

    public ResultWeb(int callbackId, int code, String message, T data) {
        this.callbackId = callbackId;
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
