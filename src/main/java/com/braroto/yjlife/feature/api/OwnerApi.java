/*
 * Declares the owner and vehicle endpoints: PIN and authorization checks, owner lookup, cars,
 * mileage, cards, services and their settings. Most responses come in the generic Result envelope.
 * The paged car lists and the card, service and remote-sequence queries map straight onto their
 * own bean types, so those beans must hold the envelope fields themselves. Paged calls take
 * pageSize and pageIndex as ints.
 */
package com.braroto.yjlife.feature.api;

import com.google.gson.JsonObject;
import com.quaviza.common.model.Result;
import com.braroto.yjlife.feature.model.CarInfo;
import com.braroto.yjlife.feature.model.CarManageAuthListBean;
import com.braroto.yjlife.feature.model.CarManageOwnListBean;
import com.braroto.yjlife.feature.model.CardManageInfoBean;
import com.braroto.yjlife.feature.model.OwnerCards;
import com.braroto.yjlife.feature.model.OwnerService;
import com.braroto.yjlife.feature.model.RemoteBySeqBean;
import com.braroto.yjlife.feature.model.ServiceManageInfoBean;
import com.braroto.yjlife.feature.model.SimpleUserInfoBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OwnerApi {

    /**
     * checkPin and checkAuthorizationStatus return a raw Result, so only the envelope tells
     * success from failure.
     */
    @GET("carnetworking/authorizedCar/checkPin")
    Observable<Result> checkPin(@Query("vin") String vin, @Query("pinCode") String pinCode);

    @GET("carnetworking/authorizedCar/checkAuthorizationStatus")
    Observable<Result> checkAuthorizationStatus(@Query("authId") String authId, @Query("authorizationCode") String authorizationCode);

    @GET("owner/info/v2")
    Observable<Result<JsonObject>> getOwnerInfo();

    /**
     * This variant sends the mobile number as a query parameter, while UserInfoApi has a
     * parameterless call on the same path.
     */
    @GET("owner/exist/v2")
    Observable<Result<JsonObject>> isOwner(@Query("mobile") String mobile);

    @GET("owner/services")
    Observable<Result<List<OwnerService>>> getOwnerServices();

    /**
     * Cards and services are keyed by an int userId, while getCarInfo and getSimpleUserInfo take
     * string identifiers.
     */
    @GET("owner/cards")
    Observable<Result<List<OwnerCards>>> getUserCard(@Query("userId") int userId);

    @GET("owner/car/info")
    Observable<Result<List<CarInfo>>> getCarInfo(@Query("userUuid") String userUuid, @Query("mobile") String mobile);

    @GET("owner/car/mileage")
    Observable<Result<JsonObject>> queryCarMileage(@Query("vin") String vin);

    @GET("user/getSimpleUserInfo")
    Observable<Result<SimpleUserInfoBean>> getSimpleUserInfo(@Query("userUUID") String userUUID);

    /**
     * Setting the default car is a GET that carries only the vin, and its reply is a raw Result.
     */
    @GET("owner/car/default/v2")
    Observable<Result> setDefaultCar(@Query("vin") String vin);

    @GET("carnetworking/authorizedCars/list")
    Observable<CarManageAuthListBean> getAuthorizedCarList(@Query("pageSize") int pageSize,
                                                           @Query("pageIndex") int pageIndex);

    @GET("carnetworking/cmdOwnerService/getRemoteBySeq")
    Observable<RemoteBySeqBean> getRemoteBySeq(@Query("seqNo") String seqNo);

    @GET("owner/card/all")
    Observable<Result<List<OwnerCards>>> getCardAll();

    @GET("owner/service/all")
    Observable<Result<List<OwnerService>>> getOwnerServicesAll();

    @GET("owner/card/info")
    Observable<CardManageInfoBean> getOwnerCardInfo(@Query("userId") int userId);

    @GET("owner/service/info")
    Observable<ServiceManageInfoBean> getOwnerSreviceInfo(@Query("userId") int userId);

    @GET("owner/mylovecar/list")
    Observable<CarManageOwnListBean> getMyLoveCarList(@Query("pageSize") int pageSize,
                                                      @Query("pageIndex") int pageIndex);

    /**
     * Form-encoded, so userId and the id string go as form fields in the POST body rather than as
     * JSON; setOwnerCardInfo below has the same shape.
     */
    @FormUrlEncoded
    @POST("owner/service/set")
    Observable<Result> setOwnerServiceInfo(@Field("userId") int userId, @Field("serviceIds") String serviceIds);

    @FormUrlEncoded
    @POST("owner/card/set")
    Observable<Result> setOwnerCardInfo(@Field("userId") int userId, @Field("cardIds") String cardIds);

}
