/*
 * Holds the settings common to every widget: id, code, sync flags and interval.
 */
package com.quaviza.common.model.LoveCarPageModel;

public class BaseWidgetsDataBean {

    /**
     * "widgetId": "02EE1E779178473D90E8151E1FF72CE3",//组件id，名称，唯一性
     * "widgetCode": "car_info_widget",//组件类型，相同类型添加多次
     * "autoSync": true,
     * "syncInterval": 120,
     * "backToPageSyncData": true,
     * "asyncLoadData": true //异步加载
     */
    public String widgetId;
    public String widgetCode;
    public boolean autoSync;
    public int syncInterval;
    public boolean backToPageSyncData;
    public boolean asyncLoadData;


    /**
     * Sets only widgetCode and returns this for chaining, as new
     * BaseWidgetsDataBean().setBaseWidgetsDataBean(code); the other fields keep false, 0 or null.
     */
    public BaseWidgetsDataBean setBaseWidgetsDataBean(String widgetCode) {

        this.widgetCode = widgetCode;
        return this;
    }
}
