/*
 * Multi-layout sub-adapter for vlayout's DelegateAdapter. The subclass's getViewType picks each
 * row's type, which is also an index into the layout ID list used to inflate holders, and bindData
 * fills them. The data list starts as null and is created on the first add through
 * getDataPosition. getItemCount, getItem and isEmpty treat a null list as empty. Mutators report
 * exact inserted or removed ranges instead of a full refresh, except clear.
 */
package com.braroto.yjlife.feature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.quaviza.commonutil.util.ListUtils;
import com.braroto.yjlife.feature.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerDelegateAdapter
 * 多类型
 */
public abstract class RecyclerDelegateMoreTypeAdapter<T> extends DelegateAdapter.Adapter<RecyclerViewHolder>
        implements DataIO<T> {

    /**
     * Null until the first add, addAll or insertAll, so getAll returns null before then.
     */
    private ArrayList<T> mDataList = null;
    private OnItemClickListener mOnItemClickListener = null;
    private List<Integer> layoutResIds = null;
    private LayoutInflater inflater = null;
    private LayoutHelper layoutHelper;

    public RecyclerDelegateMoreTypeAdapter(Context context, LayoutHelper layoutHelper, List<Integer> layoutResIds) {
        this.inflater = LayoutInflater.from(context);
        this.layoutHelper = layoutHelper;
        this.layoutResIds = layoutResIds;
    }

    public RecyclerDelegateMoreTypeAdapter setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an index into layoutResIds, so getViewType must return 0 to size minus one,
        // or -1 for the inherited type.
        return new RecyclerViewHolder(inflater.inflate(this.layoutResIds.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        bindData(holder, mDataList.get(position), position);
        if (null != mOnItemClickListener) {
            // The listener keeps the position from bind time and reports that value until the row
            // is bound again.
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = getViewType(position);
        // -1 means the subclass has no type for this row, so the inherited view type is used
        // instead.
        if (viewType == -1) {
            return super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        if (ListUtils.isEmpty(this.mDataList)) {
            return 0;
        }
        return this.mDataList.size();
    }

    @Override
    public void add(T elem) {
        // The old size is the new item's index. For example, with 5 items it is inserted at 5.
        int tempIndex = getDataPosition();
        this.mDataList.add(elem);
        notifyItemInserted(tempIndex);
    }

    @Override
    public void addAll(Collection<T> elem) {
        int tempIndex = getDataPosition();
        this.mDataList.addAll(elem);
        notifyItemRangeInserted(tempIndex, elem.size());
    }

    @Override
    public void addAll(T[] elem) {
        int tempIndex = getDataPosition();
        Collections.addAll(this.mDataList, elem);
        notifyItemRangeInserted(tempIndex, elem.length);
    }

    @Override
    public void insertAll(Collection<T> collection) {
        // Called only to create the list when it is null. The returned size is not needed, because
        // new items go to index 0.
        getDataPosition();
        this.mDataList.addAll(0, collection);
        notifyItemRangeInserted(0, collection.size());
    }

    @Override
    public void remove(T elem) {
        // The index is looked up before removal so the notify can name it. An absent element
        // leaves both the list and the view untouched.
        int removedIndex = this.mDataList.indexOf(elem);
        if (-1 == removedIndex) return;
        this.mDataList.remove(elem);
        notifyItemRemoved(removedIndex);
    }

    @Override
    public void remove(int location) {
        this.mDataList.remove(location);
        notifyItemRemoved(location);

    }

    /**
     * 获取当前数据数量，列表为空时先创建新列表
     */
    private int getDataPosition() {
        int currtPoition;
        // An empty list is replaced with a new one, which loses nothing, and the next insert then
        // starts at index 0.
        if (ListUtils.isEmpty(this.mDataList)) {
            this.mDataList = new ArrayList<>();
            currtPoition = 0;
        } else {
            currtPoition = this.mDataList.size();
        }
        return currtPoition;
    }

    @Override
    public void clear() {
        if (!ListUtils.isEmpty(this.mDataList)) {
            this.mDataList.clear();
            notifyDataSetChanged();
        }

    }

    @Override
    public T getItem(int pos) {
        if (ListUtils.isEmpty(this.mDataList)) {
            return null;
        }
        return this.mDataList.get(pos);
    }

    /**
     * 绑定适配器内容与数据
     *
     * @param holder ViewHolder
     * @param item   目标元素
     * @param pos    位置
     */
    public abstract void bindData(RecyclerViewHolder holder, T item, int pos);

    /**
     * Return the row's layout index, or -1 to use the inherited view type.
     */
    public abstract int getViewType(int position);

    @Override
    public ArrayList<T> getAll() {
        return this.mDataList;
    }

    public boolean isEmpty() {
        if (ListUtils.isEmpty(this.mDataList)) {
            return true;
        }
        return this.mDataList.isEmpty();
    }
}
