/*
 * Backs a ListView-style BaseAdapter with one ArrayList and one row layout. getView inflates the
 * layout only when no recycled view is passed in. It keeps a ViewHolder in the view's tag and
 * hands the holder, item and position to the subclass's bindData. Every mutator changes the list
 * and then calls notifyDataSetChanged so the list redraws; clear skips that call when the list is
 * already empty.
 */
package com.braroto.yjlife.feature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * CommonAdapter
 * 单类型
 */
public abstract class Adapter<T> extends BaseAdapter implements DataIO<T> {

    /**
     * The adapter's own copy of the data. getAll returns this same list, so edits made through it
     * are not followed by any notify call.
     */
    private ArrayList<T> items;
    private final int layoutResId;
    protected LayoutInflater mInflater;

    public Adapter(Context context, int layoutResId) {
        this(context, layoutResId, new ArrayList<T>());
    }

    public Adapter(Context context, int layoutResId, List<T> items) {
        // Copying means later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<>(items);
        this.layoutResId = layoutResId;
        mInflater = LayoutInflater.from(context);
    }

    public Adapter(Context context, int layoutResId, T... items) {
        this.items = new ArrayList<>(items.length);
        Collections.addAll(this.items, items);
        this.layoutResId = layoutResId;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle. The layout is inflated against
        // parent without attaching, and a new holder is stored as the tag so a later recycle of
        // this view can read it back.
        if (null == convertView) {
            convertView = mInflater.inflate(layoutResId, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindData(viewHolder, items.get(position), position);
        return convertView;
    }

    /**
     * 绑定适配器内容与数据
     *
     * @param holder   ViewHolder
     * @param item     目标元素
     * @param position 位置
     */
    protected abstract void bindData(ViewHolder holder, T item, int position);

    @Override
    public void add(T elem) {
        items.add(elem);
        notifyDataSetChanged();
    }


    //插入元素
    public void add(int index, T elem) {

        // ArrayList rejects an index outside 0 to size with IndexOutOfBoundsException, and no
        // notify happens.
        items.add(index, elem);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(Collection<T> elem) {

        items.addAll(elem);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(T[] elem) {

        Collections.addAll(items, elem);
        notifyDataSetChanged();
    }

    @Override
    public void insertAll(Collection<T> collection) {

        items.addAll(0, collection);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T elem) {
        items.remove(elem);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int location) {
        items.remove(location);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        if (items.isEmpty()) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ArrayList<T> getAll() {
        return items;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed ahead of
        // it.
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
