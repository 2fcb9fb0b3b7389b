/*
 * Checks that the widget page deserializers turn page and single-wrapper JSON into typed beans,
 * choosing each wrapper's data bean from `widgetDataType` and its config bean from
 * `widgetConfigType`. Names they don't map fall back to `BaseWidgetsData` and `BaseWidgetsConfig`.
 * The love-car deserializer is checked the same way, but it chooses by `widgetCode`. Each Gson
 * instance gets only its own deserializer, so every bean class the test sees comes from that
 * deserializer.
 */
package com.braroto.yjlife.feature.maxuswidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.braroto.yjlife.feature.model.home.HomeBannerWidgetConfig;
import com.braroto.yjlife.feature.model.home.HomeBannerWidgetData;
import com.braroto.yjlife.feature.model.home.HomeNavigationWidgetData;
import com.braroto.yjlife.feature.model.home.HomePageWidegetData;
import com.braroto.yjlife.feature.model.home.HomeRecommendTabData;
import com.braroto.yjlife.feature.model.home.HomeServiceWidgetData;
import com.braroto.yjlife.feature.model.mine.MineListWidgetConfig;
import com.braroto.yjlife.feature.model.mine.MineNavigationWidgetData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaviza.common.model.LoveCarPageModel.BaseWidgetsDataBean;
import com.quaviza.common.model.LoveCarPageModel.MyInfoWidgetBean;
import com.quaviza.common.model.LoveCarPageModel.WidgetsDataBeanDeserializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The widget page deserializers pick each widget's bean class from the type names in the JSON. */
@RunWith(RobolectricTestRunner.class)
public class WidgetPageDeserializerTest {

    /**
     * The same action JSON is nested in the navigation item, the banner item and the service item,
     * so each typed item is checked against `needLogin` true and this `routerUrl`.
     */
    private static final String ACTION = "{\"actionName\":\"ActionRouter\",\"needLogin\":true,\"actionData\":{\"routerUrl\":\"yjlife://go/app/mymessage\"}}";

