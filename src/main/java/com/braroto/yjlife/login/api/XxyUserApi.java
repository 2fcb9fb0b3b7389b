/*
 * Retrofit endpoints for the second backend, whose replies all use the ResultXyx wrapper. They
 * cover SMS code checking and sending, a dictionary list, the encryption config, password change
 * and reset, and an account-destroy request with its progress query. In ChangePwdPresenter, the
 * key and iv returned by getSecretKey are used to AES-encrypt a new password before changePsw or
 * forgetPsw is called.
 */
package com.braroto.yjlife.login.api;

import com.google.gson.JsonObject;
import com.quaviza.common.model.ResultXyx;
import com.braroto.yjlife.login.model.OffUserQueryBean;
import com.braroto.yjlife.login.model.OffUserReasonBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Parameters are encoded differently per method. checkCode sends form fields. sendSmsCode puts its
 * whole map into the query string even though it is a POST, and offUserApply does the same with
 * cause. changePsw and forgetPsw send a JSON body.
 */
public interface XxyUserApi {

    /**
     * 校验短信验证码
     */
    @POST("base/checkMsgCode")
    @FormUrlEncoded
    Observable<ResultXyx> checkCode(@Field("mobile") String mobile, @Field("msgCode") String code);

    /**
     * 查询字典列表
     */
    @GET("base/diction/list")
    Observable<ResultXyx<ArrayList<OffUserReasonBean>>> dictionList(@Query("type") String type);

    /**
     * 获取秘钥key
     */
    @GET("base/encryption/config")
    Observable<ResultXyx<JsonObject>> getSecretKey();

    /**
     * 修改密码
     */
    @POST("user/modify/modifyUserPassword")
    Observable<ResultXyx> changePsw(@Body Map<String, Object> params);

    /**
     * 忘记密码
     */
    @POST("base/modify/user/modifyUserPasswordByVerCode")
    Observable<ResultXyx> forgetPsw(@Body Map<String, Object> params);

    /**
     * 获取短信验证码
     */
    @POST("base/sendMessage")
    Observable<ResultXyx> sendSmsCode(@QueryMap Map<String, Object> params);

    /**
     * 注销
     */
    @POST("account/destroy/apply")
    Observable<ResultXyx> offUserApply(@Query("cause") String cause);

    /**
     * 注销查询
     */
    @GET("account/audit/progress")
    Observable<ResultXyx<OffUserQueryBean>> getOffUserInfo();



}
