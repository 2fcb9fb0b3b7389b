/*
 * Holds a service widget's name and its list of service entries. Each entry carries a name, a main
 * icon address, a bottom text and bottom icon, a corner text and corner icon, and its action.
 * Every value is a plain private field set and read through accessors. None of the accessors check
 * or copy anything, so any value, including the list, may be null when the source left it out.
 */
package com.braroto.yjlife.feature.model.home;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsData;

import java.util.List;

public class HomeServiceWidgetData extends BaseWidgetsData {
    private String serviceName;

    /**
     * The getter hands back the stored list itself, so changes a caller makes to it show up in
     * this object.
     */
    private List<ServiceDataBean> serviceItemDataList;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public List<ServiceDataBean> getServiceItemDataList() {
        return serviceItemDataList;
    }

    public void setServiceItemDataList(List<ServiceDataBean> serviceItemDataList) {
        this.serviceItemDataList = serviceItemDataList;
    }

    /**
     * This class is static nested, so entries can be built on their own without an enclosing
     * HomeServiceWidgetData.
     */
    public static  class ServiceDataBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String bottomText;

        public String getBottomText() {
            return bottomText;
        }

        public void setBottomText(String bottomText) {
            this.bottomText = bottomText;
        }

        private String bottomIconUrl;

        public String getBottomIconUrl() {
            return bottomIconUrl;
        }

        public void setBottomIconUrl(String bottomIconUrl) {
            this.bottomIconUrl = bottomIconUrl;
        }

        private String iconUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * The corner icon and corner text accessors come before their fields. Java resolves fields
         * anywhere in the class body, so this order has no effect.
         */
        public String getCornerIconUrl() {
            return cornerIconUrl;
        }

        public void setCornerIconUrl(String cornerIconUrl) {
            this.cornerIconUrl = cornerIconUrl;
        }

         private String cornerIconUrl;

        /**
         * The action is held as the HomeServiceAction subtype, so only that type can be set here.
         */
        private HomeServiceAction action;

        public HomeServiceAction getAction() {
            return action;
        }

        public void setAction(HomeServiceAction action) {
            this.action = action;
        }

        public String getCornerText() {
            return cornerText;
        }

        public void setCornerText(String cornerText) {
            this.cornerText = cornerText;
        }

        private String cornerText;


    }


}
