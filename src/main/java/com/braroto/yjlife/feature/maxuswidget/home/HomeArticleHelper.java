/*
 * Shows a vertical list of recommended articles, each with an icon, picture, title and
 * description, and routes a tapped row to its action. setDatas casts the widget data and passes it
 * to setData, which builds the adapter and list setup once and afterwards only replaces the items.
 */
package com.braroto.yjlife.feature.maxuswidget.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.commonutil.util.ListUtils;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.adapter.RecyclerAdapter;
import com.braroto.yjlife.feature.adapter.RecyclerViewHolder;
import com.braroto.yjlife.feature.lovecar_widget_helper.basewidget.LoveCarActionAnalytics;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetHelper;
import com.braroto.yjlife.feature.maxuswidget.WidgetWrapper;
import com.braroto.yjlife.feature.model.home.HomeRecommendWidgetData;

/**
 * 首页：为你推荐
 *
 */

public class HomeArticleHelper extends BaseWidgetHelper {
    private RecyclerView recycle_article;
    private RecyclerAdapter<HomeRecommendWidgetData.RecommendItemData> articleAdapter;
    private View customStateLayout;

    public HomeArticleHelper(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.home_article, null);
        customStateLayout = view.findViewById(R.id.customStateLayout);
        recycle_article = (RecyclerView) view.findViewById(R.id.recycle_article);
        return view;
    }


    @Override
    public void setDatas(WidgetWrapper WrapeerBean) {
        // There is no null check; a null wrapper or data of another type throws and is silently
        // ignored, leaving the list unchanged.
        try {
            setData((HomeRecommendWidgetData) WrapeerBean.widgetData);
        } catch (Exception e) {
        }
    }


    /**
     * 为你推荐
     *
     * @param recommendData
     */
    private void setData(HomeRecommendWidgetData recommendData) {
        // The adapter, layout manager and click handler are created only on the first call; later
        // calls reuse them.
        if (articleAdapter == null) {
            (articleAdapter = new RecyclerAdapter<HomeRecommendWidgetData.RecommendItemData>(mContext, R.layout.item_home_article) {
                @Override
                protected void bindData(RecyclerViewHolder holder, HomeRecommendWidgetData.RecommendItemData data, int position) {
                    ImageView iv_user_icon = holder.getImage(R.id.iv_user_icon);
                    TextView tv_title = holder.getText(R.id.tv_title);
                    TextView tv_description = holder.getText(R.id.tv_description);
                    ImageView iv_pic = holder.getImage(R.id.iv_pic);
                    ImageLoadFactory.display(mContext, data.icon, iv_user_icon);
                    ImageLoadFactory.display(mContext, data.pic, iv_pic);
                    tv_title.setText(data.content);
                    tv_description.setText(data.detail);
                }
            }).setOnItemClickListener((view, position) -> {
                // The item is read back from the adapter by position, so the click follows
                // whatever list was set last; rows without an action are ignored.
                HomeRecommendWidgetData.RecommendItemData itemData = articleAdapter.getItem(position);
                if (itemData != null && itemData.action != null)
                    LoveCarActionAnalytics.actionClick(mContext, itemData.action, null);
            });
            recycle_article.setLayoutManager(new LinearLayoutManager(mContext));
            // Nested scrolling is off, so the list scrolls with the enclosing page instead of on
            // its own.
            recycle_article.setNestedScrollingEnabled(false);
            recycle_article.setAdapter(articleAdapter);
        }
        // A null or empty list keeps the items already shown rather than clearing them.
        if (!ListUtils.isEmpty(recommendData.recommendItemDataList)) {
            articleAdapter.setData(recommendData.recommendItemDataList);
        }
    }
}
