/*
 * Click listener that drops clicks arriving within a set interval (1000 ms by default) of the last
 * accepted click, and passes the others to onNoDoubleClick.
 */
package com.quaviza.common.newmvp.widget;

import android.view.View;

/**
 * describe:点击
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    private long mThrottleFirstTime = 1000;  //默认过1秒之后,才能再次点击
    private long mLastClickTime = 0;

    public OnNoDoubleClickListener() {
    }

    public OnNoDoubleClickListener(long throttleFirstTime) {
        mThrottleFirstTime = throttleFirstTime;
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // The comparison is strict, and dropped clicks do not move the window. Example with 1000
        // ms: a click at 5000 fires, a click at 5800 is dropped (800), a click at 6000 is dropped
        // (1000) and a click at 6001 fires.
        if (nowTime - mLastClickTime > mThrottleFirstTime) {  //如果两次时间大于设定的间隔时间，则认为是不同事件,可以点击
            mLastClickTime = nowTime;
            onNoDoubleClick(v);
        }

    }

    //供子类实现
    public abstract void onNoDoubleClick(View v);

}
