package com.quaviza.login.api

import com.google.gson.JsonObject
import com.quaviza.common.model.Result
import com.quaviza.common.model.User

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 登录相关
 */
interface LoginApi {

    /**
     * 判断手机号是否注册过
     */
    @GET("user//hasRegistered")
    fun hasRegister(@Query("mobile") mobile: String): Observable<Result<Boolean>>

    /**
     * 获取密钥和盐
     */
    @GET("common/secret/key")
    fun getSecretKey(): Observable<Result<JsonObject>>

    /**
     * 校验图形验证码是否正确
     * uuid 图片验证码uuid
     * verifyCode 图形验证码
     */
    @FormUrlEncoded
    @POST("user/verify/code/check")
    fun checkCode(@Field("uuid") uuid: String, @Field("verifyCode") code: String): Observable<Result<*>>


    /**
     * 圈子自动登录授权码校验
     * type 1-新车宝 2-圈子
     * oauthCode 授权码
     * timestamp 获取oauthCode接口返回的时间戳
     * sign MD5(接口传输参数（例：_t=233&_cd=adsfa&_device=I&type=2&oauthCode=2s1df1&timestamp=1553676394）+ SECRETKEY),SECRETKEY使用common/secret/key接口获取
     */
    @POST("user/oauth/code")
    fun authCode(@Body params: Map<String, Any>): Observable<Result<JsonObject>>

    /**
     * 发送短信验证码
     * mobile  手机号
     * uuid    图形验证码uuid
     * verifyCode 图形验证码
     * encryptSign 短信验证码：2-重置密码，4-快速登录
     */
    @POST("user/sms/code")
    fun sendSmsCode(@Body params: Map<String, Any>): Observable<Result<*>>

    /**
     * 发送注册短信验证码
     * encryptSign: 验证码校验（规则1_uuid,规则2_phoneenc）
     * phoneenc: 手机号渠道时候传递
     */
    @POST("user/sms/send")
    fun sendSmsCodeRegister(@Body params: Map<String, Any>): Observable<Result<*>>


    /**
     * Retrofit sends the map as the JSON request body, so its keys become the field names. Unlike
     * login, the values may be any type here; the reply wraps the registered User.
     */
    @POST("user/register/v2")
    fun registerUser(@Body params: Map<String, Any>): Observable<Result<User>>

    /**
     * params
     * userName 当verifyType为2时传手机号，当verifyType为3时为activeCode, booker车主app暂时使用此接口
     * verifyType 2-验证码验证，3-密码验证
     * uuid  图形验证码未达到阀值可以不用传
     * verifyCode 图形验证码uuid
     * verifyCode 验证码可以为短信验证码或者登录密码
     * channel 渠道
     * password 验证码类型使用2时传密码
     * oauthCode 提供给圈子的授权码，使用自动登录时需传递（可选）
     */
    @POST("user/login/v2")
    fun login(@Body params: Map<String, String>): Observable<Result<User>>

    /**
     * 忘记密码
     * password 密码
     * confirmPassword 确认密码
     * verifyCode 短信验证码
     * mobile
     * uuid 密码密文唯一标识
     */
    @POST("user/pass/forgot/v2")
    fun forgotPsw(@Body params: Map<String, Any>): Observable<Result<*>>

    // 获取本地登录时获取图形验证码的图片
    @GET("user/photo/code")
    fun getPhotoCode(): Observable<Result<JsonObject>>

    // 获取注册页面的图形验证码
    @GET("user/verify/code/photo")
    fun getPhotoCodeRegister(): Observable<Result<JsonObject>>

}
