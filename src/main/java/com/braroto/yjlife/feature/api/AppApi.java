/*
 * Declares the Retrofit endpoints behind the home, mine and service-center screens: services,
 * grids, topics, banners, channels, posts, recommendations, config lookups, like toggles and the
 * activity window and float queries. Each method returns an RxJava Observable, so no request is
 * made until it is subscribed. Most calls wrap the payload in Result. Page layouts come in pairs:
 * a fetch call returns a whole page's HomePageWidegetData, and a fetchData call for the same page
 * returns one widget's WidgetWrapper by widgetId.
 */
package com.braroto.yjlife.feature.api;

import com.google.gson.JsonObject;
import com.quaviza.common.model.Result;
import com.braroto.yjlife.feature.maxuswidget.WidgetWrapper;
import com.braroto.yjlife.feature.model.ActivityFloat;
import com.braroto.yjlife.feature.model.ActivityWindow;
import com.braroto.yjlife.feature.model.AppConfigBean;
import com.braroto.yjlife.feature.model.Banner;
import com.braroto.yjlife.feature.model.Channel;
import com.braroto.yjlife.feature.model.ConfigAddress;
import com.braroto.yjlife.feature.model.HomeGrid;
import com.braroto.yjlife.feature.model.HomeTopic;
import com.braroto.yjlife.feature.model.OwnerService;
import com.braroto.yjlife.feature.model.PostModel;
import com.braroto.yjlife.feature.model.QuestionReason;
import com.braroto.yjlife.feature.model.home.HomeFloatViewData;
import com.braroto.yjlife.feature.model.home.HomePageWidegetData;
import com.braroto.yjlife.feature.model.home.HomeRecommendWidgetData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AppApi {

    @GET("service/order/my/book/v2")
    Observable<Result<JsonObject>> getBookService();

    @GET("app/home/services")
    Observable<Result<List<OwnerService>>> getService();

    @GET("app/home/grids")
    Observable<Result<List<HomeGrid.Category>>> getGrids();

    @GET("app/home/topics")
    Observable<Result<List<HomeTopic>>> getTopic();

    /**
     * configCode goes out as a query parameter, and UserInfoApi declares the same path and
     * signature, so either interface reaches this endpoint.
     */
    @GET("app/config/get")
    Observable<Result<ConfigAddress>> getConfig(@Query("configCode") String configCode);

    @GET("app/home/channel/query")
    Observable<Result<Channel>> getChannel(@Query("lastHomeChannelId") String lastHomeChannelId);

    @GET("app/home/banners")
    Observable<Result<List<Banner>>> getBanner();

    @GET("message/readMsgStatus")
    Observable<Result<JsonObject>> getMsgStatus();

    /**
     * The map is serialized as the request body by the configured converter, so its keys become
     * the body's field names.
     */
    @POST("app/home/post/v3")
    Observable<Result<List<PostModel>>> getPost(@Body Map<String, Object> map);

    /**
     * getChannel sends its id as lastHomeChannelId, while this call sends it as mHomeChannelId, so
     * the two parameter names are not interchangeable.
     */
    @GET("app/home/channel/click")
    Observable<Result<Object>> channelClick(@Query("mHomeChannelId") String mHomeChannelId);

    @GET("base/app/home/channel/activitywindow/query")
    Observable<Result<ActivityWindow>> activityWindow();

    @GET("base/app/home/channel/activityfloat/query")
    Observable<Result<ActivityFloat>> activityFloat();

    @GET("base/app/recommendList")
    Observable<Result<List<HomeRecommendWidgetData.RecommendItemData>>> getRecommendList();

    @GET("base/app/queryAppConfig")
    Observable<Result<AppConfigBean>> getAppConfig();

    /**
     * Like and cancel-like use the raw Result type, so callers get no typed payload and have only
     * the envelope fields, such as status, to read.
     */
    @POST("bbs/like/click")
    Observable<Result> postLike(@Body Map<String, Object> map);
    @POST("bbs/like/cancel")
    Observable<Result> postCancelLike(@Body Map<String, Object> map);

    /**
     * Unlike getPost, this map is expanded into URL query parameters, one per entry.
     */
    @GET("base/eng/queryPosts")
    Observable<Result<QuestionReason>> getQuestionList(@QueryMap Map<String, Object> map);

    @GET("base/page/V2/fetch/frontPage")
    Observable<Result<HomePageWidegetData>> getFrontPage();

    @GET("base/page/fetch/frontMyPage")
    Observable<Result<HomePageWidegetData>> getMinePage();

    @GET("base/page/fetch/serviceCenterPage")
    Observable<Result<HomePageWidegetData>> getServicePage();

    /**
     * The three fetchData calls mirror the three page-layout calls above path by path, and only
     * the front page uses the V2 segment on both sides.
     */
    @GET("base/page/V2/fetchData/frontPage")
    Observable<Result<WidgetWrapper>> getFronPageDetali(@Query("widgetId") String widgetId);

    @GET("base/page/fetchData/serviceCenterPage")
    Observable<Result<WidgetWrapper>> getServicePageDetali(@Query("widgetId") String widgetId);

    @GET("base/page/fetchData/frontMyPage")
    Observable<Result<WidgetWrapper>> getMinePageDetali(@Query("widgetId") String widgetId);

    @GET("base/page/fetchData/queryCloudButlerOnLineConfig")
    Observable<Result<HomeFloatViewData>> getFloatViewData();


}
