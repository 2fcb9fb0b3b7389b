/*
 * Builds the home-page shortcut card and fills it from HomeShortCutWidgetData each time setDatas
 * receives a wrapper. The status value picks one of three looks. Status "3" shows the car series,
 * the update text, the refresh button and a four-column grid of the first page of car items.
 * Status "2" shows the series without the grid, and any other status shows an add-car prompt. The
 * refresh button and a "changeCar" bus message both call the inherited refresh(); only the button
 * sets the refreshed flag, so only that path shows the success toast on the next setDatas.
 * setDatas also re-arms the base class's timed refresh for the home page.
 */
package com.braroto.yjlife.feature.maxuswidget.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.quaviza.common.analytics.AnalyticsCenter;
import com.quaviza.common.analytics.AnalyticsValue;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.util.UIHelper;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.adapter.Adapter;
import com.braroto.yjlife.feature.adapter.ViewHolder;
import com.braroto.yjlife.feature.lovecar_widget_helper.basewidget.LoveCarActionAnalytics;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetHelper;
import com.braroto.yjlife.feature.maxuswidget.WidgetWrapper;
import com.braroto.yjlife.feature.model.EventBusMessage;
import com.braroto.yjlife.feature.model.home.HomeShortCutWidgetData;
import com.braroto.yjlife.widget.CustomStateLayout;
import com.braroto.yjlife.widget.channel.NoScrollGridView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomeShortCutHelper extends BaseWidgetHelper {

    // 占位布局
    private CustomStateLayout customStateLayout;

    // 快捷项
    private LinearLayout ll_refresh;
    private LinearLayout ll_title;
    private NoScrollGridView gv_shortcut;
    private AppCompatImageView iv_car_icon;
    private AppCompatTextView tv_description, tv_activity;

     /**
      * Set only by the refresh button. The next setDatas shows the success toast once and clears
      * it.
      */
     private boolean refreshed = false;// 主动刷新用Toast提示成功

    public HomeShortCutHelper(Activity activity) {
        super(activity);
    }


    /**
     * Inflates the card and caches its child views; setDatas dereferences these fields, so it
     * needs onCreateView to have run first.
     */
    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.item_home_shortcut, null);
        customStateLayout = (CustomStateLayout) view.findViewById(R.id.customStateLayout);
        gv_shortcut = (NoScrollGridView) view.findViewById(R.id.gv_shortcut);
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        iv_car_icon = (AppCompatImageView) view.findViewById(R.id.iv_car_icon);
        tv_description = (AppCompatTextView) view.findViewById(R.id.tv_description);
        tv_activity = (AppCompatTextView) view.findViewById(R.id.tv_activity);
        ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);

        return view;
    }

    /**
     * A car switch arrives as a message whose event is "changeCar" and reloads this card without
     * the toast, since refreshed is left untouched; null messages and other events are ignored.
     */
    @Subscribe
    public void onEvnet(EventBusMessage msg) {
        if (msg == null) return;
        if (TextUtils.equals(msg.event,"changeCar")){
            refresh();
        }
    }


    /**
     * The toast check runs before the bind, so the toast fires once per button press even if
     * binding then throws. Data that is not HomeShortCutWidgetData fails the cast, and that
     * exception, like any other in this block, is dropped: the card stays as it was and the timed
     * refresh is not set.
     */
    @Override
    public void setDatas(final WidgetWrapper wrapper) {
        if (wrapper == null) return;
        try {
            if (refreshed) {
                refreshed = false;
                UIHelper.showToast("刷新成功", mContext);
            }
            findMoreShortCut((HomeShortCutWidgetData) wrapper.widgetData);

            setWidgerTimedRefresh("home_page",wrapper.widgetData,wrapper.widgetConfig);
        } catch (Exception ex) {
        }
    }


    /**
     * Rebinds every view from bean. The listeners are set again on each call, replacing the
     * earlier ones, so clicks always act on the latest bean.
     */
    private void findMoreShortCut(final HomeShortCutWidgetData bean) {
        ll_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before refresh() so that the setDatas that follows knows this reload came
                // from the button.
                refreshed = true;
                refresh();
            }
        });


        //用车之家，爱车认证司机
        if (TextUtils.equals("3", bean.getStatus()) || TextUtils.equals("2", bean.getStatus())) {
            // Statuses "2" and "3" both count as a certified car: owner icon, series name (blank
            // when missing) and visible activity text.
            iv_car_icon.setBackgroundResource(R.mipmap.shortcut_carowner);
            tv_activity.setVisibility(View.VISIBLE);
            tv_description.setText("我的爱车: " + (TextUtils.isEmpty(bean.getSeries()) ? "" : bean.getSeries()));
            if (TextUtils.equals("3", bean.getStatus())) {//展示第一页车况，每页最多8项
                ll_refresh.setVisibility(View.VISIBLE);
                gv_shortcut.setVisibility(View.VISIBLE);
                // Chunks the car items into pages of at most 8. With 10 items that gives pages of
                // 8 and 2; only the first is shown, and in 4 columns it fills two rows.
                List<List<HomeShortCutWidgetData.CarNetworkingItemData>> datas = ListUtils.split(bean.getCarNetworkingItemDataList(), 8);
                tv_activity.setText(TextUtils.isEmpty(bean.getUpdateTimeText()) ? "" : bean.getUpdateTimeText());
                gv_shortcut.setNumColumns(4);
                // Only page 0 is bound; later pages are never displayed.
                List<HomeShortCutWidgetData.CarNetworkingItemData> datas_1 = datas.get(0);
                gv_shortcut.setAdapter(new Adapter<HomeShortCutWidgetData.CarNetworkingItemData>(mContext, R.layout.item_shortcut_gridview, datas_1) {
                    @Override
                    protected void bindData(ViewHolder viewHolder, HomeShortCutWidgetData.CarNetworkingItemData data, int position) {
                        // getValve() fills the large value line and getName() the caption under
                        // it.
                        viewHolder.getText(R.id.tv_name).setText(data.getValve());
                        viewHolder.getText(R.id.bottomText).setText(data.getName());

                    }
                });
            } else {
                // Status "2" keeps the owner header but hides the grid, the update text and the
                // refresh button.
                gv_shortcut.setVisibility(View.GONE);
                tv_activity.setVisibility(View.GONE);
                ll_refresh.setVisibility(View.GONE);
            }

        }
        else {
            // Any other status, including null, prompts the user to certify a car and shows only
            // the update text.
            ll_refresh.setVisibility(View.GONE);
            gv_shortcut.setVisibility(View.GONE);
            tv_activity.setVisibility(View.VISIBLE);
            iv_car_icon.setBackgroundResource(R.mipmap.shortcut_addcar);
            tv_activity.setText(TextUtils.isEmpty(bean.getUpdateTimeText()) ? "" : bean.getUpdateTimeText());
            tv_description.setText("请认证你的爱车");
        }

        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing unless the bean carries an action with action data.
                if (bean != null && bean.getclickAction() != null && bean.getclickAction().getActionData() != null) {
                    try {
                        // Analytics has its own try block so a failure there cannot stop the
                        // action below from running; the event is tagged with the action's router
                        // URL.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", bean.getclickAction().getActionData().getRouterUrl());
                        AnalyticsCenter.onEvent(mContext, AnalyticsValue.HOME_SHORTCUT, map, 0L);
                    } catch (Exception ex) {

                    }
                    LoveCarActionAnalytics.actionClick(mContext,bean.getclickAction(),null);
                }
            }
        });
    }
}
