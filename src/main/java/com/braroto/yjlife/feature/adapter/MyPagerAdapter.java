/*
 * PagerAdapter that reuses page objects. destroyItem lets the subclass tear a page down and then
 * parks the object under its position. instantiateItem takes a parked object for that same
 * position, or asks hydrate for a new one. populate runs on every instantiate, fresh or reused.
 * Both entry points are final, so subclasses work only through the three hooks.
 */
package com.braroto.yjlife.feature.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * MyPagerAdapter
 */
public abstract class MyPagerAdapter extends PagerAdapter {

    /**
     * 切换过程中被销毁的View，缓存以便重新使用
     */
    private SparseArray<Object> mScrapItems = new SparseArray<Object>();

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Object item = mScrapItems.get(position);
        if (item == null) {
            item = hydrate(container, position);
        } else {
            mScrapItems.remove(position);
        }
        // 填充View
        populate(container, item, position);
        // 返回填充后的View
        return item;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        destroy(container, position, object);
        mScrapItems.put(position, object);
    }

    /**
     * 销毁View
     */
    protected abstract void destroy(ViewGroup container, int position, Object object);

    /**
     * 创建新的View
     */
    protected abstract Object hydrate(ViewGroup container, int position);

    /**
     * 填充View
     */
    protected abstract void populate(ViewGroup container, Object object, int position);
}
