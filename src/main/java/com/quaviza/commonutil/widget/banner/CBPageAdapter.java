/*
 * Banner page adapter that builds page views through Holder objects from a HolderCreator and maps
 * pager positions onto the data list. Each page view is paired with the holder that created it, so
 * a recycled view gets its own holder back to refill it. With looping on, modulo wraps pager
 * positions onto data positions.
 */
package com.quaviza.commonutil.widget.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaviza.commonutil.widget.banner.salvage.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe:轮播图页面适配器，每一页由一个 {@link Holder} 创建并填充。
 * When looping, the pager sees many copies of the pages; {@link #getCount()} then returns that
 * larger number and {@link #getRealCount()} the number of data items.
 */
public class CBPageAdapter<T> extends RecyclingPagerAdapter {

    /** Number of page copies the pager sees when looping. */
    static final int LOOP_COPIES = 300;

    public interface Holder<T> {
        View createView(Context context);

        void UpdateUI(View view, int position, T data);
    }

    public interface HolderCreator<T> {
        Holder<T> createHolder();
    }

    private final HolderCreator<T> creator;
    /**
     * Lets a recycled convertView find the holder that built it.
     */
    private final Map<View, Holder<T>> holders = new HashMap<>();
    private List<T> datas = new ArrayList<>();
    private boolean canLoop;

    public CBPageAdapter(HolderCreator<T> creator) {
        this.creator = creator;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        notifyDataSetChanged();
    }

    public int getRealCount() {
        return datas.size();
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        // Modulo folds the loop copies back: with 5 items, pager position 752 maps to 2. An empty
        // list maps to 0, which avoids dividing by zero.
        return realCount == 0 ? 0 : position % realCount;
    }

    @Override
    public int getCount() {
        // For example, 4 items with looping give 1200 pager pages.
        return canLoop ? getRealCount() * LOOP_COPIES : getRealCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A view without a holder here gets a fresh holder and a newly created view in its place.
        Holder<T> holder = convertView == null ? null : holders.get(convertView);
        if (holder == null) {
            holder = creator.createHolder();
            convertView = holder.createView(container.getContext());
            holders.put(convertView, holder);
        }
        int realPosition = toRealPosition(position);
        holder.UpdateUI(convertView, realPosition, datas.get(realPosition));
        return convertView;
    }
}
