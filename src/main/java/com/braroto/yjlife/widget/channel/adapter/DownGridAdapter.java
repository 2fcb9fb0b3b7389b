/*
 * Backs a grid of channels that can be added: each cell shows a channel name with the plus icon
 * visible and the minus icon hidden. Items come from the constructor, addItem or addItems. Removal
 * takes two steps: setRemove marks an index and remove deletes it. Every mutator calls
 * notifyDataSetChanged so the grid redraws.
 */
package com.braroto.yjlife.widget.channel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaviza.commonutil.util.ListUtils;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.adapter.ViewHolder;
import com.braroto.yjlife.feature.model.DragTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 向下移动GridView Adapter
 *
 */
public class DownGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<DragTag> channelList;

    private boolean isVisible = true;
    /**
     * Index chosen by setRemove for the next remove call; -1 means no index is marked.
     */
    private int remove_position = -1;

    public DownGridAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public DownGridAdapter(Context context, List<DragTag> channelList) {
        this.inflater = LayoutInflater.from(context);
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(channelList) ? 0 : channelList.size();
    }

    @Override
    public DragTag getItem(int position) {
        if(ListUtils.isEmpty(channelList)) {
            return null;
        } else {
            return channelList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when no recycled view is passed in, and its ViewHolder is stored
        // as the tag so reused cells skip the lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_channel, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DragTag tag = getItem(position);
        // 初始化TextView
        TextView item_text = holder.getText(R.id.text_item);
        if (!TextUtils.isEmpty(tag.name)) {
            // 字数大于3个时字体大小设为10sp,否则为13sp
            if (tag.name.length() > 3) {
                item_text.setTextSize(10);
            } else {
                item_text.setTextSize(13);
            }
            item_text.setText(tag.name);
        }
        holder.getImage(R.id.iv_btn_add).setVisibility(View.VISIBLE);
        holder.getImage(R.id.iv_btn_sub).setVisibility(View.GONE);
        return convertView;
    }

    public List<DragTag> getChannnelLst() {
        return channelList;
    }

    public void addItem(DragTag tag) {
        if(ListUtils.isEmpty(channelList)) {
            channelList = new ArrayList<>();
        }
        channelList.add(tag);
        notifyDataSetChanged();
    }

    public void addItems(List<DragTag> data) {
        if(ListUtils.isEmpty(channelList)) {
            // The given list object itself becomes the backing list here, so later changes made
            // through this adapter also show in the caller's list.
            channelList = data;
        }else{
            channelList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    public void remove() {
        // Needs setRemove to have stored a valid index first; afterwards the marker goes back to
        // -1.
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    public boolean isVisible(){
        return isVisible;
    }

    public void setVisible(boolean visible){
        isVisible = visible;
    }

}
