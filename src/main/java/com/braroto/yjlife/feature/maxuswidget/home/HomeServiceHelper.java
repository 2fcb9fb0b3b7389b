/*
 * Shows a "more services" grid split across swipeable pages, with up to ten service entries per
 * page laid out five to a row. setDatas registers the timed refresh and then passes the service
 * data to findMoreService, which splits the list into pages, sizes the pager from the first page
 * and installs a recycling page adapter. Each page holds a grid whose cells show an icon, a name,
 * an optional corner badge and optional bottom text. A tap logs an analytics event and then runs
 * the entry's action.
 */
package com.braroto.yjlife.feature.maxuswidget.home;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.analytics.AnalyticsCenter;
import com.quaviza.common.analytics.AnalyticsValue;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.common.model.LoveCarPageModel.MenuServiceWidgetDataBean;
import com.quaviza.commonutil.util.DensityUtil;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.util.MathUtils;
import com.quaviza.commonutil.widget.banner.salvage.RecyclingPagerAdapter;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.adapter.Adapter;
import com.braroto.yjlife.feature.adapter.ViewHolder;
import com.braroto.yjlife.feature.lovecar_widget_helper.basewidget.LoveCarActionAnalytics;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetHelper;
import com.braroto.yjlife.feature.maxuswidget.WidgetWrapper;
import com.braroto.yjlife.feature.model.home.HomeServiceWidgetData;
import com.braroto.yjlife.util.UiUtils;
import com.braroto.yjlife.widget.CustomStateLayout;
import com.braroto.yjlife.widget.HaveIndicatorViewPager;
import com.braroto.yjlife.widget.channel.NoScrollGridView;

import java.util.HashMap;
import java.util.List;

// 首页：更多服务
public class HomeServiceHelper extends BaseWidgetHelper {
    private TextView tvMoreServiceTitle; // 更多服务 标题
    private TextView tvMoreServiceTitle2; // 更多服务 副标题
    /**
     * Paging container whose height findMoreService sets from the number of rows on the first
     * page.
     */
    private HaveIndicatorViewPager vpMpreService;
    private CustomStateLayout customStateLayout;

