/*
 * Pull-to-refresh layout that stops intercepting a gesture once the gesture turns out to be mainly
 * horizontal, so a horizontally scrolling child keeps it. onInterceptTouchEvent records the down
 * point, decides on a move and clears the flag on any other action.
 */
package com.quaviza.commonutil.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * describe:下拉刷新布局，横向滑动交给内部的 ViewPager，不触发刷新。
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Minimum travel in pixels before a move counts as a drag, taken from the system's scaled
     * touch slop.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean dragHorizontal;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on; this constructor only delegates to the two-argument one.
        this(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragHorizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // A move longer than the slop and wider than it is tall, for example dx 30 and dy
                // 10, marks the rest of the gesture as horizontal.
                if (dx > touchSlop && dx > dy) {
                    dragHorizontal = true;
                    return false;
                }
                break;
            default:
                dragHorizontal = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
