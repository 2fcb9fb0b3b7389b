package com.braroto.yjlife.feature.listener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通过向左侧滑控制item的移除。
 * <p>
 * 如果调用：
 * ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(yourAdapter));
 * mItemTouchHelper.attachToRecyclerView(recyclerView);
 * 即可通过侧滑控制item的移除。
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * Must be non-null, because onMove and onSwiped call it without a check.
     */
    private OnItemTouchHelperAdapter mAdapter;

    /**
     * Instantiates a new Simple item touch helper callback.
     *
     * @param adapter the adapter
     */
    public SimpleItemTouchHelperCallback(OnItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 告诉ItemTouchHelper,那些布局添加拖拽,那些布局添加滑入滑出
     *
     * @param recyclerView the recycler view
     * @param viewHolder   the view holder
     * @return movement flags
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {

        // Dragging is disabled and only a left swipe is allowed, so onSwiped is the callback
        // normally reached.
        int dragFlags = 0;
        int swipeFlags = ItemTouchHelper.LEFT;

        return makeMovementFlags(dragFlags, swipeFlags);

    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter must remove the item at this position, so the list stays in step with the
        // swiped-away view.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }


}
