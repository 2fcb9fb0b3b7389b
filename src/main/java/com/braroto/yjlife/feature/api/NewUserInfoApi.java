/*
 * Posts a raw map as the user-update request body and returns a ResultXyx rather than the usual
 * Result.
 */
package com.braroto.yjlife.feature.api;

import com.quaviza.common.model.ResultXyx;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NewUserInfoApi {
    @POST("base/user/update/v2")
    Observable<ResultXyx> updateUser(@Body Map map);
}
