/*
 * Holder that pairs a widget id with its helper and, optionally, the widget data it was built
 * from; the two-argument constructor leaves the data null.
 */
package com.braroto.yjlife.feature.maxuswidget;

public class BaseWidgetLayoutHelperBean {
    private String Id;
    private BaseWidgetHelper viewHelper;
    private WidgetWrapper widgetsData;

    public BaseWidgetLayoutHelperBean(String id, BaseWidgetHelper viewHelper) {
        Id = id;
        this.viewHelper = viewHelper;
    }

    /**
     * The argument order differs from the field order: data comes before the helper.
     */
    public BaseWidgetLayoutHelperBean(String id,  WidgetWrapper widgetsData,BaseWidgetHelper viewHelper) {
        Id = id;
        this.viewHelper = viewHelper;
        this.widgetsData = widgetsData;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public BaseWidgetHelper getViewHelper() {
        return viewHelper;
    }

    public void setViewHelper(BaseWidgetHelper viewHelper) {
        this.viewHelper = viewHelper;
    }

    public WidgetWrapper getWidgetsData() {
        return widgetsData;
    }

    public void setWidgetsData(WidgetWrapper widgetsData) {
        this.widgetsData = widgetsData;
    }
}
