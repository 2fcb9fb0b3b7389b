/*
 * Builds a home-screen widget that lays out service menu items as pages of four-column icon grids
 * inside a pager with an indicator. onCreateView inflates the layout and caches the pager and the
 * state layout. setDatas has to run after it, because findMoreService writes to that cached pager.
 * setDatas casts the wrapper's data, splits the items into pages of eight, and sizes the pager
 * from the first page. It then installs a recycling adapter that binds each grid cell, and finally
 * registers a timed refresh with the base helper.
 */
package com.braroto.yjlife.feature.maxuswidget.service;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quaviza.common.analytics.AnalyticsCenter;
import com.quaviza.common.analytics.AnalyticsValue;
import com.quaviza.common.factory.ImageLoadFactory;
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

public class ServiceMenulHelper extends BaseWidgetHelper {

    /**
     * Both views are assigned in onCreateView and stay null until it has run.
     */
    private HaveIndicatorViewPager vpMpreService;
    private CustomStateLayout customStateLayout;

    public ServiceMenulHelper(Activity mContext) {
        super(mContext);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.item_service_menucode, null);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(layoutParams);
        vpMpreService = inflate.findViewById(R.id.vpMpreService);
        customStateLayout = inflate.findViewById(R.id.customStateLayout);

        return inflate;
    }

    @Override
    public void setDatas(WidgetWrapper wrapper) {
        // A null wrapper leaves whatever the pager currently shows untouched.
        if (wrapper == null) {

            return;
        }
        // Every exception is swallowed here, for example a ClassCastException when widgetData is
        // some other type. Because the refresh registration comes after findMoreService, a failure
        // while building the pages also skips setWidgerTimedRefresh.
        try {
            HomeServiceWidgetData serviceWidgetData = (HomeServiceWidgetData) wrapper.widgetData;
            findMoreService(serviceWidgetData);
            setWidgerTimedRefresh("service_page", wrapper.widgetData, wrapper.widgetConfig);

        } catch (Exception e) {

        }


    }

    /**
     * Only the first page sets the height, so all pages share it. For example, 8 items give one
     * page of 8, so ceil(8/4) = 2 rows and 20 + 2*85 = 190 dp. With 3 items there is 1 row and 105
     * dp, and when the split yields no pages the height stays 0.
     */
    private void findMoreService(HomeServiceWidgetData serviceWidget) {
        //所有功能列表
        List<List<HomeServiceWidgetData.ServiceDataBean>> memuss = ListUtils.split(serviceWidget.getServiceItemDataList(), 8);
        //默认高度(也就是 没点击更多高度)
        int finalIvHeight = 0;
        if (!ListUtils.isEmpty(memuss)) {
            int menuCount = memuss.get(0).size();
            int column = 4;
            int row = MathUtils.DivisionCeil(menuCount, column);
            int rowHeight = 85;
            finalIvHeight = 20 + row * rowHeight;
        }
        // A width of -1 is MATCH_PARENT, and the dp height is converted to pixels here.
        vpMpreService.setLayoutParams(new LinearLayout.LayoutParams(-1, UiUtils.dp2px(finalIvHeight)));
        vpMpreService.setPages(new RecyclingPagerAdapter() {
            @Override
            public int getCount() {
                return memuss.size();
            }

            @Override
            public View getView(int position, View reuse, ViewGroup container) {
                View view;
                Vh vh;
                // This is the view-holder pattern: a fresh view stores its holder as its tag, and
                // a reused view gets the holder back from that tag.
                if (reuse == null) {
                    vh = new Vh();
                    view = View.inflate(mContext, R.layout.item_lovecar_moreservice_viewpager, null);
                    vh.gv = view.findViewById(R.id.gv_moreService);
                    view.setTag(vh);
                } else {
                    view = reuse;
                    vh = (Vh) view.getTag();
                }
                // The column count must stay 4 to match the column value used for the height
                // calculation above.
                vh.gv.setNumColumns(4);

                // A new grid adapter is created on every getView call, fed with the sublist of up
                // to eight items for that page.
                Adapter<HomeServiceWidgetData.ServiceDataBean> bean = new Adapter<HomeServiceWidgetData.ServiceDataBean>(mContext, R.layout.item_service_menu_gridview, memuss.get(position)) {
                    @Override
                    protected void bindData(ViewHolder holder, final HomeServiceWidgetData.ServiceDataBean menu, int position) {
                        ImageLoadFactory.display(mContext, menu.getIconUrl(), holder.getImage(R.id.ivIcon));
                        // The badge image and badge text are shown only when a corner icon URL
                        // exists, and a missing corner text is shown as an empty string.
                        if (TextUtils.isEmpty(menu.getCornerIconUrl())) {
                            holder.getImage(R.id.ivBadge).setVisibility(View.GONE);
                            holder.getText(R.id.tvBadge).setVisibility(View.GONE);
                        } else {
                            holder.getImage(R.id.ivBadge).setVisibility(View.VISIBLE);
                            holder.getText(R.id.tvBadge).setVisibility(View.VISIBLE);
                            holder.getText(R.id.tvBadge).setText(TextUtils.isEmpty(menu.getCornerText()) ? "" : menu.getCornerText());
                            ImageLoadFactory.displayNoErrorImage(mContext, menu.getCornerIconUrl(), holder.getImage(R.id.ivBadge));
                        }
                        holder.getText(R.id.tvMoreServiceTitle).setText(menu.getName());
                        // The bottom caption is hidden when it is empty, so cells without it take
                        // less space.
                        if (TextUtils.isEmpty(menu.getBottomText())){
                            holder.getText(R.id.bottomText).setVisibility(View.GONE);
                        }else {
                            holder.getText(R.id.bottomText).setVisibility(View.VISIBLE);
                            holder.getText(R.id.bottomText).setText(menu.getBottomText());

                        }
                        holder.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps on items without an action or action data do nothing. The
                                // analytics call has its own try block, so a failure there still
                                // lets the action dispatch run.
                                if (menu != null && menu.getAction() != null && menu.getAction().getActionData() != null) {
                                    //埋点
                                    try {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("name", menu.getName());
                                        AnalyticsCenter.onEvent(mContext, AnalyticsValue.HOME_MENU, params, 0);
                                    } catch (Exception e) {

                                    }

                                    LoveCarActionAnalytics.actionClick(mContext, menu.getAction(), null);
                                }
                            }
                        });
                        holder.getText(R.id.tvBadge);
                    }
                };
                vh.gv.setAdapter(bean);
                return view;
            }

            class Vh {
                private NoScrollGridView gv;
            }
        });
        vpMpreService.setPageIndicatorResources(null);


    }
}
