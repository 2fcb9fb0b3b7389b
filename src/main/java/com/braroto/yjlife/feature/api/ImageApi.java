/*
 * Declares the image upload endpoint, which posts its string map as the request body; ImageUpload
 * builds that map and calls it.
 */
package com.braroto.yjlife.feature.api;

import com.google.gson.JsonObject;
import com.quaviza.common.model.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ImageApi {

    @POST("base/app/image/upload")
    Observable<Result<JsonObject>> uploadImage(@Body Map<String, String> params);
}
