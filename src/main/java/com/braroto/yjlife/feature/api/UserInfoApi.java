/*
 * Declares the user profile endpoints: fetching and updating the User, owner and bbs sign checks,
 * counts, tag lists, config lookup and member balance. Several paths repeat ones declared in
 * AppApi and OwnerApi.
 */
package com.braroto.yjlife.feature.api;

import com.google.gson.JsonObject;
import com.quaviza.common.model.Result;
import com.quaviza.common.model.User;
import com.braroto.yjlife.feature.model.ConfigAddress;
import com.braroto.yjlife.feature.model.MemberBalance;
import com.braroto.yjlife.feature.model.TAGBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserInfoApi {
    @GET("base/user/info/v3")
    Observable<Result<User>> getUserInfo();

    /**
     * Posts the map as a JSON body and parses the reply as Result<User>, unlike
     * NewUserInfoApi.updateUser, which posts to a different path and returns ResultXyx.
     */
    @POST("user/info/update/v2")
    Observable<Result<User>> updateUserInfo(@Body Map<String, Object> map);

    @GET("owner/exist/v2")
    Observable<Result<JsonObject>> isOwner();

    @GET("message/readMsgStatus")
    Observable<Result<JsonObject>> getMsgStatus();

    @GET("user/bbs/is/sign/v2")
    Observable<Result<JsonObject>> queryIsSign();

    @GET("user/dtb/count/v2")
    Observable<Result<String>> getDtbCount();


    @GET("base/tag/getUserTagInfo")
    Observable<Result<List<TAGBean>>> getUserTagInfo();

    @GET("base/tag/getJobTagInfo")
    Observable<Result<List<TAGBean>>> getJobInfo();

    @GET("base/tag/getVehicleUseTagInfo")
    Observable<Result<List<TAGBean>>> getVehicleUserTagInfo();

    @GET("app/config/get")
    Observable<Result<ConfigAddress>> getConfig(@Query("configCode") String configCode);

    /**
     * Unlike the other calls here, this one takes a token as an explicit query parameter.
     */
    @GET("legal/report/member/info")
    Observable<Result<MemberBalance>> memberBalance(@Query("token") String token);
}
