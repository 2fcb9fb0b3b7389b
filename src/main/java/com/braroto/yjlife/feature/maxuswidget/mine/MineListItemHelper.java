/*
 * Shows the Mine page's vertical list of entries from MineListWidgetData in a RecyclerView.
 * setDatas stores the data, re-arms the mine-page timed refresh, sets a 10dp top gap and the
 * layout manager. It then creates the adapter on the first call, or hands the existing adapter a
 * copy of the new list. Each row shows an icon, a title, optional right text and an optional right
 * image. A click checks login when the action asks for it, logs an analytics event and runs the
 * row's action.
 */
package com.braroto.yjlife.feature.maxuswidget.mine;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.analytics.AnalyticsCenter;
import com.quaviza.common.analytics.AnalyticsValue;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.common.router.RouterFactory;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.adapter.RecyclerAdapter;
import com.braroto.yjlife.feature.adapter.RecyclerViewHolder;
import com.braroto.yjlife.feature.lovecar_widget_helper.basewidget.LoveCarActionAnalytics;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetHelper;
import com.braroto.yjlife.feature.maxuswidget.WidgetWrapper;
import com.braroto.yjlife.feature.model.mine.MineListWidgetData;
import com.braroto.yjlife.util.UiUtils;
import com.braroto.yjlife.widget.CustomStateLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class MineListItemHelper extends BaseWidgetHelper {
    private MineListWidgetData pageItems;

    CustomStateLayout customStateLayout;
    RecyclerView rv;
    /**
     * Built by the first setDatas; later calls only swap its data.
     */
    private RecyclerAdapter recyclerAdapter;

    public MineListItemHelper(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.widger_mine_itemlist, null);
        customStateLayout = (CustomStateLayout) view.findViewById(R.id.customStateLayout);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        return view;
    }

    /**
     * Requires a non-null wrapper whose widgetData is MineListWidgetData; the cast and field reads
     * below throw otherwise.
     */
    @Override
    public void setDatas(WidgetWrapper wrapper) {
        pageItems = (MineListWidgetData) wrapper.widgetData;

        // Only the timed-refresh setup is guarded; its exceptions are ignored so the list is still
        // bound.
        try {
            setWidgerTimedRefresh("mine_page", wrapper.widgetData, wrapper.widgetConfig);
        }catch (Exception ex){}

        // The cast needs the state layout to carry FrameLayout params; the gap is 10dp converted
        // to pixels.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) customStateLayout.getLayoutParams();
        layoutParams.topMargin = UiUtils.dp2px(10);//间隙
        customStateLayout.setLayoutParams(layoutParams);

        //原生recyclerview
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        // A new LinearLayoutManager is set on every call, and nested scrolling is off so the list
        // moves with its outer scrolling container.
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        // Reuse path: the adapter and its bindData stay the same and only the items change, copied
        // into a new ArrayList.
        if (recyclerAdapter!=null){
            recyclerAdapter.setData(new ArrayList<MineListWidgetData.PageListItem>(pageItems.getMyPageListItemDataList()));
            return;
        }
        recyclerAdapter = new RecyclerAdapter<MineListWidgetData.PageListItem>(mContext, R.layout.item_mine_listitem,pageItems.getMyPageListItemDataList()) {
            @Override
            protected void bindData(RecyclerViewHolder viewHolder, final MineListWidgetData.PageListItem data, int position) {
                // The divider is hidden on the first row but keeps its space, because INVISIBLE is
                // used rather than GONE.
                viewHolder.getView(R.id.line).setVisibility(position == 0 ? View.INVISIBLE:View.VISIBLE);
                ImageLoadFactory.display(mContext,data.pic,viewHolder.getImage(R.id.iv_icon));
                viewHolder.getText(R.id.tv_title).setText(data.detail);
                viewHolder.getView(R.id.rootView).setOnClickListener(v -> {
                    // Actions flagged as needing login send a logged-out user to login and stop
                    // there, with no analytics event.
                    if (data.action.isNeedLogin() && !BaseApplication.getUser_2().isLogin()){
                        RouterFactory.login();
                        return;
                    }
                    try {
                        // An analytics failure is swallowed so the action below still runs; the
                        // event carries the row's title.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", data.detail);
                        AnalyticsCenter.onEvent(mContext, AnalyticsValue.HOME_FLOAT, map, 0L);
                    } catch (Exception ex) {}

                    LoveCarActionAnalytics.actionClick(mContext,data.action,null);
                });
                TextView tv_balance_detail = viewHolder.getText(R.id.tv_balance_detail);
                // Empty right text hides the label while keeping its space.
                tv_balance_detail.setVisibility(TextUtils.isEmpty(data.rightText) ? View.INVISIBLE : View.VISIBLE);
                tv_balance_detail.setText(data.rightText);
                // With no right image, both background and image are cleared so a recycled row
                // does not keep an earlier row's picture, and the text hugs the right edge; with
                // an image, the text is centered over it.
                if (TextUtils.isEmpty(data.rightPic)) {
                    viewHolder.getImage(R.id.right_bg).setBackground(null);
                    viewHolder.getImage(R.id.right_bg).setImageDrawable(null);
                    tv_balance_detail.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    ImageLoadFactory.display(mContext, data.rightPic, viewHolder.getImage(R.id.right_bg));
                    tv_balance_detail.setGravity(Gravity.CENTER);
                }
                // Rows titled "我的积分" get white right text; every other row gets yellow.
                if (TextUtils.equals("我的积分", data.detail)) {
                    tv_balance_detail.setTextColor(mContext.getResources().getColor(R.color.main_white));
                } else {
                    tv_balance_detail.setTextColor(mContext.getResources().getColor(R.color.main_yellow));
                }
            }
        };

        rv.setAdapter(recyclerAdapter);
    }

    private void clickFunction(String detail) {}
}