    public HomeServiceHelper(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.item_lovecar_moreservice, null);
        // A 10 dp top margin, converted to pixels with the application context.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DensityUtil.dip2px(BaseApplication.get(), 10.0F), 0, 0);
        view.setLayoutParams(lp);
        tvMoreServiceTitle = (TextView) view.findViewById(R.id.tvMoreServiceTitle);
        tvMoreServiceTitle2 = (TextView) view.findViewById(R.id.tvMoreServiceTitle2);
        vpMpreService = (HaveIndicatorViewPager) view.findViewById(R.id.vpMpreService);
        customStateLayout = (CustomStateLayout) view.findViewById(R.id.customStateLayout);
        return view;
    }


    @Override
    public void setDatas(WidgetWrapper WrapeerBean) {
        if (WrapeerBean == null) return;
        try {
            // The timed refresh is set up first, so data of another type, which throws below,
            // does not stop it. The exception is logged.
            setWidgerTimedRefresh("home_page",WrapeerBean.widgetData,WrapeerBean.widgetConfig);
            findMoreService((HomeServiceWidgetData) WrapeerBean.widgetData);
        } catch (Exception e) {
            Log.e("HomeServiceHelper", "setDatas failed", e);
        }


    }

    private void findTitle(MenuServiceWidgetDataBean serviceDataBean) {
        tvMoreServiceTitle.setText(serviceDataBean.getWidgetData().getTitle());
        tvMoreServiceTitle2.setText(serviceDataBean.getWidgetData().getSubtitle());
        tvMoreServiceTitle2.setVisibility(TextUtils.isEmpty(serviceDataBean.getWidgetData().getSubtitle()) ? View.GONE : View.VISIBLE);

        if (TextUtils.equals(serviceDataBean.getWidgetData().getTitlePosition(), "LEFT")) {
            tvMoreServiceTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (TextUtils.equals(serviceDataBean.getWidgetData().getTitlePosition(), "RIGHT")) {
            tvMoreServiceTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            tvMoreServiceTitle.setGravity(Gravity.CENTER);
        }

        if (TextUtils.equals(serviceDataBean.getWidgetData().getSubTitlePosition(), "LEFT")) {
            tvMoreServiceTitle2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (TextUtils.equals(serviceDataBean.getWidgetData().getSubTitlePosition(), "RIGHT")) {
            tvMoreServiceTitle2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            tvMoreServiceTitle2.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 更多服务
     */
    private void findMoreService(HomeServiceWidgetData serviceDataBean) {
        // Splits the service list into consecutive pages of at most ten; for example, 23 entries
        // give pages of 10, 10 and 3.
        final List<List<HomeServiceWidgetData.ServiceDataBean>> memuss = ListUtils.split(serviceDataBean.getServiceItemDataList(), 10);
        // Stays 0 when there are no pages, which gives the pager zero height.
        int iddp = 0;
        if (!ListUtils.isEmpty(memuss)) {
            // The height comes from the first page only, since no later page holds more entries.
            // It allows 85 dp for each row of five plus 20 dp: 7 entries give ceil(7/5) = 2 rows,
            // so 2 × 85 + 20 = 190 dp, and a full page of 10 gives the same.
            iddp = MathUtils.DivisionCeil(memuss.get(0).size(), 5) * 85 + 20;// 每行 85dp，另加 20dp
        }

        vpMpreService.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(iddp)));
        vpMpreService.setPages(new RecyclingPagerAdapter() {

            @Override
            public int getCount() {
                // One pager page for each sublist from the split.
                return memuss.size();
            }

            @Override
            public View getView(int position, View contentView, ViewGroup container) {
                Vh vh;
                // A recycled page view carries its Vh in the tag, so only a new view is inflated
                // and looked up.
                if (contentView == null) {
                    vh = new Vh();
                    contentView = View.inflate(HomeServiceHelper.this.mContext, R.layout.item_lovecar_moreservice_viewpager, null);
                    vh.gv = (NoScrollGridView) contentView.findViewById(R.id.gv_moreService);
                    contentView.setTag(vh);
                } else {
                    vh = (Vh) contentView.getTag();
                }
                // The height sum in findMoreService assumes five entries per row, so the column
                // count and that sum must change together.
                vh.gv.setNumColumns(5);
                // A fresh grid adapter is set on each bind, holding only the entries of this page.
                vh.gv.setAdapter(new Adapter<HomeServiceWidgetData.ServiceDataBean>(HomeServiceHelper.this.mContext, R.layout.item_lovecar_moreservice_gridview, memuss.get(position)) {
                    @Override
                    protected void bindData(ViewHolder viewHolder, final HomeServiceWidgetData.ServiceDataBean menu, int position) {
                        ImageLoadFactory.display(HomeServiceHelper.this.mContext, menu.getIconUrl(), viewHolder.getImage(R.id.ivIcon));
                        // The badge image and text show only when a corner icon URL exists; a
                        // missing corner text then shows as empty.
                        if (TextUtils.isEmpty(menu.getCornerIconUrl())) {
                            viewHolder.getImage(R.id.ivBadge).setVisibility(View.GONE);
                            viewHolder.getText(R.id.tvBadge).setVisibility(View.GONE);
                        } else {
                            viewHolder.getImage(R.id.ivBadge).setVisibility(View.VISIBLE);
                            viewHolder.getText(R.id.tvBadge).setVisibility(View.VISIBLE);
                            viewHolder.getText(R.id.tvBadge).setText(TextUtils.isEmpty(menu.getCornerText()) ? "" : menu.getCornerText());
                            ImageLoadFactory.displayNoErrorImage(HomeServiceHelper.this.mContext, menu.getCornerIconUrl(), viewHolder.getImage(R.id.ivBadge));
                        }
                        viewHolder.getText(R.id.tvMoreServiceTitle).setText(menu.getName());
                        // The bottom text is hidden when it is empty.
                        if (TextUtils.isEmpty(menu.getBottomText())) {
                            viewHolder.getText(R.id.bottomText).setVisibility(View.GONE);
                        } else {
                            viewHolder.getText(R.id.bottomText).setVisibility(View.VISIBLE);
                            viewHolder.getText(R.id.bottomText).setText(menu.getBottomText());
                        }
                        viewHolder.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Taps on entries without an action or action data do nothing.
                                if (menu != null && menu.getAction() != null && menu.getAction().getActionData() != null) {
                                    // An analytics failure is swallowed so the action still runs;
                                    // the event records the entry's display name.
                                    try {
                                        HashMap map = new HashMap();
                                        map.put("name", menu.getName());
                                        AnalyticsCenter.onEvent(HomeServiceHelper.this.mContext, AnalyticsValue.HOME_MENU, map, 0L);
                                    }catch(Exception e){}
                                    LoveCarActionAnalytics.actionClick(HomeServiceHelper.this.mContext, menu.getAction(), null);
                                }
                            }
                        });
                        viewHolder.getText(R.id.tvBadge);
                    }
                });
                return contentView;
            }

            // Holds the page's grid so a recycled view skips findViewById.
            class Vh {
                private NoScrollGridView gv;
            }
        });
        vpMpreService.setPageIndicatorResources(null);
    }
}
