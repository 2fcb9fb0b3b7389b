/*
 * Gson JsonDeserializer that turns one widget JSON object into the BaseWidgetsDataBean subclass
 * named by its widgetCode. It first parses the element into the base class only to read
 * widgetCode. It then parses the same element again with a new Gson into the matching subclass. An
 * empty code and an unknown code both yield a placeholder base bean built with
 * setBaseWidgetsDataBean("0").
 */
package com.quaviza.common.model.LoveCarPageModel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.quaviza.commonutil.util.GsonUtils;

import java.lang.reflect.Type;

public class WidgetsDataBeanDeserializer implements JsonDeserializer<BaseWidgetsDataBean> {

    /**
     * Each constant is a case label below. Java accepts them because they are final Strings
     * initialized with literals; removing final would stop the switch from compiling.
     */
    private final String NEWCARWIDGET = "NewCarWidget";
    private final String CARINFOWIDGET = "CarInfoWidget";
    private final String BINDLOVECARWIDGET = "BindCarWidget";
    private final String BANNERREMINDWIDGET = "BannerRemindWidget";
    private final String MENUCARCONTROLLERWIDGET = "MenuCarControllerWidget";

    private final String MENUAFTERSALEWIDGET = "MenuAfterSaleWidget";
    private final String MENUSERVICEWIDGET = "MenuServiceWidget";
    private final String BANNERADVWIDGET = "BannerAdvWidget";
    private final String MENUWELFAREWIDGET = "MenuWelfareWidget";

    private final String MALLORDERDEALERINFOWIDGET = "MallOrderDealerInfoWidget";

    private final String VERTICLEMENUWIDGET = "VerticleMenuWidget";
    /**
     * Public and static, unlike the others, so other code can refer to these two codes without an
     * instance.
     */
    public static final String MYINFOWIDGET = "MyInfoWidget";
    public static final String MYPAGEITEMGROUPWIDGET = "MyPageItemGroupWidget";


    @Override
    public BaseWidgetsDataBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // The first pass reads the shared fields only; any subclass fields in the JSON are ignored
        // at this step.
        BaseWidgetsDataBean dataBean = GsonUtils.fromJson(json,BaseWidgetsDataBean.class);
        // TextUtils.isEmpty is true for both null and "", so a missing widgetCode key and an empty
        // one both take this placeholder path.
        if(TextUtils.isEmpty(dataBean.widgetCode)){
            return new BaseWidgetsDataBean().setBaseWidgetsDataBean("0");
        }
        String widgetCode  = dataBean.widgetCode;
        switch (widgetCode){
            case NEWCARWIDGET:
                // Each case uses a new default Gson, not the context, so nested fields are read
                // with Gson's built-in rules and not with adapters registered on the calling Gson.
                // That includes this one.
                return new Gson().fromJson(json,NewCarWidgetDataBean.class);
            case CARINFOWIDGET:
                return new Gson().fromJson(json,CarInfoWidgetsDataBean.class);
            case BANNERREMINDWIDGET:
                return new Gson().fromJson(json,BannerRemindWidgetDataBean.class);
            case MENUCARCONTROLLERWIDGET:
                return new Gson().fromJson(json,MenuCarControllerWidgetDataBean.class);
            case MENUAFTERSALEWIDGET:
                return new Gson().fromJson(json, MenuAfterSaleWidgetDataBean.class);
            case MENUSERVICEWIDGET:
                return new Gson().fromJson(json, MenuServiceWidgetDataBean.class);
            case BANNERADVWIDGET:
                return new Gson().fromJson(json, BannerAdvWidgetDataBean.class);
            case MENUWELFAREWIDGET:
                return new Gson().fromJson(json, MenuWelfareWidgetDataBean.class);
            case BINDLOVECARWIDGET:
                return new Gson().fromJson(json, BindLoveCarWidgetDataBean.class);
            case MALLORDERDEALERINFOWIDGET:
                return new Gson().fromJson(json,MallOrderDealerInfoWidgetDataBean.class);
            case VERTICLEMENUWIDGET:
                return new Gson().fromJson(json, VerticleMenuWidgetDataBean.class);
            case MYINFOWIDGET:
                return new Gson().fromJson(json, MyInfoWidgetBean.class);
            case MYPAGEITEMGROUPWIDGET:
                    return new Gson().fromJson(json, MyPageItemGroupWidgetBean.class);
            // Any code not listed gets the same "0" placeholder as an empty code, so callers
            // cannot tell an unknown widget from a missing one.
            default:
                return new BaseWidgetsDataBean().setBaseWidgetsDataBean("0");
        }
    }
}
