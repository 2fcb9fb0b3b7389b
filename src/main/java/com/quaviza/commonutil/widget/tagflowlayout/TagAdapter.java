package com.quaviza.commonutil.widget.tagflowlayout;

import android.view.View;

import java.util.List;

/**
 * describe:TagFlowLayout 的数据适配器。
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void setTagDatas(List<T> datas) {
        mTagDatas = datas;
        notifyDataChanged();
    }

    /**
     * Rebuilds the tags of the layout from the current data.
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position becomes selected; does nothing by default. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at position stops being selected; does nothing by default. */
    public void unSelected(int position, View view) {
    }
}
