/*
 * Turns a page-layout JSON object into HomePageWidegetData whose wrapper fields hold concrete
 * model classes. deserialize first parses the whole object through GsonUtils into the declared
 * types, then goes back to the raw JSON and re-parses each wrapper's widgetData and widgetConfig
 * into the class named by its type string. The single navigation wrapper is handled inline, and
 * each entry of widgetWrappers goes through dataUpdate, pairing the parsed list with the JSON
 * array by index. Type names that match no case leave the first-pass values in place.
 */
package com.braroto.yjlife.feature.maxuswidget;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.ListUtils;
import com.braroto.yjlife.feature.model.home.HomeBannerWidgetConfig;
import com.braroto.yjlife.feature.model.home.HomeBannerWidgetData;
import com.braroto.yjlife.feature.model.home.HomeNavigationWidgetConfig;
import com.braroto.yjlife.feature.model.home.HomeNavigationWidgetData;
import com.braroto.yjlife.feature.model.home.HomePageWidegetData;
import com.braroto.yjlife.feature.model.home.HomeRecommendTabData;
import com.braroto.yjlife.feature.model.home.HomeRecommendWidgetConfig;
import com.braroto.yjlife.feature.model.home.HomeRecommendWidgetData;
import com.braroto.yjlife.feature.model.home.HomeServiceConfig;
import com.braroto.yjlife.feature.model.home.HomeServiceWidgetData;
import com.braroto.yjlife.feature.model.home.HomeShortCutWidgetConfig;
import com.braroto.yjlife.feature.model.home.HomeShortCutWidgetData;
import com.braroto.yjlife.feature.model.mine.MineListWidgetConfig;
import com.braroto.yjlife.feature.model.mine.MineListWidgetData;
import com.braroto.yjlife.feature.model.mine.MineNavigationWidgetConfig;
import com.braroto.yjlife.feature.model.mine.MineNavigationWidgetData;

import java.lang.reflect.Type;

/**
 * 自定义反序列化：根据 widgetDataType / widgetConfigType 将 widgetData、widgetConfig 解析为具体类型
 */
public class BaseWidgetsDataBeanDeserializer implements JsonDeserializer<HomePageWidegetData> {

