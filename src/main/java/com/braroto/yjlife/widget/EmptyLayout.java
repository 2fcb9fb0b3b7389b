/*
 * A placeholder view that switches between hidden, loading, no-data and network-error looks by
 * toggling a progress wheel, an image, a message and a reload label inflated from
 * layout_empty_view. Callers drive it through either setEmptyView overload; both record the state
 * in the shared currentState and skip a call whose state is already set. Taps anywhere on the
 * layout reach onClick, which forwards to the caller's listener only in the clickable states. In
 * NET_ERROR it first checks connectivity and opens system settings when offline.
 */
package com.braroto.yjlife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.commonutil.util.NetworkUtils;
import com.quaviza.commonutil.util.SysIntentUtil;
import com.braroto.yjlife.R;

/**
 * Title: EmptyLayout
 */

public class EmptyLayout extends LinearLayout implements View.OnClickListener{

    /**
     * Caller's retry handler; while it is null, taps do nothing.
     */
    private View.OnClickListener listener;
    /**
     * Only the NET_ERROR and unknown-state branches set this true, so taps while loading, empty or
     * hidden are ignored.
     */
    private boolean clickEnable = false;
    private ProgressWheel mProgressWheel;
    private ImageView ivEmpty;
    private TextView tvMessage;
    private TextView btnReload;

    /**
     * State codes for setEmptyView. Any other int takes the default branch, which shows the error
     * look with the reload label.
     */
    public static final int DEFAULT = 0;
    public static final int LOADING = 1;
    public static final int NO_DATA = 2;
    public static final int NET_ERROR = 3;
    /**
     * Starts at DEFAULT, matching the GONE visibility set in the constructor, so a first
     * setEmptyView(DEFAULT) returns early.
     */
    private int currentState = DEFAULT;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Every constructor ends here. The layout is inflated into this view before the children are
     * looked up, so those ids must exist in layout_empty_view.
     */
    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this, true);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        mProgressWheel = (ProgressWheel) findViewById(R.id.base_progress_wheel);
        ivEmpty = (ImageView) findViewById(R.id.base_iv_empty);
        tvMessage = (TextView) findViewById(R.id.base_tv_empty_message);
        btnReload= (TextView) findViewById(R.id.btn_reload);
        // The layout is its own listener, so every tap passes through onClick's state checks
        // before reaching the caller.
        setOnClickListener(this);
        setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        if (clickEnable) {
            // 判断是否有网络，并且给出相应的提示
            if (currentState == NET_ERROR) {
                // When connected, the caller gets the click to retry. When offline, the user is
                // sent to system settings instead and the listener is not called.
                if (NetworkUtils.isConnected(getContext())) {
                    if (listener != null)
                        listener.onClick(view);
                } else {
                    SysIntentUtil.goSettings(getContext());
                }
            } else {
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        }
    }

    /**
     *中间加载中的点击监听，供外部实现
     */
    public void setEmptyClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置emptyLayout的当前状态
     *
     * @param state
     */
    public void setEmptyView(int state) {
        // 如果当前状态和要设置的状态相同，就不处理
        if (currentState == state) {
            return;
        }
        switch (state) {
            case LOADING:
                // Any earlier drawable is cleared, the image and reload label are hidden, and the
                // wheel is shown with a loading message.
                clickEnable = false;
                ivEmpty.setImageDrawable(null);
                setVisibility(View.VISIBLE);

                ivEmpty.setVisibility(View.GONE);
                btnReload.setVisibility(View.GONE);
                tvMessage.setText("加载中...");
                mProgressWheel.setVisibility(View.VISIBLE);
                break;
            case NO_DATA:
                setVisibility(View.VISIBLE);
                mProgressWheel.setVisibility(View.GONE);
                ivEmpty.setVisibility(View.VISIBLE);

                tvMessage.setText("暂无数据");
                ivEmpty.setBackgroundResource(R.mipmap.bg_loaderror);
                ivEmpty.setBackgroundResource(R.mipmap.bg_loadnodata);
                ivEmpty.setImageResource(R.mipmap.ic_net_error);
                btnReload.setVisibility(View.GONE);
                clickEnable = false;
                break;
            case NET_ERROR:
                setVisibility(View.VISIBLE);
                mProgressWheel.setVisibility(View.GONE);
                ivEmpty.setVisibility(View.VISIBLE);
                tvMessage.setText("网络加载失败\n请刷新或检查网络");

                ivEmpty.setBackgroundResource(R.mipmap.bg_loaderror);
                btnReload.setVisibility(View.VISIBLE);
                clickEnable = true;
                break;
            // Only the container is hidden. The children keep their last visibility, and each
            // visible branch sets them again.
            case DEFAULT:
                clickEnable = false;
                ivEmpty.setImageDrawable(null);
                setVisibility(View.GONE);
                break;

            default:
                setVisibility(View.VISIBLE);
                mProgressWheel.setVisibility(View.GONE);
                ivEmpty.setVisibility(View.VISIBLE);
                tvMessage.setText("网络加载失败\n请刷新或检查网络");
                ImageLoadFactory.displayGif(BaseApplication.get(),R.mipmap.gif_net_error,ivEmpty);
                ivEmpty.setImageResource(R.mipmap.ic_net_error);
                btnReload.setVisibility(View.VISIBLE);
                clickEnable = true;
                break;
        }
        // Stored after the switch, so a repeat call with the same value stops at the early check.
        currentState = state;


    }

    /**
     * Uses the same state machine as setEmptyView(int), but takes the caller's icon for NO_DATA,
     * NET_ERROR and unknown states. The caller's message is used only for NO_DATA; the error
     * states keep the fixed network-failure text.
     */
    public void setEmptyView(int state,int ic,String msg){
        // 如果当前状态和要设置的状态相同，就不处理
        if (currentState == state) {
            return;
        }
        // currentState is shared with the other overload, so calling this with a state already set
        // there applies neither the new icon nor the new message.
        switch (state) {
            case LOADING:
                clickEnable = false;
                ivEmpty.setImageDrawable(null);
                setVisibility(View.VISIBLE);

                ivEmpty.setVisibility(View.GONE);
                btnReload.setVisibility(View.GONE);
                tvMessage.setText("加载中...");
                mProgressWheel.setVisibility(View.VISIBLE);
                break;
            case NO_DATA:
                setVisibility(View.VISIBLE);
                mProgressWheel.setVisibility(View.GONE);
                ivEmpty.setVisibility(View.VISIBLE);

                tvMessage.setText(msg);
                ivEmpty.setImageResource(ic);
                btnReload.setVisibility(View.GONE);
                clickEnable = false;
                break;
            case NET_ERROR:
                setVisibility(View.VISIBLE);
                mProgressWheel.setVisibility(View.GONE);
                ivEmpty.setVisibility(View.VISIBLE);
                tvMessage.setText("网络加载失败\n请刷新或检查网络");
                ivEmpty.setImageResource(ic);
                btnReload.setVisibility(View.VISIBLE);
                clickEnable = true;
                break;
            case DEFAULT:
                clickEnable = false;
                ivEmpty.setImageDrawable(null);
                setVisibility(View.GONE);
                break;

            default:
                setVisibility(View.VISIBLE);
                mProgressWheel.setVisibility(View.GONE);
                ivEmpty.setVisibility(View.VISIBLE);
                tvMessage.setText("网络加载失败\n请刷新或检查网络");
                ivEmpty.setImageResource(ic);
                btnReload.setVisibility(View.VISIBLE);
                clickEnable = true;
                break;
        }
        currentState = state;
    }



}
