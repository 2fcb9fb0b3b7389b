/*
 * Lets a WebView page call Java methods by name and receive results. jsinvoke splits a
 * "method?params" string and reflectively calls a public one-String-argument method on the runtime
 * subclass. Such a method can then call callBackByHandler, which wraps its data in a JSON
 * envelope. The resulting javascript: URL is posted to the main thread for callbackDataInterface
 * to run.
 */
package com.quaviza.payplatfrom.webviewPay.jsbridge.jscomponent;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.quaviza.payplatfrom.webviewPay.jsbridge.model.JsInvokeModel;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 供 h5 调用的 JS 对象基类：分发 "方法名?参数" 形式的调用，并在主线程把结果回调给 h5
 */
public class BaseJsObject {

    public interface CallbackDataInterface {
        /**
         * @param data 要在 WebView 中执行的 js
         */
        void callbackData(String data);
    }

    protected CallbackDataInterface callbackDataInterface;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 按方法名调用本对象参数为 String 的公开方法
     */
    public void jsinvoke(String methodAndParams) {
        // Splits at the first '?': "toast?{"text":"a"}" gives method "toast" and params
        // {"text":"a"}. Without a '?', the whole string is the method and params is empty. A null
        // argument throws here, before the try.
        int index = methodAndParams.indexOf('?');
        String method = index < 0 ? methodAndParams : methodAndParams.substring(0, index);
        String params = index < 0 ? "" : methodAndParams.substring(index + 1);
        try {
            // getMethod finds only public methods that take exactly one String, inherited ones
            // included. The lookup runs on the runtime subclass.
            getClass().getMethod(method, String.class).invoke(this, params);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Unknown names, inaccessible methods and exceptions thrown inside the called method
            // are only printed. The page gets no reply in those cases.
            e.printStackTrace();
        }
    }

    /**
     * 结果以 {callbackId, code, message, data} 交给 h5 的 maxusCommonJSB.callbyNative
     */
    protected void callBackByHandler(JsInvokeModel<?> model, Object data) {
        // LinkedHashMap keeps the keys in insertion order in the JSON. Code 0 and message 成功 are
        // fixed, so every reply sent through here reports success.
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("callbackId", model.getCallbackId());
        result.put("code", 0);
        result.put("message", "成功");
        result.put("data", data);
        // Gson runs twice. The first call gives the JSON text; the second turns that text into a
        // quoted, escaped string literal. So callbyNative receives one string argument, e.g.
        // callbyNative("{\"callbackId\":7,\"code\":0,...}").
        final String js = "javascript:maxusCommonJSB.callbyNative(" + new Gson().toJson(new Gson().toJson(result)) + ")";
        // callbackDataInterface is read when the posted task runs on the main looper, not now. If
        // it is still null then, the reply is dropped.
        handler.post(() -> {
            if (callbackDataInterface != null) {
                callbackDataInterface.callbackData(js);
            }
        });
    }
}
