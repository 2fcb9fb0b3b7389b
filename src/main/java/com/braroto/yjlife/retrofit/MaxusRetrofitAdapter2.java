/*
 * Holds one process-wide Retrofit on the AppConfig.BASE_API address whose OkHttp client adds a
 * fixed set of headers to each request. get(Gson) stores its argument in the static gson field and
 * then reaches the nested holder; on first use this runs the private constructor, which builds the
 * converter from that field. The request interceptor adds a JWT header when a user is logged in,
 * then client, device and timestamp headers, caching missing device values in BaseApplication. A
 * body-level logger runs after it and opens the login route when a logged JSON object reports
 * status 401.
 */
package com.braroto.yjlife.retrofit;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.Result;
import com.quaviza.common.router.BaseActionService;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.VerificationUtils;
import com.quaviza.commonutil.util.logger.L;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MaxusRetrofitAdapter2 {

    private static volatile Retrofit retrofit;

    /**
     * Used only if nothing else is stored before the first get(Gson); it writes dates with a fixed
     * pattern and keeps null fields in the output.
     */
    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();
    private MaxusRetrofitAdapter2(){
        //创建retrofit对象
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));

        OkHttpClient.Builder okBuiler = new OkHttpClient.Builder();
        okBuiler.connectTimeout(30,TimeUnit.SECONDS);
        okBuiler.readTimeout(30,TimeUnit.SECONDS);
        okBuiler.writeTimeout(30,TimeUnit.SECONDS);

        //请求拦截
        Interceptor requestInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request oldRequest = chain.request();
                // This Request.Builder hides the constructor's Retrofit.Builder only inside
                // intercept; the final build at the end of the constructor still uses the Retrofit
                // one.
                Request.Builder builder = oldRequest.newBuilder();
                BaseApplication.getUser_2();
                if (BaseApplication.getUser_2().isLogin()){
                    // Skipped for anonymous users, so their requests carry no token header.
                    builder.addHeader("UserJwtToken",BaseApplication.getUser_2().getAppTokenInfo().userJwtToken);
                }
                String timestamp = String.valueOf(System.currentTimeMillis());
                //设置统一的header

                //vendor: client客户端的名字
                builder.addHeader("vendor","Android");
                //version:当前版本号
                builder.addHeader("version",AndroidUtils.getVersionName(BaseApplication.get()));
                //device-id:设备id
                if(TextUtils.isEmpty(BaseApplication.device_id)){
                    // Each device value is looked up once, while the shared field is empty, and
                    // kept for later requests.
                    BaseApplication.device_id = AndroidUtils.getUUID(BaseApplication.get());
                }
                //brand:设备的品牌
                if(TextUtils.isEmpty(BaseApplication.brand)){
                    BaseApplication.brand = AndroidUtils.getBrand();
                }
                //model:设备的model
                if(TextUtils.isEmpty(BaseApplication.model)){
                    BaseApplication.model = AndroidUtils.getModel();
                }
                //sys-version:android系统版本号
                if(TextUtils.isEmpty(BaseApplication.sys_version)){
                    BaseApplication.sys_version = AndroidUtils.getRelease();
                }
                // Because addHeader appends, any of these names already on the request would end
                // up duplicated.
                builder.addHeader("device-id",BaseApplication.device_id)
                        .addHeader("root",BaseApplication.root ? "1" : "0")
                        .addHeader("brand",BaseApplication.brand)
                        .addHeader("model",BaseApplication.model)
                        .addHeader("sys-version",BaseApplication.sys_version);
                //时间戳
                builder.addHeader("timestamp",timestamp);
                return chain.proceed(builder.build());
            }
        };
        // Added before the logger, so logged requests already show the headers above.
        okBuiler.addInterceptor(requestInterceptor);

        //打印日志
        okBuiler.addInterceptor(new HttpLoggingInterceptor(
            new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    if (VerificationUtils.isJson(message) || VerificationUtils.isJsonArray(message)) {
                        L.json(message);
                        // Arrays fall through as status 0, while an object like
                        // {"status":401,"data":null} gives 401 and opens login. Request bodies are
                        // logged and checked the same way.
                        Result result = VerificationUtils.isJson(message) ? GsonUtils.fromJson(message, Result.class) : null;
                        int status = result != null ? result.status : 0;
                        if (status == 401) {
                            BaseActionService action = (BaseActionService) ARouter.getInstance().build("/appservice/tologin").navigation();
                            action.action(BaseApplication.get(), "", null);
                        }
                    } else {
                        L.d(message);
                    }
                }
            }).setLevel(HttpLoggingInterceptor.Level.BODY));
        retrofit = builder.client(okBuiler.build()).build();
    }

    private static final class SingletonHolder {
        private static final MaxusRetrofitAdapter2 INSTANCE = new MaxusRetrofitAdapter2();
    }

    /**
     * The first call decides the converter's Gson, since the constructor reads the field right
     * after this assignment; later calls change the field without affecting the built Retrofit.
     */
    public static MaxusRetrofitAdapter2 get(Gson gson) {
        MaxusRetrofitAdapter2.gson = gson;
        return SingletonHolder.INSTANCE;
    }


    public <T> T create(Class<T> clazz){
        return retrofit.create(clazz);
    }

    public static final String BASE_URL = AppConfig.BASE_API;
}
