/*
 * Shows the picker's folder list in a popup window. A translucent black FrameLayout fills the
 * window, with a white ListView pinned to its bottom. Taps on list rows are forwarded to whatever
 * listener setOnItemClickListener stored, and taps on the uncovered dim area dismiss the window.
 * The window starts at full display height, and setMargin shortens it so its bottom stops that
 * many pixels above the screen's bottom.
 */
package com.braroto.yjlife.feature.takephoto.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.braroto.yjlife.feature.takephoto.Adapter.ImageFolderAdapter;

/**
 * The picker's folder list, over a dimmed screen that ends above the footer bar; a tap on the
 * dimmed part closes it.
 */
public class FolderPopUpWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, int position, long id);
    }

    private final ListView listView;
    private OnItemClickListener onItemClickListener;

    public FolderPopUpWindow(Context context, ImageFolderAdapter adapter) {
        super(context);
        FrameLayout root = new FrameLayout(context);
        // 0x99 alpha over black makes the dim layer; only the part not covered by the list
        // receives this click.
        root.setBackgroundColor(0x99000000);
        root.setOnClickListener(v -> dismiss());
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        // Goes through the field, so a listener set after construction still gets taps; with none
        // set, a tap does nothing.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id);
            }
        });
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full display height at first; setMargin later replaces it with a shorter height.
        setHeight(context.getResources().getDisplayMetrics().heightPixels);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Leaves margin pixels free at the bottom of the screen.
     */
    public void setMargin(int margin) {
        // Example: with heightPixels 1920 and margin 150, the window becomes 1770 px tall.
        setHeight(getContentView().getResources().getDisplayMetrics().heightPixels - margin);
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }
}
