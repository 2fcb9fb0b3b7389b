/*
 * Models a page layout response: a status code and message around a DataBean that holds a
 * background colour, a page code and name, one floating widget and an ordered list of widgets.
 * Widgets are held as BaseWidgetsDataBean, so subclasses such as CarInfoWidgetsDataBean can be
 * stored but must be cast back to reach their own fields. Every part is null or 0 until set, and
 * no member validates or copies anything.
 */
package com.quaviza.common.model.LoveCarPageModel;

import java.util.List;

public class LoveCarPageBean {

    /**
     * code : 200
     * data : {"bgColor":{"direction":"ttob","percent":"","startColor":[187,137,126],"endColor":[237,175,156]},"tPageCode":"","tPageName":"","widgets":[{"autoSync":"","syncInterval":"","backToPageSyncData":"","widgetCode":"","data":{}}]}
     * message : OK
     */

    private int code;
    /**
     * Null until setData is called; getData returns that same object, not a copy.
     */
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        /**
         * bgColor : {"direction":"ttob","percent":"","startColor":[187,137,126],"endColor":[237,175,156]}
         * tPageCode :
         * tPageName :
         * widgets : [{"autoSync":"","syncInterval":"","backToPageSyncData":"","widgetCode":"","data":{}}]
         */

        private BgColorBean bgColor;
        /**
         * Written by sewidgetCode and read by gewidgetCode; no other member touches it.
         */
        private String widgetCode;
        private String tPageName;

        /**
         * A single public widget held apart from the widgets list, with no accessors; null unless
         * assigned directly.
         */
        public BaseWidgetsDataBean floatWidget;
        /**
         * Keeps the list in its given order; getWidgets returns this same list, so changes made
         * through it alter the bean.
         */
        private List<BaseWidgetsDataBean> widgets;

        public BgColorBean getBgColor() {
            return bgColor;
        }

        public void setBgColor(BgColorBean bgColor) {
            this.bgColor = bgColor;
        }

        public String gewidgetCode() {
            return widgetCode;
        }

        public void sewidgetCode(String tPageCode) {
            this.widgetCode = tPageCode;
        }

        public String getTPageName() {
            return tPageName;
        }

        public void setTPageName(String tPageName) {
            this.tPageName = tPageName;
        }

        public List<BaseWidgetsDataBean> getWidgets() {
            return widgets;
        }

        public void setWidgets(List<BaseWidgetsDataBean> widgets) {
            this.widgets = widgets;
        }

        /**
         * Holds a direction, a percent and two colour lists; the sample gives three integers for
         * each list, such as startColor [187,137,126], but nothing checks list sizes.
         */
        public static class BgColorBean {
            /**
             * direction : ttob
             * percent :
             * startColor : [187,137,126]
             * endColor : [237,175,156]
             */

            private String direction;
            private int percent;
            private List<Integer> endColor;
            private List<Integer> startColor;

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public int getPercent() {
                return percent;
            }

            public void setPercent(int percent) {
                this.percent = percent;
            }

            public List<Integer> getEndColor() {
                return endColor;
            }

            public void setEndColor(List<Integer> endColor) {
                this.endColor = endColor;
            }

            public List<Integer> getStartColor() {
                return startColor;
            }

            public void setStartColor(List<Integer> startColor) {
                this.startColor = startColor;
            }
        }


    }
}