    @Test
    public void pageAndWidgetJsonBecomeTypedBeans() {
        // With the deserializer registered for the page class, the whole page, its navigation
        // wrapper and each wrapper in `widgetWrappers` go through
        // `BaseWidgetsDataBeanDeserializer`.
        Gson page = new GsonBuilder().registerTypeAdapter(HomePageWidegetData.class, new BaseWidgetsDataBeanDeserializer()).create();
        // The list holds three wrappers, by index: 0 is a banner with both type names, 1 is a
        // recommend tab, 2 has the unmapped data type `Unknown` and no config type. The navigation
        // wrapper names only a data type.
        HomePageWidegetData home = page.fromJson("{\"navigationWidgetWrapper\":{\"widgetDataType\":\"NavigationData\","
                + "\"widgetConfig\":{\"widgetCode\":\"FrontNavigation\"},\"widgetData\":{\"title\":\"T\",\"right1Item\":{\"iconUrl\":\"u\",\"showRedPoint\":true,\"action\":" + ACTION + "}}},"
                + "\"widgetWrappers\":[{\"widgetDataType\":\"BannerData\",\"widgetConfigType\":\"BannerConfig\",\"widgetConfig\":{\"widgetId\":\"2\",\"autoSync\":true,\"syncInterval\":30,\"autoPlay\":true,\"interval\":4},"
                + "\"widgetData\":{\"bannerItemDataList\":[{\"picUrl\":\"p\",\"action\":" + ACTION + "}]}},"
                + "{\"widgetDataType\":\"FrontRecommendTabWidgetData\",\"widgetConfigType\":\"RecommendTabConfig\",\"widgetConfig\":{\"widgetCode\":\"FrontPageRecommendTab\"},\"widgetData\":{\"datas\":[{\"tabName\":\"推荐\",\"tabType\":\"recommend\"}]}},"
                + "{\"widgetDataType\":\"Unknown\",\"widgetConfig\":{\"widgetCode\":\"X\"},\"widgetData\":{}}]}", HomePageWidegetData.class);
        // The cast is part of the check: a plain base bean here would throw ClassCastException.
        HomeNavigationWidgetData navigation = (HomeNavigationWidgetData) home.navigationWidgetWrapper.widgetData;
        assertEquals("T", navigation.getTitle());
        assertTrue(navigation.getRight1Item().isShowRedPoint());
        HomeBannerWidgetData banner = (HomeBannerWidgetData) home.widgetWrappers.get(0).widgetData;
        assertEquals("yjlife://go/app/mymessage", banner.getBannerItemData().get(0).getAction().getActionData().getRouterUrl());
        assertTrue(banner.getBannerItemData().get(0).getAction().isNeedLogin());
        // The config class comes from `widgetConfigType` "BannerConfig", and `interval` 4 and
        // `syncInterval` 30 are copied from the JSON.
        HomeBannerWidgetConfig bannerConfig = (HomeBannerWidgetConfig) home.widgetWrappers.get(0).widgetConfig;
        assertEquals(4, bannerConfig.interval);
        assertEquals(30, bannerConfig.syncInterval);
        // Index 1 is the recommend-tab wrapper, whose `datas` list holds one tab of type
        // "recommend".
        assertEquals("recommend", ((HomeRecommendTabData) home.widgetWrappers.get(1).widgetData).datas.get(0).tabType);
        // unknown type names keep the plain base beans
        assertSame(BaseWidgetsData.class, home.widgetWrappers.get(2).widgetData.getClass());
        // Wrapper 1 names `widgetConfigType` "RecommendTabConfig", yet the test expects the base
        // config class, so that name is not among the mapped config types.
        assertSame(BaseWidgetsConfig.class, home.widgetWrappers.get(1).widgetConfig.getClass());

        // The same page Gson also parses the "my" page. There "MyPageListData" serves as both data
        // and config type name, and the config check below expects it to map to
        // `MineListWidgetConfig`.
        HomePageWidegetData mine = page.fromJson("{\"navigationWidgetWrapper\":{\"widgetDataType\":\"MyPageNavigationData\",\"widgetConfig\":{\"widgetCode\":\"FrontMyPageNavigation\"},"
                + "\"widgetData\":{\"leftItem\":{\"pic\":\"a.png\",\"nickName\":\"N\"}}},"
                + "\"widgetWrappers\":[{\"widgetDataType\":\"MyPageListData\",\"widgetConfigType\":\"MyPageListData\",\"widgetConfig\":{\"widgetCode\":\"FrontMyPageList\"},\"widgetData\":{\"myPageListItemDataList\":[]}}]}", HomePageWidegetData.class);
        assertEquals("N", ((MineNavigationWidgetData) mine.navigationWidgetWrapper.widgetData).leftItem.getNickName());
        assertSame(MineListWidgetConfig.class, mine.widgetWrappers.get(0).widgetConfig.getClass());

        // The detail deserializer is registered on `WidgetWrapper` itself, so it handles one
        // wrapper at the top level rather than a page.
        Gson detail = new GsonBuilder().registerTypeAdapter(WidgetWrapper.class, new BaseWidgetsDetailDataBeanDeserializer()).create();
        WidgetWrapper service = detail.fromJson("{\"widgetDataType\":\"ServiceData\",\"widgetConfigType\":\"ServiceConfig\",\"widgetConfig\":{\"widgetId\":\"3\"},"
                + "\"widgetData\":{\"serviceItemDataList\":[{\"name\":\"S\",\"action\":" + ACTION + "}]}}", WidgetWrapper.class);
        assertEquals("S", ((HomeServiceWidgetData) service.widgetData).getServiceItemDataList().get(0).getName());

        // This deserializer picks the subclass from `widgetCode`, not from a separate type field.
        Gson loveCar = new GsonBuilder().registerTypeAdapter(BaseWidgetsDataBean.class, new WidgetsDataBeanDeserializer()).create();
        assertSame(MyInfoWidgetBean.class, loveCar.fromJson("{\"widgetCode\":\"MyInfoWidget\"}", BaseWidgetsDataBean.class).getClass());
        // An unmatched code such as "Nope" and, on the next line, a missing code both give a bean
        // whose `widgetCode` reads "0" instead of the input value.
        assertEquals("0", loveCar.fromJson("{\"widgetCode\":\"Nope\"}", BaseWidgetsDataBean.class).widgetCode);
        assertEquals("0", loveCar.fromJson("{}", BaseWidgetsDataBean.class).widgetCode);
    }

    @Test
    public void wrappersWithoutTypeNamesKeepPlainBeansAndTheRestOfThePage() {
        Gson page = new GsonBuilder().registerTypeAdapter(HomePageWidegetData.class, new BaseWidgetsDataBeanDeserializer()).create();
        // The navigation wrapper has no `widgetDataType` at all. The banner config after it still
        // parses with `interval` 4, which shows a missing type name doesn't stop the rest of the
        // page.
        HomePageWidegetData home = page.fromJson("{\"navigationWidgetWrapper\":{\"widgetConfig\":{\"widgetCode\":\"FrontNavigation\"},\"widgetData\":{}},"
                + "\"widgetWrappers\":[{\"widgetDataType\":\"BannerData\",\"widgetConfigType\":\"BannerConfig\",\"widgetConfig\":{\"interval\":4},\"widgetData\":{}}]}", HomePageWidegetData.class);
        assertEquals(4, ((HomeBannerWidgetConfig) home.widgetWrappers.get(0).widgetConfig).interval);

        Gson detail = new GsonBuilder().registerTypeAdapter(WidgetWrapper.class, new BaseWidgetsDetailDataBeanDeserializer()).create();
        // A single wrapper with neither type name keeps both base classes.
        WidgetWrapper untyped = detail.fromJson("{\"widgetConfig\":{\"widgetId\":\"3\"},\"widgetData\":{}}", WidgetWrapper.class);
        assertSame(BaseWidgetsData.class, untyped.widgetData.getClass());
        assertSame(BaseWidgetsConfig.class, untyped.widgetConfig.getClass());
    }
}
