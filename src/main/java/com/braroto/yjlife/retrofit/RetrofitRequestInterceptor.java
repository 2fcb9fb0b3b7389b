/*
 * Adds a fixed set of device and session headers to every outgoing request. When the body has the
 * application/json_encrypt content type and is non-empty, it also swaps the body for an
 * AES-encrypted copy. The encryption key comes from the "AES" preference and the key-md5 header
 * from "aesKeyMd5Value". The key-fetch code stores those two values together, so the header
 * carries the digest of the key that encrypted the body.
 */
package com.braroto.yjlife.retrofit;

import android.text.TextUtils;

import com.quaviza.common.BaseApplication;
import com.quaviza.commonutil.util.AESCipher;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.PreferenceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RetrofitRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Request originalRequest = builder.build();
        RequestBody body = builder.build().body();

        String requestParam = "";
        // The content type must equal the string exactly. A type with a parameter, such as
        // application/json_encrypt; charset=utf-8, is not encrypted. A body of unknown length (-1)
        // or zero length is also sent unchanged.
        if (body != null && body.contentType() != null
                && TextUtils.equals("application/json_encrypt", body.contentType().toString())
                && body.contentLength() > 0) {
            Buffer buffer = new Buffer();
            // Copies the whole plaintext body into memory and reads it as UTF-8 before encrypting.
            body.writeTo(buffer);
            requestParam = buffer.readUtf8();
            try {
                requestParam = AESCipher.aesEncryptbase64keyString(requestParam, PreferenceUtil.get("AES", BaseApplication.get()));
            } catch (Exception e) {
                // A cipher failure is rethrown as IOException, so OkHttp reports the call as
                // failed rather than sending the plaintext.
                throw new IOException(e);
            }
            // The new body keeps the original content type. The request below is always sent as
            // POST, whatever its original method was.
            RequestBody postBody = MultipartBody.create(body.contentType(), requestParam);
            addHeader(originalRequest.newBuilder()).post(postBody);
            return chain.proceed(addHeader(originalRequest.newBuilder()).post(postBody).build());
        } else {
            // Requests that don't match keep their method and body; only the headers are added.
            return chain.proceed(addHeader(builder).build());
        }
    }


    /**
     * 请求参数头
     */
    private Request.Builder addHeader(Request.Builder builder) {
        // addHeader appends rather than replaces, so a name already on the request gets a second
        // value.
        if (BaseApplication.getUser_2().isLogin()) {
            builder.addHeader("UserJwtToken", BaseApplication.getUser_2().getAppTokenInfo().userJwtToken);
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        builder.addHeader("vendor", "Android");
        builder.addHeader("version",
                AndroidUtils.getVersionName(BaseApplication.get()));
        // Device fields are cached lazily in the shared BaseApplication statics on the first
        // request and reused after that. An empty string counts as unset.
        if (TextUtils.isEmpty(BaseApplication.device_id)) {
            BaseApplication.device_id = AndroidUtils.getUUID(BaseApplication.get());
        }
        if (TextUtils.isEmpty(BaseApplication.brand)) {
            BaseApplication.brand = AndroidUtils.getBrand();
        }
        if (TextUtils.isEmpty(BaseApplication.model)) {
            BaseApplication.model = AndroidUtils.getModel();
        }
        if (TextUtils.isEmpty(BaseApplication.sys_version)) {
            BaseApplication.sys_version = AndroidUtils.getRelease();
        }
        builder.addHeader("device-id", BaseApplication.device_id);
        builder.addHeader("root", BaseApplication.root ? "1" : "0");
        builder.addHeader("brand", BaseApplication.brand);
        builder.addHeader("model", BaseApplication.model);
        builder.addHeader("sys-version", BaseApplication.sys_version);
        builder.addHeader("trace_id", "");
        builder.addHeader("key-md5", PreferenceUtil.get("aesKeyMd5Value", "",BaseApplication.get()));
        builder.addHeader("timestamp", timestamp);
        return builder;
    }
}
