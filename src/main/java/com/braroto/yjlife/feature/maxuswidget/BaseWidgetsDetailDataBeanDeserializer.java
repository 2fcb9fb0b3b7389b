/*
 * Deserializes a single WidgetWrapper by first parsing it with GsonUtils into its declared field
 * types. It then re-parses widgetData and widgetConfig from the same JSON object into the concrete
 * classes named by widgetDataType and widgetConfigType. Banner, service, shortcut, recommend and
 * my-page list names are covered; other names keep the first-pass values.
 */
package com.braroto.yjlife.feature.maxuswidget;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.quaviza.commonutil.util.GsonUtils;
import com.braroto.yjlife.feature.model.home.HomeBannerWidgetConfig;
import com.braroto.yjlife.feature.model.home.HomeBannerWidgetData;
import com.braroto.yjlife.feature.model.home.HomeRecommendWidgetConfig;
import com.braroto.yjlife.feature.model.home.HomeRecommendWidgetData;
import com.braroto.yjlife.feature.model.home.HomeServiceConfig;
import com.braroto.yjlife.feature.model.home.HomeServiceWidgetData;
import com.braroto.yjlife.feature.model.home.HomeShortCutWidgetConfig;
import com.braroto.yjlife.feature.model.home.HomeShortCutWidgetData;
import com.braroto.yjlife.feature.model.mine.MineListWidgetConfig;
import com.braroto.yjlife.feature.model.mine.MineListWidgetData;

import java.lang.reflect.Type;

/**
 * Returns null when the first pass yields null; otherwise it returns that same instance with its
 * two typed fields replaced.
 */
public class BaseWidgetsDetailDataBeanDeserializer implements JsonDeserializer<WidgetWrapper> {
    @Override
    public WidgetWrapper deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The tree is taken before parsing so dataUpdate can read widgetData and widgetConfig raw,
        // and a non-object element throws here.
        JsonObject jsonObject = json.getAsJsonObject();
        WidgetWrapper widgetWrapper =  GsonUtils.fromJson(json,WidgetWrapper.class);
        // dataUpdate dereferences the wrapper, so a null first-pass result is returned unchanged.
        if(widgetWrapper!=null){
            dataUpdate(widgetWrapper, jsonObject);
        }
        return widgetWrapper;
    }

    private void dataUpdate(WidgetWrapper widgetWrapper, JsonObject jsonObject){
        // A missing widgetDataType or widgetConfigType matches no case. Unknown or missing names keep the
        // first-pass values, and "FrontRecommendTabWidgetData" is not re-parsed in this class.
        switch (String.valueOf(widgetWrapper.widgetDataType)){
            // Example: "ServiceData" with config "BannerConfig" gives HomeServiceWidgetData and
            // HomeBannerWidgetConfig, since the two switches don't depend on each other.
            case "BannerData":
                widgetWrapper.widgetData = GsonUtils.fromJson(jsonObject.get("widgetData"),HomeBannerWidgetData.class);
                break;
            case "ServiceData":
                widgetWrapper.widgetData = GsonUtils.fromJson(jsonObject.get("widgetData"),HomeServiceWidgetData.class);
                break;
            case "ShortCutMenuData":
                widgetWrapper.widgetData = GsonUtils.fromJson(jsonObject.get("widgetData"),HomeShortCutWidgetData.class);
                break;
            case "RecommendData":
                widgetWrapper.widgetData = GsonUtils.fromJson(jsonObject.get("widgetData"),HomeRecommendWidgetData.class);
                break;
            case "MyPageListData":
                widgetWrapper.widgetData = GsonUtils.fromJson(jsonObject.get("widgetData"),MineListWidgetData.class);
                break;
            default:
                break;
        }
        // String.valueOf lets a null name reach the switch without the NullPointerException that a
        // null String switch would raise.
        switch (String.valueOf(widgetWrapper.widgetConfigType)){
            case "BannerConfig":
                widgetWrapper.widgetConfig = GsonUtils.fromJson(jsonObject.get("widgetConfig"),HomeBannerWidgetConfig.class);
                break;
            case "ServiceConfig":
                widgetWrapper.widgetConfig = GsonUtils.fromJson(jsonObject.get("widgetConfig"),HomeServiceConfig.class);
                break;
            case "ShortCutMenuConfig":
                widgetWrapper.widgetConfig = GsonUtils.fromJson(jsonObject.get("widgetConfig"),HomeShortCutWidgetConfig.class);
                break;
            case "RecommendConfig":
                widgetWrapper.widgetConfig = GsonUtils.fromJson(jsonObject.get("widgetConfig"),HomeRecommendWidgetConfig.class);
                break;
            // The list config is keyed by MyPageListData here too and is parsed as
            // MineListWidgetConfig.
            case "MyPageListData":
                widgetWrapper.widgetConfig = GsonUtils.fromJson(jsonObject.get("widgetConfig"),MineListWidgetConfig.class);
                break;
            default:
                break;
        }
    }
}
