/*
 * Picks a message by exception type, checked in order. An HttpException includes its status code,
 * so 404 gives "服务器异常(404)，请稍后重试". Timeouts, connect or unknown-host failures, and JSON parse
 * errors each get fixed text. Anything else, null included, gets the generic message.
 */
package com.braroto.yjlife;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a failed request into a message for the user.
 */
public class NetworkFactory {

    public static String parseErrorMessage(Throwable e) {
        if (e instanceof HttpException) {
            return "服务器异常(" + ((HttpException) e).code() + ")，请稍后重试";
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "网络异常，请稍后重试";
    }
}
