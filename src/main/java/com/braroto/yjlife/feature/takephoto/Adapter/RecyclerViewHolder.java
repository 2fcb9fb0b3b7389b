package com.braroto.yjlife.feature.takephoto.Adapter;

import android.view.View;

/**
 * The take-photo screens' holder: the app's list holder, which looks each child view up once and keeps it by id.
 */
public class RecyclerViewHolder extends com.braroto.yjlife.feature.adapter.RecyclerViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
