/*
 * A ListView adapter that builds each folder row in code instead of from a layout. Each row is a
 * LinearLayout with a square cover ImageView at child 0 and a TextView at child 1. The adapter
 * keeps its own copy of the folders, replaced by refreshData, and one selected index. Both setters
 * call notifyDataSetChanged, and getView highlights the row whose position equals that index.
 */
package com.braroto.yjlife.feature.takephoto.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.common.factory.ImageLoadFactory;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.takephoto.model.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the picker's folder list: cover, name and number of pictures; the chosen folder is
 * highlighted.
 */
public class ImageFolderAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ImageFolder> folders = new ArrayList<>();
    /**
     * The index starts at 0, so the first folder is highlighted until setSelectIndex changes it,
     * and it is never checked against the number of folders.
     */
    private int selectIndex;

    public ImageFolderAdapter(Activity activity, List<ImageFolder> folders) {
        this.activity = activity;
        // When the constructor calls refreshData, no observer is registered yet, so its notify
        // does nothing.
        refreshData(folders);
    }

    public void refreshData(List<ImageFolder> folders) {
        this.folders.clear();
        // A null list is treated as empty.
        if (folders != null) {
            this.folders.addAll(folders);
        }
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        // Setting the index it already has skips the redraw.
        if (this.selectIndex != selectIndex) {
            this.selectIndex = selectIndex;
            notifyDataSetChanged();
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so the cast relies on every row being the
        // LinearLayout built below.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // 64 dp converted to pixels: at density 3.0 the cover is 192 px square and the text
            // sits 48 px from it.
            int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
            row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView cover = new ImageView(activity);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(activity);
            text.setPadding(size / 4, 0, 0, 0);
            text.setTextColor(Color.BLACK);
            row.addView(text);
        }
        ImageFolder folder = getItem(position);
        // The children are found by index, so the cover must stay child 0 and the text child 1.
        ImageLoadFactory.display(activity, folder.cover.path, R.drawable.take_photo_place_holder, (ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(folder.name + "（" + folder.images.size() + "）");
        // The background is set on every bind, so a recycled row that was highlighted turns white
        // when it shows another folder.
        row.setBackgroundColor(position == selectIndex ? 0xFFE8F0FF : Color.WHITE);
        return row;
    }
}
