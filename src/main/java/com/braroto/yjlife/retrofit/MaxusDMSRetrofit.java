/*
 * Holds one process-wide Retrofit pointed at the AppConfig.DMS_API address and creates service
 * proxies from it. The first get() initializes the nested holder, which runs the private
 * constructor exactly once. That constructor sets up Gson with a fixed date pattern, RxJava2 calls
 * subscribed on the io scheduler, and an OkHttp client with 30-second connect, read and write
 * timeouts. Its final interceptor logs whole bodies and starts the login route whenever a logged
 * JSON object has status 401.
 */
package com.braroto.yjlife.retrofit;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.GsonBuilder;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.Result;
import com.quaviza.common.router.BaseActionService;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.VerificationUtils;
import com.quaviza.commonutil.util.logger.L;
import com.braroto.yjlife.feature.api.ImageApi;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MaxusDMSRetrofit {

    private static volatile Retrofit retrofit;

    private ImageApi imageApi;

    private MaxusDMSRetrofit(){
        //创建retrofit对象
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                ))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));

        OkHttpClient.Builder okBuiler = new OkHttpClient.Builder();
        okBuiler.connectTimeout(30,TimeUnit.SECONDS);
        okBuiler.readTimeout(30,TimeUnit.SECONDS);
        okBuiler.writeTimeout(30,TimeUnit.SECONDS);

        //请求拦截
        okBuiler.addInterceptor(new RetrofitRequestInterceptor());
        // Interceptors run in insertion order, so the logging below reflects any changes these two
        // make to requests and sees responses before they do.
        okBuiler.addInterceptor(new RetrofitResponseInterceptor());

        //打印日志
        okBuiler.addInterceptor(new HttpLoggingInterceptor(
                message -> {
                    L.d(message);
                    if (VerificationUtils.isJson(message) || VerificationUtils.isJsonArray(message)) {
                        L.json(message);
                        // Arrays are not parsed and count as status 0, while a logged object such
                        // as {"status":401,"msg":"x"} yields 401. Because BODY level also logs
                        // request bodies, an outgoing JSON object with that status triggers login
                        // too.
                        Result result = VerificationUtils.isJson(message) ? GsonUtils.fromJson(message, Result.class) : null;
                        int status = result != null ? result.status : 0;
                        if (status == 401) {
                            // Resolves the ARouter service at /appservice/tologin and casts it;
                            // the cast throws ClassCastException if that route is bound to another
                            // type.
                            BaseActionService action = (BaseActionService) ARouter.getInstance().build("/appservice/tologin").navigation();
                            action.action(BaseApplication.get(), "", null);
                        }
                    } else {
                        L.d(message);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BODY));
        retrofit = builder.client(okBuiler.build()).build();
    }

    private static final class SingletonHolder {
        private static final MaxusDMSRetrofit INSTANCE = new MaxusDMSRetrofit();
    }

    public static MaxusDMSRetrofit get() {
        return SingletonHolder.INSTANCE;
    }


    public <T> T create(Class<T> clazz){
        return retrofit.create(clazz);
    }

    public ImageApi getImageApi(){
        if(imageApi==null){
            imageApi = retrofit.create(ImageApi.class);
        }
        return imageApi;
    }

    /**
     * Set during outer class initialization, before the holder can run the constructor that reads
     * it.
     */
    public static final String BASE_URL = AppConfig.DMS_API;
}
