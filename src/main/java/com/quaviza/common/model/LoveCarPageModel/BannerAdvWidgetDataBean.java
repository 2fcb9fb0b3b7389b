/*
 * Banner-ad widget data: a list of slides, each with a picture URL and a BaseActionBeanX for its
 * tap action. These sit on top of the fields shared through BaseWidgetsDataBean.
 */
package com.quaviza.common.model.LoveCarPageModel;

import java.util.List;

/**
 * 广告轮播组件
 */
public class BannerAdvWidgetDataBean extends BaseWidgetsDataBean {

    public WidgetDataBean widgetData;

    public static class WidgetDataBean {
        public List<BannerDataListBean> bannerDataList;

        public static class BannerDataListBean {
            private String picUrl;
            private BaseActionBeanX action;

            public String getPicUrl() {
                return picUrl;
            }

            public BaseActionBeanX getAction() {
                return action;
            }
        }
    }
}
