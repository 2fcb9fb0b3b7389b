/*
 * Retrofit call that fetches any absolute URL as a raw ResponseBody.
 */
package com.braroto.yjlife.downloadmanger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LoadFileApi {
    @GET
    Call<ResponseBody> loadFile(@Url String url);
}
