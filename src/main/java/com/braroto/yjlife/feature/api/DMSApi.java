/*
 * Declares one parameterless Retrofit GET that returns the province and city list as
 * Result-wrapped ProvinceBean items.
 */
package com.braroto.yjlife.feature.api;

import com.quaviza.common.model.Result;
import com.braroto.yjlife.feature.model.ProvinceBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface DMSApi {
    @GET("base/territory/queryProvinceCityInfo")
    Observable<Result<List<ProvinceBean>>> getCityInfo();
}
