/*
 * Single-layout sub-adapter for vlayout's DelegateAdapter. It returns the LayoutHelper given at
 * construction, inflates one row layout per holder and passes each item to the subclass's
 * bindData. Mutators use item-level notify calls with indexes computed before the list changes, so
 * only the touched rows update; clear falls back to notifyDataSetChanged. An optional
 * OnItemClickListener receives positions within this adapter's own list.
 */
package com.braroto.yjlife.feature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.braroto.yjlife.feature.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerViewAdapter
 * 单类型
 */
public abstract class RecyclerDelegateAdapter<T> extends DelegateAdapter.Adapter<RecyclerViewHolder>
        implements DataIO<T> {

    private final ArrayList<T> items;
    private final int layoutResId;
    private final LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private final LayoutHelper mLayoutHelper;

    public RecyclerDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutResId) {
        this(context, layoutHelper, layoutResId, new ArrayList<T>());
    }

    public RecyclerDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutResId, List<T> items) {
        this.mLayoutHelper = layoutHelper;
        // The list is a copy held in a final field. getAll hands out this same instance, so edits
        // made through it skip the notify calls.
        this.items = new ArrayList<>(items);
        this.layoutResId = layoutResId;
        this.mInflater = LayoutInflater.from(context);
    }

    public RecyclerDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutResId, T[] items) {
        this.mLayoutHelper = layoutHelper;
        this.items = new ArrayList<>(items.length);
        Collections.addAll(this.items, items);
        this.layoutResId = layoutResId;
        this.mInflater = LayoutInflater.from(context);
    }

    public RecyclerDelegateAdapter setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(this.mInflater.inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        bindData(holder, items.get(position), position);
        if (null != mOnItemClickListener) {
            // The bound position and the holder's layout position differ by where this section
            // starts in the combined list. Example: for a section starting at 10, local item 3 has
            // layout position 13, so the offset is 10.
            final int offset = holder.getLayoutPosition() - position;
            holder.itemView.setOnClickListener(v -> {
                // Reading the position at click time keeps it correct after inserts or removals
                // that did not rebind the row. If that item has moved to global 14, the listener
                // reports 4.
                int current = holder.getAdapterPosition();
                // A negative value means the holder is no longer tied to a position, so the click
                // is dropped.
                if (current < 0) return;
                mOnItemClickListener.onItemClick(v, current - offset);
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void add(T elem) {
        // Reading the size before the add gives the new item's index.
        int tempIndex = items.size();
        items.add(elem);
        notifyItemInserted(tempIndex);
    }

    @Override
    public void addAll(Collection<T> elem) {
        int tempIndex = items.size();
        items.addAll(elem);
        notifyItemRangeInserted(tempIndex, elem.size());
    }

    @Override
    public void addAll(T[] elem) {
        int tempIndex = items.size();
        Collections.addAll(items, elem);
        notifyItemRangeInserted(tempIndex, elem.length);
    }

    @Override
    public void insertAll(Collection<T> collection) {

        // Prepended items take indexes 0 to the collection's size minus one, and existing rows
        // shift down by that count.
        items.addAll(0, collection);
        notifyItemRangeInserted(0, collection.size());
    }

    @Override
    public void remove(T elem) {
        // The index is found first because it is lost after removal. An element that is not
        // present causes no change and no notify. With duplicates, the first match is both the one
        // found and the one removed.
        int tempIndex = items.indexOf(elem);
        if (-1 == tempIndex) return;
        items.remove(elem);
        notifyItemRemoved(tempIndex);
    }

    @Override
    public void remove(int location) {
        items.remove(location);
        notifyItemRemoved(location);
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
    public T getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public ArrayList<T> getAll() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * 绑定适配器内容与数据
     *
     * @param holder ViewHolder
     * @param item   目标元素
     * @param pos    位置
     */
    protected abstract void bindData(RecyclerViewHolder holder, T item, int pos);

}
