/*
 * Backs the user's own channel grid, whose cells can be reordered by dragging and removed through
 * a minus icon. channelList holds the fixed channels first, placed there by setNotDrag, followed
 * by the draggable ones. getView disables the first getNoDragSize cells and hides their minus
 * icon. A drag calls exchange, which moves an item and flags the landing cell to draw blank unless
 * setShowDropItem(true) was called. isListChanged turns true after addItem, exchange or remove.
 */
package com.braroto.yjlife.widget.channel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaviza.commonutil.util.ListUtils;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.model.DragTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 向上移动GridView Adapter
 *
 */
public class DragGridAdapter extends BaseAdapter {
    private static final String TAG = "DragGridAdapter";

    /**
     * Target index of the last exchange; getView blanks this cell once while isChanged is set.
     */
    private int holdPosition;
    private boolean isItemShow = false;
    private boolean isChanged = false;
    private boolean isListChanged = false;
    private TextView item_text;

    private LayoutInflater inflater;

    public List<DragTag> channelList;

    // 不可拖动列表
    private List<DragTag> noDragChannelList;

    /**
     * When false, getView draws the last cell with empty, selected text.
     */
    boolean isVisible = true;
    public int remove_position = -1;
    private boolean showSub = false;

    public DragGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public DragGridAdapter(Context context, List<DragTag> channelList) {
        inflater = LayoutInflater.from(context);
        this.channelList = channelList;
    }


    @Override
    public int getCount() {
        return ListUtils.isEmpty(channelList) ? 0 : channelList.size();
    }

