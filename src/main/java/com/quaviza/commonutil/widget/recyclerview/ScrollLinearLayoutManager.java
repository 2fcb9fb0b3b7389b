/*
 * A vertical LinearLayoutManager with only the context constructor; it adds no behavior of its
 * own.
 */
package com.quaviza.commonutil.widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * describe:纵向 LinearLayoutManager；需要禁止列表自身滚动时覆写 canScrollVertically()。
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }
}
