/*
 * Holds the widget's title and subtitle texts and, as strings, the position of each. The nested
 * WidgetDataBean is reached through getWidgetData.
 */
package com.quaviza.common.model.LoveCarPageModel;

/**
 * 更多服务菜单组件：标题、副标题及其位置（LEFT / RIGHT）
 */
public class MenuServiceWidgetDataBean extends BaseWidgetsDataBean {

    private WidgetDataBean widgetData;

    public WidgetDataBean getWidgetData() {
        return widgetData;
    }

    public static class WidgetDataBean {
        private String title;
        private String subtitle;
        /**
         * Kept as a raw string with no check here that it is LEFT or RIGHT, so callers must handle
         * other values and null.
         */
        private String titlePosition;
        private String subTitlePosition;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitlePosition() {
            return titlePosition;
        }

        public String getSubTitlePosition() {
            return subTitlePosition;
        }
    }
}
