/*
 * Declares the splash query, keyed by version and device, and the generateKey call, whose rsaedKey
 * argument travels URL-encoded in the query string rather than in a body.
 */
package com.braroto.yjlife.feature.api;

import com.google.gson.JsonObject;
import com.quaviza.common.model.Result;
import com.braroto.yjlife.feature.model.SplashModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SplashApi {
    @GET("base/app/splash")
    Observable<Result<SplashModel>> getSplash(@Query("version") String version, @Query("device") String device);

    @GET("secret/generateKey")
    Observable<Result<JsonObject>> setgenerateKey(@Query("rsaedKey") String rsaedKey);
}
