/*
 * Per-widget settings that BaseWidgetHelper reads to decide initial async loading, timed refresh
 * and refresh on returning to the page.
 */
package com.braroto.yjlife.feature.maxuswidget;

public class BaseWidgetsConfig {
    public boolean asyncLoadData;
    public boolean autoSync;
    public String widgetId;
    public int syncInterval;//刷新时间间隔(秒)
    public String widgetCode;  //组件的标识
    public boolean backToPageSyncData;

    public BaseWidgetsConfig setBaseWidgetsDataBean( String widgetCode) {
        this.widgetCode = widgetCode;
        return this;
    }
}
