/*
 * Declares the search endpoints: combined search, page setup, paged service results, the default
 * hot word, and article and user searches posted as JSON maps. Some calls return Result-wrapped
 * beans and others return their own bean types directly.
 */
package com.braroto.yjlife.feature.api;

import com.quaviza.common.model.Result;
import com.braroto.yjlife.feature.model.SearchPageInitBean;
import com.braroto.yjlife.feature.model.SearchResultEssayBean;
import com.braroto.yjlife.feature.model.SearchResultSreviceBean;
import com.braroto.yjlife.feature.model.SearchResultSynthesisBean;
import com.braroto.yjlife.feature.model.SearchResultUserBean;
import com.braroto.yjlife.feature.model.UserInfoSimpleBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SearchApi {

    @GET("base/search/allSearch/list")
    Observable<Result<SearchResultSynthesisBean>> allSearchList (@Query("keyword") String keyword);


    /**
     * The length limits are boxed Integers, and Retrofit drops a query parameter whose value is
     * null, so passing null leaves that limit out of the request.
     */
    @GET("base/search/searchPageInit")
    Observable<Result<SearchPageInitBean>> searchPageInit (@Query("hotWordMaxLength") Integer hotWordMaxLength,@Query("serviceMaxLength")Integer serviceMaxLength);

    @GET("base/search/serviceData/list")
    Observable<SearchResultSreviceBean> serviceDataList (@Query("keyword") String keyword,@Query("pageSize")Integer pageSize,@Query("pageIndex")Integer pageIndex);


    @GET("search/hotWords/default")
    Observable<Result<String>> hotWordsDefault();

    @POST("search/article/info")
    Observable<SearchResultEssayBean> articleInfo (@Body Map<String,Object> map);


    @POST("search/user/list")
    Observable<SearchResultUserBean> userList (@Body Map<String,Object> map);

    /**
     * Uses the same path as OwnerApi.getSimpleUserInfo but parses the reply into
     * UserInfoSimpleBean instead of SimpleUserInfoBean.
     */
    @GET("user/getSimpleUserInfo")
    Observable<Result<UserInfoSimpleBean>> getSimpleUserInfo (@Query("userUUID") String userUUID);


}
