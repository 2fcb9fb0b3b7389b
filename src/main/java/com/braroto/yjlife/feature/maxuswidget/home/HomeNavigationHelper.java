/*
 * Draws the home page's top navigation bar: a title and three icons, one on the left and two on
 * the right, each with its own red-dot marker. setDatas stretches the bar to the screen width,
 * fills it from the navigation data and registers the widget's timed refresh. Taps on any of the
 * three icons go unchanged to the listener given to the constructor, which must tell them apart by
 * the tapped view.
 */
package com.braroto.yjlife.feature.maxuswidget.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.commonutil.util.DisplayHelper;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetHelper;
import com.braroto.yjlife.feature.maxuswidget.WidgetWrapper;
import com.braroto.yjlife.feature.model.EventBusMessage;
import com.braroto.yjlife.feature.model.home.HomeNavigationWidgetData;
import com.braroto.yjlife.widget.CustomStateLayout;

import org.greenrobot.eventbus.Subscribe;

public class HomeNavigationHelper extends BaseWidgetHelper {
    private CustomStateLayout customStateLayout;
    private AppCompatTextView tv_title;// 标题
    private AppCompatImageView iv_left1, iv_right1, iv_right2;// 图标
    private View left1_point, right1_point, right2_point;// 小红点
    /**
     * Shared by all three icons; it may be null, in which case taps do nothing.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Root view kept so setDatas can resize it after inflation.
     */
    private View v;

    public HomeNavigationHelper(Activity activity, View.OnClickListener mOnClickListener) {
        super(activity);
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public View onCreateView() {
        v = View.inflate(mContext, R.layout.navigationhome, null);
        iv_left1 = (AppCompatImageView) v.findViewById(R.id.iv_left1);
        iv_right1 = (AppCompatImageView) v.findViewById(R.id.iv_right1);
        iv_right2 = (AppCompatImageView) v.findViewById(R.id.iv_right2);
        tv_title = (AppCompatTextView) v.findViewById(R.id.tv_title);
        left1_point = v.findViewById(R.id.left1_point);
        right1_point = v.findViewById(R.id.right1_point);
        right2_point = v.findViewById(R.id.right2_point);
        return v;
    }


    @Override
    public void setDatas(WidgetWrapper WrapeerBean) {
        if (WrapeerBean == null) return;
        try {
            // On every data update the width is forced to the full screen width and the height
            // wraps its content.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayHelper.getScreenWidth(mContext), LinearLayout.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);
            // If the data is of another type or any of the three items is null, an exception is
            // thrown and swallowed, and the timed refresh below is not registered.
            setNaviation((HomeNavigationWidgetData) WrapeerBean.widgetData);
            setWidgerTimedRefresh("home_page",WrapeerBean.widgetData,WrapeerBean.widgetConfig);
        } catch (Exception e) {
        }
    }


    /**
     * 设置导航数据
     *
     * @param defaultNavigation
     */
    private void setNaviation(HomeNavigationWidgetData defaultNavigation) {
        // A null or empty title shows as an empty string.
        tv_title.setText(TextUtils.isEmpty(defaultNavigation.getTitle()) ? "" : defaultNavigation.getTitle());
        ImageLoadFactory.display(mContext, defaultNavigation.getLeft1Item().getIconUrl(), iv_left1);
        ImageLoadFactory.display(mContext, defaultNavigation.getRight1Item().getIconUrl(), iv_right1);
        ImageLoadFactory.display(mContext, defaultNavigation.getRight2Item().getIconUrl(), iv_right2);
        // GONE rather than INVISIBLE, so a hidden dot takes no space.
        if (defaultNavigation.getLeft1Item().isShowRedPoint()) {
            left1_point.setVisibility(View.VISIBLE);
        } else {
            left1_point.setVisibility(View.GONE);
        }
        if (defaultNavigation.getRight1Item().isShowRedPoint()) {
            right1_point.setVisibility(View.VISIBLE);
        } else {
            right1_point.setVisibility(View.GONE);
        }
        if (defaultNavigation.getRight2Item().isShowRedPoint()) {
            right2_point.setVisibility(View.VISIBLE);
        } else {
            right2_point.setVisibility(View.GONE);
        }

        // Listeners are set again on each update, and each one replaces the previous listener on
        // the same view.
        iv_left1.setOnClickListener(view -> {
            if(mOnClickListener != null)
                mOnClickListener.onClick(view);
        });
        iv_right1.setOnClickListener(view -> {
            if(mOnClickListener != null)
                mOnClickListener.onClick(view);
        });
        iv_right2.setOnClickListener(view -> {
            if(mOnClickListener != null)
                mOnClickListener.onClick(view);
        });
    }


    @Subscribe
    public void onEvnet(EventBusMessage eventBusMessage) {

    }

}
