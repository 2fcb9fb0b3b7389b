/*
 * Binds an auto-scrolling image banner widget for the service page. onCreateView inflates the
 * layout, and setDatas then passes a HomeBannerWidgetData and its HomeBannerWidgetConfig to
 * findActiveBanner. That method builds the banner pages and sets the indicator dots, looping and
 * auto-play; setDatas then schedules a timed refresh. The inner holder draws each page, and a
 * click on it sends an analytics event and dispatches the item's action. onPause records the
 * visible page and onResume restores it before restarting the scroll.
 */
package com.braroto.yjlife.feature.maxuswidget.service;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.quaviza.common.analytics.AnalyticsCenter;
import com.quaviza.common.analytics.AnalyticsValue;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.widget.banner.CBPageAdapter;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.adapter.LoveCarActiveBannerAdapter;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetHelper;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsConfig;
import com.braroto.yjlife.feature.maxuswidget.WidgetActionAnalytics;
import com.braroto.yjlife.feature.maxuswidget.WidgetWrapper;
import com.braroto.yjlife.feature.model.home.HomeBannerWidgetConfig;
import com.braroto.yjlife.feature.model.home.HomeBannerWidgetData;
import com.braroto.yjlife.widget.CustomStateLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动banner
 */
public class ServiceBannerHelper extends BaseWidgetHelper {
    private CustomStateLayout customStateLayout;
    private CBPageAdapter activeBannerAdapter;
    private ConvenientBanner banner;
    /**
     * Page index saved in onPause and restored in onResume; it is 0 until the first pause.
     */
    private int bannerCurrentItem;

    public ServiceBannerHelper(Activity context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View rootView = View.inflate(mContext, R.layout.layout_service_banner, null);
        customStateLayout = (CustomStateLayout) rootView.findViewById(R.id.customStateLayout);
        return rootView;
    }

    @Override
    public void setDatas(WidgetWrapper cardWrapper) {
        if (cardWrapper == null) {
            return;
        }
        // Any exception from the casts or the binding below is caught and ignored, so a wrong data
        // or config type does not crash the page. When widgetData is null the banner is not bound,
        // but the timed refresh is still scheduled.
        try {
            //活动
            if (cardWrapper.widgetData != null) {
                findActiveBanner((HomeBannerWidgetData) cardWrapper.widgetData, cardWrapper.widgetConfig);
            }
            setWidgerTimedRefresh("service_page", cardWrapper.widgetData, cardWrapper.widgetConfig);
        } catch (Exception e) {
        }
    }

    private void findActiveBanner(HomeBannerWidgetData itemDataBean, BaseWidgetsConfig baseWidgetsConfig) {
        banner = (ConvenientBanner) findViewById(R.id.rvLoveCarActiveBanner);
        // An empty list is swapped for a new empty ArrayList, so every later size() check and the
        // setPages call receive that list.
        if (ListUtils.isEmpty(itemDataBean.getBannerItemData())) {
            itemDataBean.setBannerItemData(new ArrayList<>());
        }
        boolean firstCall = activeBannerAdapter == null;
        if (firstCall) {
            // A non-null adapter is what marks that setPages has already been done.
            activeBannerAdapter = new CBPageAdapter<>(() -> new LoveCarActiveBannerAdapter());
        }
        // Pages are rebuilt only on the first call or when the item count differs from the
        // adapter's count. A refresh with the same number of items keeps the existing pages.
        if (firstCall || itemDataBean.getBannerItemData().size() != activeBannerAdapter.getCount()) {
            activeBannerAdapter.setDatas(itemDataBean.getBannerItemData());
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public HomeActiveBannerAdapterHolder createHolder(View itemView) {
                    return new HomeActiveBannerAdapterHolder(itemView);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.banner_service;
                }
            }, itemDataBean.getBannerItemData());
        }
        //设置底部小白点
        banner.setPageIndicator(new int[]{R.drawable.page_lovecar_indicator_gray, R.drawable.page_lovecar_indicator_orange});
        // The config is cast directly; a null or different config type throws here and the catch
        // in setDatas absorbs it.
        HomeBannerWidgetConfig bannerWidgetConfig = (HomeBannerWidgetConfig) baseWidgetsConfig;
        //多于一张时显示指示点
        banner.setPointViewVisible(itemDataBean.getBannerItemData().size() > 1);
        //是否自动播放设置
        if (bannerWidgetConfig.autoPlay) {
            // interval is multiplied by 1000 to pass milliseconds, so an interval of 3 turns the
            // page every 3000 ms.
            banner.startTurning(bannerWidgetConfig.interval * 1000L);
        } else {
            banner.stopTurning();
        }
        // Looping needs both more than one item and autoPlay: two items with autoPlay true loop,
        // and a single item never loops.
        banner.setCanLoop(itemDataBean.getBannerItemData().size() > 1 ? bannerWidgetConfig.autoPlay : false);
    }

    private class HomeActiveBannerAdapterHolder extends Holder<HomeBannerWidgetData.BannerItemDataBean> {
        private ImageView ivPic;

        public HomeActiveBannerAdapterHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View itemView) {
            ivPic = (ImageView) itemView.findViewById(com.quaviza.common.R.id.iv);
        }

        @Override
        public void updateUI(HomeBannerWidgetData.BannerItemDataBean data) {
            ImageLoadFactory.display(mContext, data.getPicUrl(), ivPic);
            ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing unless the item has an action that carries action data.
                    if (data != null && data.getAction() != null && data.getAction().getActionData() != null) {
                        try {
                            //统计
                            HashMap<String, String> map = new HashMap<String, String>();
                            // The event is recorded under HOME_FLOAT and named by the router URL.
                            // A failure here is ignored, so the action dispatch below still runs.
                            map.put("name", data.getAction().getActionData().getRouterUrl());
                            AnalyticsCenter.onEvent(mContext, AnalyticsValue.HOME_FLOAT, map, 0L);
                        } catch (Exception e) {

                        }
                        //action处理

                        WidgetActionAnalytics.actionClick(mContext, data.getAction().getActionName(), data.getAction().getActionData().getRouterUrl(), data.getAction().getEventDto(), null);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing happens while findActiveBanner has never run. Otherwise the banner stops, jumps
        // without animation to the page saved in onPause, and restarts turning after a 1000 ms
        // delay.
        if (banner != null) {
            banner.stopTurning();
            banner.setCurrentItem(bannerCurrentItem, false);
            banner.postDelayed(() -> banner.startTurning(), 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            try {
                // Saves the visible page for onResume; if getCurrentItem throws, the exception is
                // ignored and the previous value is kept.
                bannerCurrentItem = banner.getCurrentItem();
            } catch (Exception e) {
            }
        }
    }
}
