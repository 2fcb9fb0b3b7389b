/*
 * Declares the Retrofit endpoints for fetching RSA and AES key data, calling test endpoints that
 * use them, and refreshing login tokens. Most requests return an RxJava Observable of Result. A
 * few also have a Call variant on the same path, which the caller can run synchronously with
 * execute() or queue with enqueue().
 */
package com.braroto.yjlife.api;

import com.google.gson.JsonObject;
import com.quaviza.common.model.Result;
import com.quaviza.common.model.User;
import com.braroto.yjlife.model.AesPublicKey;
import com.braroto.yjlife.model.PublicKey;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommonApi {
    @GET("base/secret/rsa")
    Observable<Result<PublicKey>> getRsa();

    @GET("base/secret/rsa")
    Call<Result<PublicKey>> getRsaCall();

    @GET("base/secret/aes")
    Observable<Result<AesPublicKey>> getAes(@Query("rasMd5") String rasMd5);

    @GET("base/secret/aes")
        Call<Result<AesPublicKey>> getAesCall(@Query("rasMd5") String rasMd5);

    @POST("base/example/decryptRSAByPub")
    Observable<Result> getAesService(@Body Map<String,String> map);

    @POST("base/example/aesExampleAPI")
    @Headers({"Content-Type: application/json_encrypt"})
    Observable<Result> TestEncry(@Body Map<String,String > params);

    @GET("common/secret/key")
    Observable<Result<JsonObject>> getSecretKey();

    /**
     * The three refreshToken methods hit one path and differ only in the type that Result's data
     * is parsed into, so the caller picks the shape.
     */
    @GET("base/login/refreshToken")
    Observable<Result<User.H5TokenInfo>> refreshH5UserJwtToken();

    @GET("base/login/refreshToken")
    Observable<Result<User.AppTokenInfo>> refreshAppUserJwtToken();

    @GET("base/login/refreshToken")
    Call<Result<User.H5TokenInfo>> refreshCallH5UserJwtToken();

    @GET("common/jwttoken/get")
    Call<Result<String>> refreshUserJwtToken();

}
