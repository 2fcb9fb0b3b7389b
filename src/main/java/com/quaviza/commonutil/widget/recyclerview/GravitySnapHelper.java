/*
 * Snaps a horizontal LinearLayoutManager list so that an item's start lines up with the start
 * padding, and leaves other layouts to LinearSnapHelper's own handling. findSnapView chooses the
 * first or second visible item, and calculateDistanceToFinalSnap gives the scroll that brings that
 * item's start to the padding edge.
 */
package com.quaviza.commonutil.widget.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * describe:横向列表停止滑动后，让第一个可见项对齐到列表起始边。
 * At the end of the list it does not snap, so the last item stays fully visible.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private OrientationHelper helper;

    /**
     * Cached, and made again only when a different layout manager is passed in.
     */
    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!layoutManager.canScrollHorizontally()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper h = helper(layoutManager);
        // An item whose start is at 40 px, with 16 px of start padding, needs a 24 px scroll; a
        // negative result scrolls back.
        return new int[]{h.getDecoratedStart(targetView) - h.getStartAfterPadding(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION
                || manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            return null;
        }
        View firstView = manager.findViewByPosition(first);
        OrientationHelper h = helper(layoutManager);
        // Snap back to the first item while more than half of it shows, else on to the next one.
        if (h.getDecoratedEnd(firstView) - h.getStartAfterPadding() >= h.getDecoratedMeasurement(firstView) / 2) {
            return firstView;
        }
        return manager.findViewByPosition(first + 1);
    }
}
