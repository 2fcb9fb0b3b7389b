/*
 * Shows a looping image carousel for a home-page widget; each slide loads a picture and, when
 * tapped, logs an analytics event and then runs the slide's action. setDatas passes the widget
 * data and config to findActiveBanner, which fills the banner and sets its timing, and then
 * registers the widget's timed refresh. onPause remembers the visible slide and onResume restores
 * it, so the two calls are meant to come in pairs around a pause.
 */
package com.braroto.yjlife.feature.maxuswidget.home;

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
 * 首页：金刚卡活动条幅实现类
 */
public class ActiveBannerHelper extends BaseWidgetHelper{
    private ConvenientBanner banner;
    private CBPageAdapter activeBannerAdapter;
    /**
     * Slide index saved by onPause and restored by onResume; it stays 0 until the first pause.
     */
    private int bannerCurrentItem;
    private CustomStateLayout customStateLayout;

    public ActiveBannerHelper(Activity mContext) {
        super(mContext);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.layout_lovecar_active_banner2, null);
        customStateLayout = (CustomStateLayout) view.findViewById(R.id.customStateLayout);
        return view;
    }


    @Override
    public void setDatas(WidgetWrapper WrapeerBean) {
        if (WrapeerBean == null) return;
        try {
            // With no widget data the banner is left as it was, but the timed refresh below is
            // still registered.
            if (WrapeerBean.widgetData!=null) {
                // A data object of another type throws here and the empty catch swallows it, so
                // the timed refresh on the next line is skipped as well.
                findActiveBanner((HomeBannerWidgetData) WrapeerBean.widgetData,WrapeerBean.widgetConfig);
            }
            setWidgerTimedRefresh("home_page",WrapeerBean.widgetData,WrapeerBean.widgetConfig);
        } catch (Exception e) {
        }
    }

    // 活动条幅
    private void findActiveBanner(HomeBannerWidgetData dataBean, BaseWidgetsConfig widgetConfig) {
        banner = (ConvenientBanner) findViewById(R.id.rvLoveCarActiveBanner);
        // A null or empty list is replaced by an empty one, so the size checks below never meet
        // null.
        if(ListUtils.isEmpty(dataBean.getBannerItemData())){
            dataBean.setBannerItemData(new ArrayList<HomeBannerWidgetData.BannerItemDataBean>());
        }
        CBViewHolderCreator holderCreator = new CBViewHolderCreator() {
            @Override
            public HomeActiveBannerAdapterHolder createHolder(View itemView) {
                return new HomeActiveBannerAdapterHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_lovecar_active;
            }
        };
        // On later calls the pages are rebuilt only when the item count differs from what the
        // adapter reports, so a new list of the same size keeps the old slides.
        if (activeBannerAdapter != null) {
            if (dataBean.getBannerItemData().size() != activeBannerAdapter.getCount()) {
                activeBannerAdapter.setDatas(dataBean.getBannerItemData());
                banner.setPages(holderCreator, dataBean.getBannerItemData());
            }
        } else {
            activeBannerAdapter = new CBPageAdapter<>(() -> new LoveCarActiveBannerAdapter());
            // First call: binds the holder, the item layout and the list to the banner.
            banner.setPages(holderCreator, dataBean.getBannerItemData());
        }
        banner.setPageIndicator(new int[]{R.drawable.page_lovecar_indicator_gray, R.drawable.page_lovecar_indicator_orange});
        // A config of another type throws here; the exception reaches the catch in setDatas, so
        // the indicator set above stays but turning and looping are not updated.
        HomeBannerWidgetConfig homeBannerWidgetConfig=(HomeBannerWidgetConfig)widgetConfig;
        // Dots and looping both need at least two items; looping also needs autoPlay from the
        // config, so a single slide never loops.
        banner.setPointViewVisible((dataBean.getBannerItemData().size() > 1));
        // The config interval is in seconds, so an interval of 3 gives startTurning(3000)
        // milliseconds.
        banner.startTurning(homeBannerWidgetConfig.interval * 1000L);
        banner.setCanLoop(dataBean.getBannerItemData().size() > 1 && homeBannerWidgetConfig.autoPlay);
    }


    /**
     * Binds one slide: it loads the slide's picture and wires the tap handler for that item.
     */
    private class HomeActiveBannerAdapterHolder extends Holder<HomeBannerWidgetData.BannerItemDataBean> {
        private ImageView ivPic;

        public HomeActiveBannerAdapterHolder(View itemView) {
            super(itemView);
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
                    // Taps on a slide whose action or action data is missing do nothing.
                    if(data!=null&&data.getAction()!=null&&data.getAction().getActionData()!=null){
                        // An analytics failure is swallowed so the widget action below still runs.
                        try{
                            HashMap map = new HashMap();
                            map.put("name", data.getAction().getActionData().getRouterUrl());
                            AnalyticsCenter.onEvent(mContext, AnalyticsValue.HOME_FLOAT, map, 0L);
                        }catch(Exception e){}
                        WidgetActionAnalytics.actionClick(mContext,data.getAction().getActionName(),data.getAction().getActionData().getRouterUrl(),data.getAction().getEventDto(),null);
                    }
                }
                });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (banner != null){
            // Turning is stopped before jumping back to the saved slide without animation, then
            // restarted after one second so the first auto-scroll does not fire at once.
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
                // Errors while reading the position are ignored and the last saved index is kept.
                bannerCurrentItem = banner.getCurrentItem();
            } catch (Exception e) {
            }
        }
    }

}
