/*
 * Turns a raw response body into typed success or failure callbacks, driven by the genericityType
 * inherited from HttpCallback. Bodies for String or Object targets pass through unparsed; others
 * are parsed with Gson, and a parsed Result is unwrapped so that its data or its error is routed
 * onward.
 */
package com.quaviza.payplatfrom.service;

import com.google.gson.Gson;
import com.quaviza.payplatfrom.entity.Result;

public abstract class ServerCallback<T, V> extends HttpCallback<T> {

    @Override
    public void onResolve(String json) {
        // The check uses only the simple class name, and only when genericityType is a plain Class
        // rather than a parameterized type.
        boolean isBaseType = false;
        if (genericityType instanceof Class) {
            switch (((Class) genericityType).getSimpleName()) {
                case "String":
                case "Object":
                    isBaseType = true;
                    break;
            }
        }

        if (isBaseType) {
            onSuccess((V) json);
        } else {
            T t = new Gson().fromJson(json, genericityType);
            if (t instanceof Result) {
                Result result = (Result) t;
                V v = (V) result.getData();
                if (result.isSuccess()) {
                    onSuccess(v);
                } else {
                    // Errors go through onFailed, which forwards them to onFailure.
                    onFailed(result.getErrCode(), result.getErrMsg());
                }
            } else {
                onSuccess((V) t);
            }
        }
    }

    @Override
    public void onFailed(String errCode, String errMsg) {
        onFailure(errCode, errMsg);
    }

    /**
     * 失败回调
     *
     * @param errCode
     * @param errMsg
     */
    public abstract void onFailure(String errCode, String errMsg);

    /**
     * 成功回调
     *
     * @param data
     */
    public abstract void onSuccess(V data);
}
