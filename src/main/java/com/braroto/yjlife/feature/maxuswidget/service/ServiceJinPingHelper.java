/*
 * Binds a paged service grid widget: service items are cut into pages of ten, and each page is
 * shown as a five-column grid inside an indicator ViewPager. onCreateView inflates the layout and
 * caches the title views and the pager. setDatas later fills them through findMoreService with a
 * HomeServiceWidgetData and then schedules a timed refresh. The pager height is fixed from the row
 * count of the first page. Tapping a cell records a menu analytics event and dispatches that
 * item's action.
 */
package com.braroto.yjlife.feature.maxuswidget.service;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.common.analytics.AnalyticsCenter;
import com.quaviza.common.analytics.AnalyticsValue;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.common.model.LoveCarPageModel.MenuServiceWidgetDataBean;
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

/**
 * 更多服务（10宫格）
 */
public class ServiceJinPingHelper extends BaseWidgetHelper {
    /**
     * Holds every page of the grid; findMoreService sets its height explicitly instead of letting
     * it measure its content.
     */
    private HaveIndicatorViewPager vpMpreService;
    private TextView tvMoreServiceTitle;
    private TextView tvMoreServiceTitle2;
    private CustomStateLayout customStateLayout;

    public ServiceJinPingHelper(Activity context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View rootView = View.inflate(mContext, R.layout.item_service_moreservice, null);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // onCreateView must run before setDatas, because findMoreService writes into the views
        // cached here.
        tvMoreServiceTitle = (TextView) rootView.findViewById(R.id.tvMoreServiceTitle);
        tvMoreServiceTitle2 = (TextView) rootView.findViewById(R.id.tvMoreServiceTitle2);
        vpMpreService = (HaveIndicatorViewPager) rootView.findViewById(R.id.vpMpreService);
        customStateLayout = (CustomStateLayout) rootView.findViewById(R.id.customStateLayout);
        return rootView;
    }

    @Override
    public void setDatas(WidgetWrapper cardWrapper) {
        if (cardWrapper == null) {
            return;
        }
        // A null or non-HomeServiceWidgetData widgetData, or any failure while binding, throws
        // inside this block and is ignored. In that case the timed refresh is not scheduled.
        try {
            //金品服务
            findMoreService((HomeServiceWidgetData) cardWrapper.widgetData);
            setWidgerTimedRefresh("service_page", cardWrapper.widgetData, cardWrapper.widgetConfig);
        } catch (Exception e) {
        }
    }

    /**
     * Fills the title and subtitle from a MenuServiceWidgetDataBean and hides the subtitle when it
     * is empty. A position of exactly "LEFT" or "RIGHT" aligns that text to that side, still
     * centered vertically. Any other value, null included, centers it.
     */
    private void findTitle(MenuServiceWidgetDataBean data) {
        tvMoreServiceTitle.setText(data.getWidgetData().getTitle());
        tvMoreServiceTitle2.setText(data.getWidgetData().getSubtitle());
        tvMoreServiceTitle2.setVisibility(TextUtils.isEmpty(data.getWidgetData().getSubtitle()) ? View.GONE : View.VISIBLE);
        if (TextUtils.equals(data.getWidgetData().getTitlePosition(), "LEFT")) {
            tvMoreServiceTitle.setGravity(Gravity.LEFT | Gravity.CENTER);
        } else if (TextUtils.equals(data.getWidgetData().getTitlePosition(), "RIGHT")) {
            tvMoreServiceTitle.setGravity(Gravity.RIGHT | Gravity.CENTER);
        } else {
            tvMoreServiceTitle.setGravity(Gravity.CENTER);
        }
        if (TextUtils.equals(data.getWidgetData().getSubTitlePosition(), "LEFT")) {
            tvMoreServiceTitle2.setGravity(Gravity.LEFT | Gravity.CENTER);
        } else if (TextUtils.equals(data.getWidgetData().getSubTitlePosition(), "RIGHT")) {
            tvMoreServiceTitle2.setGravity(Gravity.RIGHT | Gravity.CENTER);
        } else {
            tvMoreServiceTitle2.setGravity(Gravity.CENTER);
        }

    }

