/*
 * Holds the data for a banner widget as an ordered list of items. Each item pairs a picture
 * address with the action attached to it. The outer object and each item are filled and read only
 * through plain accessors that do no checks.
 */
package com.braroto.yjlife.feature.model.home;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsData;

import java.util.List;

public class HomeBannerWidgetData extends BaseWidgetsData {

    /**
     * The setter stores the list as given and the getter returns it without a copy. A list that
     * was never set stays null, so callers must check before iterating.
     */
    private List<BannerItemDataBean> bannerItemDataList;

    public List<BannerItemDataBean> getBannerItemData() {
        return bannerItemDataList;
    }

    public void setBannerItemData(List<BannerItemDataBean> bannerItemDataList) {
        this.bannerItemDataList = bannerItemDataList;
    }

    /**
     * This class is static nested, so items can be built without an enclosing widget data
     * instance.
     */
    public static  class BannerItemDataBean {

        private HomeBannerAction action;
        private String picUrl;

        public HomeBannerAction getAction() {
            return action;
        }

        public void setAction(HomeBannerAction action) {
            this.action = action;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
