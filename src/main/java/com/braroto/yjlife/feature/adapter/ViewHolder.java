/*
 * A holder for ListView or GridView rows that stores child views of convertView by id in a
 * SparseArray, so each findViewById runs once per row view, however often that view is rebound.
 */
package com.braroto.yjlife.feature.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView/GridView row holder, kept in the row's tag, that looks each child view up once.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so a wrong view class fails at the caller's assignment. A missing
        // id is searched again on every call, because the stored null counts as a miss.
        return (T) view;
    }

    public TextView getText(int id) {
        return getView(id);
    }

    public ImageView getImage(int id) {
        return getView(id);
    }
}
