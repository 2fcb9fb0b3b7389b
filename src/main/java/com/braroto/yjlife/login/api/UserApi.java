package com.braroto.yjlife.login.api;

import com.google.gson.JsonObject;
import com.quaviza.common.model.Result;
import com.quaviza.common.model.User;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户信息相关接口
 */
public interface UserApi {

    /**
     * 登录
     */
    @POST("user/login/v2")
    Observable<Result<User>> login(@Body Map<String, String> params);


    /**
     * 短信验证码登录
     */
    @POST("base/login/sso/loginBySMS")
    Observable<Result<User>> loginBySms(@Body Map<String, String> params);

    /**
     * 密码登录
     */
    @Headers({"Content-Type:application/json_encrypt"})
    @POST("base/login/sso/loginByPwd")
    Observable<Result<User>> loginByPsw(@Body Map<String, String> params);

    /**
     * 获取登录图片验证码
     */
    @GET("base/login/sso/photo/code")
    Observable<Result<JsonObject>> getPhotoCode();

    /**
     * 获取注册图片验证码
     */
    @GET("base/login/yj/verify/code/photo")
    Observable<Result<JsonObject>> getPhotoCodeRegister();

    /**
     * check sms code
     */
    @POST("base/login/user/verify/code/check")
    Observable<Result> checkCode(@Body Map<String, String> params);

    /**
     * 校验是否注册
     */
    @GET("base/login/user/hasRegistered")
    Observable<Result<Boolean>> hasRegister(@Query("mobile") String mobile);

    /**
     * authorize code
     */
    @POST("user/oauth/code")
    Observable<Result<JsonObject>> authCode(@Body Map<String, Object> params);


    /**
     * register
     */
    @POST("base/login/user/register")
    Observable<Result> register(@Body Map<String, String> params);

    /**
     * forgot password
     */
    @POST("base/login/user/pass/forgot/v2")
    Observable<Result> forgotPsw(@Body Map<String, String> params);

    /**
     * bind push id to user
     */
    @GET("user//bindPushId")
    Observable<Result<Boolean>> bindPushId(@Query("pushId") String pushId);

    /**
     * 获取检验码
     */
    @POST("base/login/sso/sms/code")
    Observable<Result> sendSmsCode(@Body Map<String, Object> params);

    /**
     * 获取检验码
     */
    @POST("base/login/sso/sms/code")
    Observable<Result> sendSmsCodeRegister(@Body Map<String, Object> params);

    /**
     * 注册
     */
    @POST("user/register/v2")
    Observable<Result<User>> registerUser(@Body Map<String, Object> params);

}
