/*
 * Builds a process-wide Retrofit client for the AppConfig.XYX_URL service and hands out API
 * proxies through create. Every request passes first through a header interceptor that adds the
 * user token and device headers; when the response is 401 or 403, it refreshes the token
 * synchronously and retries once. A body-level logging interceptor comes next, so it sees the
 * final headers and any retried request. Token refresh goes through getNewToken, which is
 * synchronized and uses a CommonApi built on the MaxusRetrofit client rather than on this one.
 */
package com.braroto.yjlife.login.presenter;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.Result;
import com.quaviza.common.model.ResultXyx;
import com.quaviza.common.model.User;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.VerificationUtils;
import com.quaviza.commonutil.util.logger.L;
import com.braroto.yjlife.api.CommonApi;
import com.braroto.yjlife.retrofit.MaxusRetrofit;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MaxusRetrofitXYX {

    public static final String BASE_URL = AppConfig.XYX_URL;
    /**
     * Assigned only in the private constructor, which the holder class runs once, so create always
     * sees a built client.
     */
    private static volatile Retrofit retrofit;

    public static MaxusRetrofitXYX get() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class runs the constructor on first use of get, and JVM class initialization
     * makes that happen once.
     */
    private static final class SingletonHolder {
        private static final MaxusRetrofitXYX INSTANCE = new MaxusRetrofitXYX();
    }

    private MaxusRetrofitXYX() {
        // Calls return on the io scheduler by default, and dates in JSON bodies use the given
        // pattern.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            addHeads(requestBuilder);
            Request request = requestBuilder.build();
            Response response = chain.proceed(request);
            // A failed response is closed before the second attempt so its connection is released;
            // the retried response is returned as is, so a second 401 or 403 does not trigger
            // another refresh.
            if (isTokenExpired(response)) {
                response.close();
                //同步请求方式，获取最新的Token
                //获取新的UserJwtToken，注意使用同步请求,阻塞当前线程
                BaseApplication.getUser_2().setUserJwtToken(getNewToken(request));
                // Headers are built again from the original request, so the retry picks up
                // whatever addHeads reads after the token update.
                Request.Builder builder2 = chain.request().newBuilder();
                addHeads(builder2);
                Request newRequest = builder2.build();
                return chain.proceed(newRequest);
            }

            return response;
        });

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
            // Only log lines that parse as a JSON object or array are printed; header and status
            // lines are dropped.
            if (VerificationUtils.isJson(message) || VerificationUtils.isJsonArray(message)) {
                L.json(message);
                final ResultXyx result = GsonUtils.fromJson(message, ResultXyx.class);
                L.d(message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY);

        httpClientBuilder.addInterceptor(loggingInterceptor);

        retrofit = builder.client(httpClientBuilder.build()).build();
    }

    private void addHeads(Request.Builder builder) {
        User user = BaseApplication.getUser_2();
        // The token header is added only for a logged-in user with token info, and an empty token
        // is sent as an empty string.
        if (user.isLogin()) {
            if (user.getH5TokenInfo() != null) {
                builder.addHeader("UserJwtToken", TextUtils.isEmpty(user.getH5TokenInfo().userJwtToken) ? "" : user.getH5TokenInfo().userJwtToken);
            }
        }
        String timestamp =  String.valueOf(System.currentTimeMillis());
        builder.addHeader("vendor", "Android");
        builder.addHeader("version", AndroidUtils.getVersionName(BaseApplication.get()));
        // The device fields are read once and cached in static BaseApplication fields, which later
        // requests reuse.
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
        builder.addHeader("device-id",BaseApplication.device_id);
        builder.addHeader("root", BaseApplication.root ? "1" : "0");
        builder.addHeader("brand", BaseApplication.brand);
        builder.addHeader("model", BaseApplication.model);
        builder.addHeader("sys-version", BaseApplication.sys_version);
        // The timestamp is taken per request in milliseconds, so a retried request carries a newer
        // value.
        builder.addHeader("timestamp", timestamp);

    }

    private boolean isTokenExpired(Response response) {
        Integer CodeExpired = new Integer(401);
        Integer CodeForbidden = new Integer(403);
        Integer responseCode = new Integer(response.code());
        // Both 401 and 403 count as an expired token and lead to the refresh path.
        if (CodeExpired.equals(responseCode) || CodeForbidden.equals(responseCode)) {
            return true;
        }
        return false;
    }

    /**
     * Synchronized, so concurrent expired responses refresh one after another instead of at the
     * same time.
     */
    public synchronized String getNewToken(Request request) throws IOException {
        String currentToken = request.headers().get("UserJwtToken");
        if (!TextUtils.isEmpty(currentToken)) {
            // When the stored token differs from the one this request sent, it has already been
            // replaced, so it is returned without a network call.
            if (!TextUtils.equals(currentToken, BaseApplication.getUser_2().getH5TokenInfo().userJwtToken)) {
                return BaseApplication.getUser_2().getH5TokenInfo().userJwtToken;
            }
        }
        CommonApi commonApi = MaxusRetrofit.get().create(CommonApi.class);
        Call<Result<User.H5TokenInfo>> registerCall = commonApi.refreshCallH5UserJwtToken();
        // execute runs the refresh call on the current thread; a non-2xx status, missing body or
        // missing data becomes an IOException that includes the HTTP code.
        retrofit2.Response<Result<User.H5TokenInfo>> response = registerCall.execute();
        if (!response.isSuccessful() || response.body() == null || response.body().data == null) {
            throw new IOException("Token refresh failed: HTTP " + response.code());
        }
        String newToken = response.body().data.userJwtToken;
        return newToken;
    }

    public <T> T create(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
