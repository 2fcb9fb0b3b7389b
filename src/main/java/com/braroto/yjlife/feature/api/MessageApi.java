/*
 * Declares the paged message list request. type, pageSize and pageNum all go out as query
 * parameters, and the int page arguments are always sent because they cannot be null.
 */
package com.braroto.yjlife.feature.api;

import com.quaviza.common.model.Result;
import com.braroto.yjlife.feature.model.Message;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MessageApi {

    @GET("base/message/list")
    Observable<Result<List<Message>>> getMessage(@Query("type") String type,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("pageNum") int pageNum);


}
