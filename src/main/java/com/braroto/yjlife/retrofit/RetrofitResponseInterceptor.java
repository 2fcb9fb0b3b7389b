/*
 * Sends the request and, for a successful response marked application/json_encrypt, decrypts the
 * body with the stored AES key before returning it. If the still-encrypted body parses as JSON
 * with errCode YJAPP.SECRET.0001 and the request's key digest is current, it renews the RSA and
 * AES keys with blocking calls and sends the request once more. A 401 response triggers the login
 * route through ARouter. It writes the same "AES" preference that the request interceptor reads,
 * so a renewed key is used on both sides.
 */
package com.braroto.yjlife.retrofit;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.Result;
import com.quaviza.common.router.BaseActionService;
import com.quaviza.commonutil.util.AESCipher;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.PreferenceUtil;
import com.quaviza.commonutil.util.RSACoder;
import com.quaviza.commonutil.util.VerificationUtils;
import com.braroto.yjlife.api.CommonApi;
import com.braroto.yjlife.model.AesPublicKey;
import com.braroto.yjlife.model.PublicKey;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class RetrofitResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Request originalRequest = builder.build();

        Response originalResponse = chain.proceed(originalRequest);
        if (originalResponse.isSuccessful()) {
            ResponseBody responseBody = originalResponse.body();
            // Unlike the request side, this uses contains, so a charset parameter on the type
            // still matches.
            if (responseBody != null && responseBody.contentType() != null && responseBody.contentType().toString().contains("application/json_encrypt")) {
                BufferedSource source = responseBody.source();
                //请求body
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                // source.request has already pulled the whole body into this buffer. Reading a
                // clone leaves those bytes in place in the source.
                Buffer buffer = source.buffer();

                // Uses the platform default charset unless the content type names one.
                Charset charset = Charset.defaultCharset();
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }

                //响应body
                String body = buffer.clone().readString(charset);

                // A body that fails the JSON check skips the key-error path and goes straight to
                // decryption.
                if (VerificationUtils.isJson(body)) {
                    try {
                        Result result = GsonUtils.fromJson(body, Result.class);
                        if (result != null && TextUtils.equals("YJAPP.SECRET.0001", result.errCode)) {
                            // Renewal happens only when the request sent no digest or the digest
                            // still stored. If another call has already stored a new digest, there
                            // is no retry.
                            if (getNewToken(originalRequest)) {
                                getNewAesKey();
                                originalResponse = chain.proceed(addHeader(builder).build());
                                // The retried body is read whole and replaces the error text, so
                                // the retried payload is what gets decrypted below.
                                body = originalResponse.body().string();
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                try {
                    // If decryption throws, the body is left as it was and returned to the caller
                    // instead of an exception.
                    body = AESCipher.aesDecryptString(body, PreferenceUtil.get("AES", BaseApplication.get()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The rebuilt response keeps the original content type but carries the decrypted
                // text.
                ResponseBody newBody = ResponseBody.create(contentType, body);
                Response newResponse = originalResponse.newBuilder().body(newBody).build();
                return newResponse;
            }
        }

        // A 401 is never isSuccessful, so it always reaches this check. The login route is called
        // with an empty reason and no callback.
        if (originalResponse.code() == 401) {
            ((BaseActionService) ARouter.getInstance().build("/appservice/tologin").navigation())
                    .action(BaseApplication.get(), "", null);
        }

        return originalResponse;
    }

    /**
     * Returns true when the request carried no key-md5 header or still matches the stored digest,
     * meaning the rejected key is the current one. Example: request sent "a1" and the store holds
     * "a1", so true; the store holds "b2", so false.
     */
    public boolean getNewToken(Request request) throws IOException {
        String key_md5_value = request.headers().get("key-md5");
        return TextUtils.isEmpty(key_md5_value) || TextUtils.equals(key_md5_value, PreferenceUtil.get("aesKeyMd5Value", "",BaseApplication.get()));
    }

    /**
     * Makes two blocking calls on the interceptor thread: the RSA call, then the AES call keyed by
     * privateKeyMd5Value from the RSA response. The returned AES key is decrypted with the RSA
     * public key and stored Base64-encoded together with its expiry and digest. synchronized
     * serialises concurrent renewals through this interceptor. An IO or decryption failure leaves
     * the stored values unchanged.
     */
    private synchronized void getNewAesKey() {
        try {
            retrofit2.Response<Result<PublicKey>> rsaResponse = MaxusRetrofit.get().create(CommonApi.class).getRsaCall().execute();
            if (rsaResponse != null && rsaResponse.body() != null) {
                retrofit2.Response<Result<AesPublicKey>> aesResponse = MaxusRetrofit.get().create(CommonApi.class).getAesCall(rsaResponse.body().data.privateKeyMd5Value).execute();
                if (aesResponse != null && aesResponse.body() != null && aesResponse.body().data != null) {
                    AesPublicKey mAesPublicKey = aesResponse.body().data;
                    String aesKey = "";
                    try {
                        //使用RSA公钥解密私钥，获取AES秘钥
                        aesKey = RSACoder.encryptBASE64(RSACoder.decryptByPublicKey(mAesPublicKey.aesSecretKey, rsaResponse.body().data.pubKey));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    PreferenceUtil.set("AES", aesKey, BaseApplication.get());
                    // Expiry is the number of days converted to milliseconds and added to now: an
                    // aesValueExpire of 7 gives now + 604,800,000.
                    PreferenceUtil.set("AESVALUExpire", mAesPublicKey.aesValueExpire * 24L * 60L * 60L * 1000L + System.currentTimeMillis(),BaseApplication.get());
                    PreferenceUtil.set("aesKeyMd5Value", mAesPublicKey.aesKeyMd5Value,BaseApplication.get());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求参数头
     */
    private Request.Builder addHeader(Request.Builder builder) {
        // Builds the same header set as the request interceptor, for the retried request.
        if (BaseApplication.getUser_2().isLogin()) {
            builder.addHeader("UserJwtToken", BaseApplication.getUser_2().getAppTokenInfo().userJwtToken);
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        builder.addHeader("vendor", "Android");
        builder.addHeader("version",
                AndroidUtils.getVersionName(BaseApplication.get()));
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
