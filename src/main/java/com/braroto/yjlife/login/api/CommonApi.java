/*
 * Retrofit endpoints for the common backend: a secret-key fetch, PIN checks, a Bluetooth PIN
 * check, a public-key lookup, logout and a JWT refresh. Most methods return an RxJava Observable,
 * so nothing is sent until a caller subscribes. refreshUserJwtToken and ccbTestGetToken return a
 * Retrofit Call instead, which the caller runs itself. Responses come back in either the Result or
 * the ResultClw wrapper, depending on the endpoint.
 */
package com.braroto.yjlife.login.api;

import com.google.gson.JsonObject;
import com.quaviza.common.model.Result;
import com.quaviza.common.model.ResultClw;
import com.quaviza.common.model.VerifyPinBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * common api
 */
public interface CommonApi {

    /**
     * 获取秘钥key
     */
    @GET("common/secret/key")
    Observable<Result<JsonObject>> getSecretKey();

    /**
     * 校验PIN码
     */
    @POST("condition-api/cmdOwner/getToken")
    Observable<VerifyPinBean> valudatePin(@Body Map<String, String> map);

    /**
     * 校验蓝牙PIN码
     *
     * @param vin     车架号
     * @param pinCode 蓝牙密码
     */
    @GET("carnetworking/authorizedCar/checkPin")
    Observable<Result> checkBleAuthPin(@Query("vin") String vin, @Query("pinCode") String pinCode);

    /**
     * 查询PIN码状态
     */
    @GET("condition-api/appowner/findPinState")
    Observable<ResultClw<JsonObject>> findPinState(@Query("vin") String vin);

    /**
     * 查询公钥
     */
    @POST("condition-api/information/getPinPublickKey")
    Observable<ResultClw<JsonObject>> getPinPublickKey();

    /**
     * 退出登录
     */
    @GET("user/logout")
    Observable<Result<JsonObject>> logout(@Header("token") String token);

    /**
     * refresh jwt token
     */
    @GET("common/jwttoken/get")
    Call<Result<String>> refreshUserJwtToken();

    /**
     * The Authorize value is sent in the query string, not as a header. The reply stays a raw
     * JsonObject with no Result wrapper around it.
     */
    @GET("applications/getAccessToken")
    Call<JsonObject> ccbTestGetToken(@Query("Authorize") String authorize);
}
