/*
 * Declares the POST call that sends the given map as the request body and emits the server's
 * Result wrapping an UpdateModel.
 */
package com.braroto.yjlife.feature.update;

import com.quaviza.common.model.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

interface UpdateApi {
    //检查更新
    @POST("base/update/checkUpdate")
    Observable<Result<UpdateModel>> checkUpdate(@Body Map<String, Object> params);
}
