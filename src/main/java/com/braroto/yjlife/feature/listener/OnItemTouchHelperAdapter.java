package com.braroto.yjlife.feature.listener;

/**
 * Between the Adapter and {@link SimpleItemTouchHelperCallback},
 * because of the {@link androidx.recyclerview.widget.RecyclerView.Adapter} class too much
 * Method, in order to facilitate {@link SimpleItemTouchHelperCallback}
 * callback, Abstract here.
 * <p>
 * SimpleItemTouchHelperCallback与Adapter的中间人。
 * 提供给{@link SimpleItemTouchHelperCallback}的回调。
 * 因为{@link androidx.recyclerview.widget.RecyclerView.Adapter}的方法太多，为了便于
 * {@link SimpleItemTouchHelperCallback}回调，抽象到此处。
 * </p>
 */
public interface OnItemTouchHelperAdapter {
    /**
     * On item move.
     *
     * @param fromPosition the from position
     * @param toPosition   the to position
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * On item dismiss.
     *
     * @param position the position
     */
    void onItemDismiss(int position);
}