    /**
     * The raw tree is kept alongside the first-pass object because the typed fields are re-read
     * from it below.
     */
    @Override
    public HomePageWidegetData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Taking the object first means a non-object element fails here with Gson's
        // IllegalStateException, before any parsing is attempted.
        JsonObject jsonObject = json.getAsJsonObject();
        HomePageWidegetData homePageWidegetData = GsonUtils.fromJson(json,HomePageWidegetData.class);
        WidgetWrapper navigationWidgetWrapper = homePageWidegetData.navigationWidgetWrapper;
        if (null != navigationWidgetWrapper && null != navigationWidgetWrapper.widgetDataType) {
            // The raw element is read back from the same key the parsed wrapper came from.
            JsonElement element = jsonObject.get("navigationWidgetWrapper");
            JsonObject jsonNavigationObject = element.getAsJsonObject();
            // The navigation wrapper picks both its config class and its data class from
            // widgetDataType alone; widgetConfigType is not read here. A null widgetDataType skips
            // this switch.
            switch (navigationWidgetWrapper.widgetDataType) {
                // Example: "NavigationData" yields HomeNavigationWidgetConfig and
                // HomeNavigationWidgetData, while "MyPageNavigationData" yields the Mine
                // navigation pair.
                case "NavigationData":
                    navigationWidgetWrapper.widgetConfig = GsonUtils.fromJson(jsonNavigationObject.get("widgetConfig"),HomeNavigationWidgetConfig.class);
                    navigationWidgetWrapper.widgetData = GsonUtils.fromJson(jsonNavigationObject.get("widgetData"),HomeNavigationWidgetData.class);
                    break;
                case "MyPageNavigationData":
                    navigationWidgetWrapper.widgetConfig = GsonUtils.fromJson(jsonNavigationObject.get("widgetConfig"),MineNavigationWidgetConfig.class);
                    navigationWidgetWrapper.widgetData = GsonUtils.fromJson(jsonNavigationObject.get("widgetData"),MineNavigationWidgetData.class);
                    break;
                default:
                    break;
            }
        }
        // Runs only when ListUtils reports the parsed list as non-empty.
        if(!ListUtils.isEmpty(homePageWidegetData.widgetWrappers)) {
            JsonElement element = jsonObject.get("widgetWrappers");
            JsonArray widgetWrappersJsonArray = element.getAsJsonArray();
            // Index i addresses both the parsed list and the JSON array, so they must share order
            // and the array needs at least as many entries as the list. A JSON entry that is not
            // an object makes getAsJsonObject throw.
            for (int i = 0; i < homePageWidegetData.widgetWrappers.size(); i++) {
                JsonObject jsonObj = widgetWrappersJsonArray.get(i).getAsJsonObject();
                dataUpdate(homePageWidegetData.widgetWrappers.get(i), jsonObj);
            }
        }
        return homePageWidegetData;
    }

    /**
     * Re-parses one wrapper in place from its own JSON object. Data and config are switched
     * independently, so for example "RecommendData" with "RecommendConfig" gives
     * HomeRecommendWidgetData and HomeRecommendWidgetConfig.
     */
    private void dataUpdate(WidgetWrapper widgetWrapper, JsonObject jsonObject) {
        // A switch on a null String throws NullPointerException, hence this guard; the config
        // switch has its own.
        if (widgetWrapper.widgetDataType != null) {
            switch (widgetWrapper.widgetDataType) {
                case "BannerData":
                    widgetWrapper.widgetData = GsonUtils.fromJson(jsonObject.get("widgetData"), HomeBannerWidgetData.class);
                    break;
                case "ServiceData":
                    widgetWrapper.widgetData = GsonUtils.fromJson(jsonObject.get("widgetData"), HomeServiceWidgetData.class);
                    break;
                case "ShortCutMenuData":
                    widgetWrapper.widgetData = GsonUtils.fromJson(jsonObject.get("widgetData"), HomeShortCutWidgetData.class);
                    break;
                case "RecommendData":
                    widgetWrapper.widgetData = GsonUtils.fromJson(jsonObject.get("widgetData"), HomeRecommendWidgetData.class);
                    break;
                case "MyPageListData":
                    widgetWrapper.widgetData = GsonUtils.fromJson(jsonObject.get("widgetData"), MineListWidgetData.class);
                    break;
                // Maps to HomeRecommendTabData, and this type has no matching config case.
                case "FrontRecommendTabWidgetData":
                    widgetWrapper.widgetData = GsonUtils.fromJson(jsonObject.get("widgetData"), HomeRecommendTabData.class);
                    break;
                default:
                    break;
            }
        }
        if(widgetWrapper.widgetConfigType != null) {
            switch (widgetWrapper.widgetConfigType) {
                case "BannerConfig":
                    widgetWrapper.widgetConfig = GsonUtils.fromJson(jsonObject.get("widgetConfig"), HomeBannerWidgetConfig.class);
                    break;
                case "ServiceConfig":
                    widgetWrapper.widgetConfig = GsonUtils.fromJson(jsonObject.get("widgetConfig"), HomeServiceConfig.class);
                    break;
                case "ShortCutMenuConfig":
                    widgetWrapper.widgetConfig = GsonUtils.fromJson(jsonObject.get("widgetConfig"), HomeShortCutWidgetConfig.class);
                    break;
                case "RecommendConfig":
                    widgetWrapper.widgetConfig = GsonUtils.fromJson(jsonObject.get("widgetConfig"), HomeRecommendWidgetConfig.class);
                    break;
                // The list config is selected by the name MyPageListData, the same string as the
                // list data type, and parsed as MineListWidgetConfig.
                case "MyPageListData":
                    widgetWrapper.widgetConfig = GsonUtils.fromJson(jsonObject.get("widgetConfig"), MineListWidgetConfig.class);
                    break;
                default:
                    break;
            }
        }


    }

}
