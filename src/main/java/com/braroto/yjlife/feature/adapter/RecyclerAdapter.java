/*
 * Base adapter for a RecyclerView whose rows all use one layout. It keeps its own copy of the
 * items and inflates that layout into a RecyclerViewHolder for each row, and the subclass fills
 * each row in bindData. addAll, setData and clear change the list and then send RecyclerView the
 * matching notify call, so the rows stay in step with the data. If a click listener is set, each
 * bound row reports clicks with the position it was bound at.
 */
package com.braroto.yjlife.feature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braroto.yjlife.feature.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerViewAdapter
 * 单类型
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final ArrayList<T> items;
    private final int layoutResId;
    private final LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    protected Context mContext;

    public RecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, new ArrayList<T>());
    }

    public RecyclerAdapter(Context context, int layoutResId, List<T> items) {
        this.mContext = context;
        // Because the list is copied, later changes to the caller's list do not reach the adapter,
        // and every change must go through addAll, setData or clear.
        this.items = new ArrayList<>(items);
        this.layoutResId = layoutResId;
        this.mInflater = LayoutInflater.from(context);
    }

    public RecyclerAdapter setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent keeps the
        // layout's own layout params.
        return new RecyclerViewHolder(mInflater.inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        bindData(holder, items.get(position), position);
        // A recycled row bound while no listener is set keeps the click listener it had before,
        // and a listener set later reaches only rows bound after that.
        if (null != mOnItemClickListener) {
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addAll(Collection<T> elem) {
        // New items start at the old size: with 3 items and 2 added, rows 3 and 4 are reported
        // inserted.
        int tempIndex = items.size();
        items.addAll(elem);
        notifyItemRangeInserted(tempIndex, elem.size());
    }

    /**
     * Replaces all items with a copy of the given list.
     */
    public void setData(List<T> elem) {
        items.clear();
        items.addAll(elem);
        notifyDataSetChanged();
    }

    public void clear() {
        // An empty list returns early, which avoids a full rebind that would change nothing.
        if (items.isEmpty()) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    public T getItem(int pos) {
        return items.get(pos);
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
