/*
 * Wraps a Retrofit plus its OkHttp client, either as a shared instance on the static baseUrl or as
 * a fresh instance for an explicit url. The nested holder creates the shared one lazily from
 * whatever baseUrl holds at that moment, and changeApiBaseUrl swaps it for a new one. Each
 * instance gets its own client with basic network logging, 20-second connect and write timeouts
 * and a small connection pool. create turns interface classes into proxies.
 */
package com.braroto.yjlife.retrofit;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static final int DEFAULT_TIMEOUT = 20;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

    /**
     * Must hold a valid base URL before the shared instance is first built; Retrofit rejects an
     * empty string and a URL whose path does not end in a slash.
     */
    public static String baseUrl = "";
    private static Retrofit.Builder builder = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));

    private static RetrofitClient sNewInstance;

    private static Context mContext;

    private static class SingletonHolder {
        /**
         * Not final, so changeApiBaseUrl can replace it; instances fetched earlier keep their old
         * Retrofit.
         */
        private static RetrofitClient INSTANCE = new RetrofitClient(mContext);
    }

    /**
     * 获取RetrofitClient实例
     */
    public static RetrofitClient getInstance(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * 创建使用指定url的新RetrofitClient实例
     */
    public static RetrofitClient getInstance(Context context, String url) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        // Returns a new client on every call; an empty url falls back to the static baseUrl.
        return new RetrofitClient(context, url);
    }

    private RetrofitClient() {
    }

    /**
     * 单例
     */
    private RetrofitClient(Context context) {
        this(context, baseUrl);
    }

    private RetrofitClient(Context context, String url) {
        this(context, url, (Interceptor[]) null);
    }

    private RetrofitClient(Context context, String url, Interceptor... interceptors) {
        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // ConnectionPool(8, 5, SECONDS) keeps at most 8 idle connections, each closed after 5 idle
        // seconds.
        builder.addNetworkInterceptor(loggingInterceptor)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 5, TimeUnit.SECONDS));
        //添加所有拦截器
        if (interceptors != null) {
            // Only interceptors passed here run as application interceptors; the two-argument path
            // passes null, so none are added.
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        okHttpClient = builder.build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(url)
                .build();
    }

    /**
     * For example, with no earlier getInstance, the holder initializes on the write below using
     * the url just stored, and that instance is then replaced by a second one built the same way.
     */
    public static void changeApiBaseUrl(String baseUrl) {
        RetrofitClient.baseUrl = baseUrl;
        builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(RetrofitClient.baseUrl);
        // The shared client is built again so later getInstance calls use the new url.
        SingletonHolder.INSTANCE = new RetrofitClient(mContext);
    }

    /**
     * 创建服务
     */
    public <T> T create(Class<T> service) {
        // A null service class is rejected with a RuntimeException before Retrofit sees it.
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }
}
