/*
 * Base adapter for a RecyclerView whose rows can use several layouts. onCreateViewHolder uses
 * viewType as an index into layoutResIds. Without an override of getItemViewType, RecyclerView's
 * default type 0 picks the first layout, and an override must return indexes within that list. The
 * items are copied, bound through the abstract bindData with the general ViewHolder type, and
 * given the click listener when one is set.
 */
package com.braroto.yjlife.feature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braroto.yjlife.feature.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerViewAdapter
 * 多类型: the view type is an index into the layout id list.
 */
public abstract class RecyclerHolderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private final List<Integer> layoutResIds;
    private final ArrayList<T> items;
    private final LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public RecyclerHolderAdapter(Context context, List<Integer> layoutResIds) {
        this(context, layoutResIds, new ArrayList<T>());
    }

    public RecyclerHolderAdapter(Context context, List<Integer> layoutResIds, List<T> items) {
        this.mContext = context;
        // The layout list is kept as given, not copied, and an empty list makes the first
        // onCreateViewHolder throw IndexOutOfBoundsException.
        this.layoutResIds = layoutResIds;
        this.items = new ArrayList<>(items);
        this.mInflater = LayoutInflater.from(context);
    }

    public RecyclerHolderAdapter setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType of 2 inflates layoutResIds.get(2), and a type outside the list throws
        // IndexOutOfBoundsException.
        return new RecyclerViewHolder(mInflater.inflate(layoutResIds.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindData(holder, items.get(position), position);
        if (null != mOnItemClickListener) {
            // The lambda captures the position at bind time, and that is the position the listener
            // receives on click.
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addAll(List<T> elem) {
        // The inserted range starts at the old size: with 5 items and 3 added, positions 5 to 7
        // are reported.
        int tempIndex = items.size();
        items.addAll(elem);
        notifyItemRangeInserted(tempIndex, elem.size());
    }

    public T getItem(int pos) {
        return items.get(pos);
    }

    /**
     * 绑定适配器内容与数据
     */
    protected abstract void bindData(RecyclerView.ViewHolder holder, T item, int pos);
}