    private void findMoreService(HomeServiceWidgetData data) {
        // Only the title is set, from the service name; the subtitle view keeps whatever it
        // already showed.
        tvMoreServiceTitle.setText(data.getServiceName());
        int commentHeight = 0;
        // The chunk size of 10 fills a page with two rows of five columns; for example, 23 items
        // give pages of 10, 10 and 3.
        List<List<HomeServiceWidgetData.ServiceDataBean>> memuss = ListUtils.split(data.getServiceItemDataList(), 10);
        // 按第一页的行数计算ViewPager高度
        if (!ListUtils.isEmpty(memuss)) {
            // Rows are ceil(first page size / 5), each 85 dp, plus 10 dp. Seven items give 2 rows
            // and 2*85+10 = 180 dp, and a full page of 10 also gives 180 dp. Every later page,
            // however short, shares this height.
            commentHeight = MathUtils.DivisionCeil(memuss.get(0).size(), 5) * 85 + 10;
        }

        // With no pages the height stays 0 dp, so the pager takes no space; dp2px converts the dp
        // value to pixels.
        vpMpreService.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dp2px(commentHeight)));
        vpMpreService.setPages(new RecyclingPagerAdapter() {
                                   @Override
                                   public int getCount() {
                                       // One pager page per chunk.
                                       return memuss.size();
                                   }

                                   @Override
                                   public View getView(int position, View convertView, ViewGroup parent) {
                                       JinPingGridHolder holder;
                                       // A reused page view carries its JinPingGridHolder as its
                                       // tag, so the grid is looked up once per inflated view. The
                                       // grid's adapter is still replaced on every call.
                                       if (convertView == null) {
                                           holder = new JinPingGridHolder();
                                           convertView = View.inflate(mContext, R.layout.item_lovecar_moreservice_viewpager, null);
                                           holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gv_moreService);
                                           convertView.setTag(holder);
                                       } else {
                                           holder = (JinPingGridHolder) convertView.getTag();
                                       }
                                       holder.gridView.setNumColumns(5);
                                       // Each page's grid gets a fresh adapter over that page's
                                       // chunk only, so positions in bindData count from 0 within
                                       // the page.
                                       holder.gridView.setAdapter(new Adapter<HomeServiceWidgetData.ServiceDataBean>(mContext, R.layout.item_lovecar_moreservice_gridview, memuss.get(position)) {
                                           @Override
                                           protected void bindData(ViewHolder holder, HomeServiceWidgetData.ServiceDataBean item, int position) {
                                               ImageLoadFactory.display(mContext, item.getIconUrl(), holder.getImage(R.id.ivIcon));
                                               // The badge image and text are shown or hidden
                                               // together, depending only on the corner icon URL. A
                                               // missing corner text shows as an empty label next
                                               // to the icon.
                                               if (TextUtils.isEmpty(item.getCornerIconUrl())) {
                                                   holder.getImage(R.id.ivBadge).setVisibility(View.GONE);
                                                   holder.getText(R.id.tvBadge).setVisibility(View.GONE);
                                               } else {
                                                   holder.getImage(R.id.ivBadge).setVisibility(View.VISIBLE);
                                                   holder.getText(R.id.tvBadge).setVisibility(View.VISIBLE);

                                                   holder.getText(R.id.tvBadge).setText(TextUtils.isEmpty(item.getCornerText()) ? "" : item.getCornerText());
                                                   ImageLoadFactory.displayNoErrorImage(mContext, item.getCornerIconUrl(), holder.getImage(R.id.ivBadge));
                                               }

                                               holder.getText(R.id.tvMoreServiceTitle).setText(item.getName());
                                               // The bottom label is hidden when its text is empty
                                               // and shown otherwise.
                                               if (TextUtils.isEmpty(item.getBottomText())) {
                                                   holder.getText(R.id.bottomText).setVisibility(View.GONE);
                                               } else {
                                                   holder.getText(R.id.bottomText).setVisibility(View.VISIBLE);
                                                   holder.getText(R.id.bottomText).setText(item.getBottomText());
                                               }

                                               // The listener is set on every bind, so a reused
                                               // cell always acts on the item it now shows.
                                               holder.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       // Cells whose item has no action or no action data
                                                       // ignore clicks.
                                                       if (item != null && item.getAction() != null && item.getAction().getActionData() != null) {
                                                           try {
                                                               //统计
                                                               HashMap<String, String> map = new HashMap<String, String>();
                                                               // The event is recorded under HOME_MENU with the
                                                               // item name. A failure is ignored so the dispatch
                                                               // still runs, and the dispatch passes the whole
                                                               // action object.
                                                               map.put("name", item.getName());
                                                               AnalyticsCenter.onEvent(mContext, AnalyticsValue.HOME_MENU, map, 0L);
                                                           } catch (Exception e) {

                                                           }
                                                           //action处理
                                                           LoveCarActionAnalytics.actionClick(mContext, item.getAction(), null);
                                                       }
                                                   }
                                               });

                                               holder.getText(R.id.tvBadge);
                                           }
                                       });
                                       return convertView;
                                   }

                                   // Tag object stored on each inflated page view, so reuse skips
                                   // findViewById.
                                   class JinPingGridHolder {
                                       private NoScrollGridView gridView;
                                   }
                               }

        );
        vpMpreService.setPageIndicatorResources(null);
    }
}
