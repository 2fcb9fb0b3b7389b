package com.braroto.yjlife.feature.listener;

import android.view.View;

/**
 * Callback for a click on a list item at the given adapter position.
 */
public interface OnItemClickListener {

    /**
     * @param view 点击view
     * @param position 点击位置
     */
    void onItemClick(View view, int position);
}
