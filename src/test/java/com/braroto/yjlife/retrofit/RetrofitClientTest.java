/*
 * Checks that a change of the API base URL reaches later instances of the shared Retrofit client,
 * without sending anything.
 */
package com.braroto.yjlife.retrofit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

/** The shared client follows a change of the API's base url. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    interface Api {
        @GET("ping")
        Call<ResponseBody> ping();
    }

    @Test
    public void aNewBaseUrlReachesTheSharedClient() {
        // .invalid hosts never resolve, and request() only builds the OkHttp request, so the URL
        // is checked without any network.
        RetrofitClient.changeApiBaseUrl("http://first.invalid/");
        assertEquals("http://first.invalid/ping", RetrofitClient.getInstance(null).create(Api.class).ping().request().url().toString());
        RetrofitClient.changeApiBaseUrl("http://second.invalid/");
        assertEquals("http://second.invalid/ping", RetrofitClient.getInstance(null).create(Api.class).ping().request().url().toString());
    }
}
