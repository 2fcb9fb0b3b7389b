/*
 * Widget bean Gson builds for "MyInfoWidget", adding only a public widgetConfig.
 */
package com.quaviza.common.model.LoveCarPageModel;

public class MyInfoWidgetBean extends BaseWidgetsDataBean {

    public WidgetConfigBean widgetConfig;

}