    @Override
    public DragTag getItem(int position) {
        if (channelList != null && channelList.size() > 0) {
            return channelList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call, so each of the states set below starts from the
        // layout defaults.
        View view = inflater.inflate(R.layout.item_channel, parent, false);
        DragTag tag = getItem(position);
        // 初始化TextView
        item_text = view.findViewById(R.id.text_item);
        if (!TextUtils.isEmpty(tag.name)) {
            // 字数大于3个时字体大小设为10sp,否则为13sp
            if (tag.name.length() > 3) {
                item_text.setTextSize(10);
            } else {
                item_text.setTextSize(13);
            }
            item_text.setText(tag.name);
        }
        ImageView iv_add = view.findViewById(R.id.iv_btn_add);
        iv_add.setVisibility(View.GONE);
        ImageView iv_delete = view.findViewById(R.id.iv_btn_sub);

        if (ListUtils.isEmpty(noDragChannelList)) {
            iv_delete.setVisibility(tag.showSub ? View.VISIBLE : View.GONE);

        } else {
            // 如果当前位置小于不可拖动列表，设置不可拖动TextView
            if (position < noDragChannelList.size()) {
                // Positions inside the fixed prefix get disabled text and no minus icon; with two
                // fixed channels, these are positions 0 and 1.
                item_text.setEnabled(false);
                iv_delete.setVisibility(View.GONE);
            }
            // 如果当前位置大于不可拖动列表，设置减图标状态
            if (position >= noDragChannelList.size()) {
                iv_delete.setVisibility(tag.showSub ? View.VISIBLE : View.GONE);
            }
        }
        // The landing cell of an exchange is drawn empty and selected once. Clearing isChanged
        // here lets the next redraw show its name again.
        if (isChanged && (position == holdPosition) && !isItemShow) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
            isChanged = false;
        }
        if (!isVisible && (position == (channelList.size() - 1))) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
        }
        // The cell marked by setRemove shows no text until remove deletes it.
        if (remove_position == position) {
            item_text.setText("");
        }
        return view;
    }

    /**
     * 获取减图标显示状态
     */
    public boolean getCurrentState() {
        return showSub;
    }

    /**
     * 显示减图标
     */
    public void showSubImage() {
        // The flag is set on each current item as well as on the adapter-wide showSub, because
        // getView reads each item's own flag.
        if (!ListUtils.isEmpty(channelList)) {
            for (DragTag tag : channelList) {
                tag.showSub = true;
            }
        }
        showSub = true;
        notifyDataSetChanged();
    }

    /**
     * 隐藏减图标
     */
    public void hideSubImage() {
        // Returns early on an empty list and leaves showSub unchanged, while showSubImage sets
        // showSub whether or not there are items.
        if (ListUtils.isEmpty(channelList)) {
            return;
        }
        for (DragTag tag : channelList) {
            tag.showSub = false;
        }
        showSub = false;
        notifyDataSetChanged();
    }

    public void addItem(DragTag tag, boolean showSub) {
        channelList();
        tag.showSub = showSub;
        channelList.add(tag);
        isListChanged = true;
        notifyDataSetChanged();
    }

    public void addItem(DragTag tag) {
        channelList();
        channelList.add(tag);
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 添加频道列表
     */
    public void addItems(List<DragTag> data) {
        if (ListUtils.isEmpty(channelList)) {
            channelList = data;
        } else {
            channelList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 交换频道位置
     *
     * @param startPosition
     * @param endPosition
     */
    public void exchange(int startPosition, int endPosition) {
        // Inserting before removing shifts the index to remove. Forward move, start 1 and end 3 on
        // [A,B,C,D,E]: add(4,B) gives [A,B,C,D,B,E], then remove(1) gives [A,C,D,B,E]. Backward
        // move, start 3 and end 1: D goes in at 1, and the old copy, now at 4, is removed.
        holdPosition = endPosition;
        DragTag dragTag = getItem(startPosition);
        Log.d(TAG, "startPostion=" + startPosition + ";endPosition="
                + endPosition);
        if (startPosition < endPosition) {
            channelList.add(endPosition + 1, dragTag);
            channelList.remove(startPosition);
        } else {
            channelList.add(endPosition, dragTag);
            channelList.remove(startPosition + 1);
        }
        isChanged = true;
        isListChanged = true;
        notifyDataSetChanged();
    }

    public List<DragTag> getChannnelLst() {
        return channelList;
    }

    /**
     * 设置删除的position
     *
     * @param position
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * 删除频道列表
     */
    public void remove() {
        // Needs a prior setRemove with a valid index; afterwards the marker returns to -1 and the
        // list counts as changed.
        channelList.remove(remove_position);
        remove_position = -1;
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 获取是否可见
     */
    public boolean isVisible() {
        return isVisible;
    }

    public boolean isListChanged() {
        return isListChanged;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * 显示放下的ITEM
     */
    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }

    /**
     * 添加不可拖动频道
     *
     * @param item
     */
    public void setNotDrag(DragTag item) {
        channelList();
        if (ListUtils.isEmpty(noDragChannelList)) {
            noDragChannelList = new ArrayList<>();
        }
        noDragChannelList.add(item);
        // The fixed list's new size minus one is the slot right after the earlier fixed entries;
        // with two fixed channels already present, the item goes in at index 2. Neither setNotDrag
        // overload calls notifyDataSetChanged.
        int index = noDragChannelList.size();
        channelList.add(index - 1, item);
    }

    /**
     * 添加不可拖动频道
     *
     * @param data
     */
    public void setNotDrag(List<DragTag> data) {
        channelList();
        if (ListUtils.isEmpty(noDragChannelList)) {
            noDragChannelList = new ArrayList<>();
        }
        // Read before addAll, so it still marks the end of the old fixed prefix.
        int index = noDragChannelList.size();
        noDragChannelList.addAll(data);
        // Inserts the new fixed channels right after the earlier fixed entries, so all fixed
        // items sit at the front of channelList, as getView assumes.
        channelList.addAll(index, data);
    }

    public int getNoDragSize() {
        if (ListUtils.isEmpty(noDragChannelList)) {
            return 0;
        } else {
            return noDragChannelList.size();
        }
    }

    public List<DragTag> getNoDragList() {
        // Returns null rather than an empty list when no fixed channels were set.
        if (ListUtils.isEmpty(noDragChannelList)) {
            return null;
        } else {
            return noDragChannelList;
        }
    }

    private void channelList() {
        if (ListUtils.isEmpty(channelList)) {
            channelList = new ArrayList<>();
        }
    }

}
