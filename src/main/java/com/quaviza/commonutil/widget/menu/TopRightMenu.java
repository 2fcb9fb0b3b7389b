/*
 * Builds a popup menu of icon-and-title rows from a list of TopMenuItem and shows it below an
 * anchor view, optionally dimming the activity window. The rows are built by refresh, which
 * addMenuList also calls; the constructor builds none, so nothing shows until one of them runs.
 * showIcon must be set before refresh to take effect, while the click listener is read at tap
 * time. A tap dismisses the popup, whose dismiss listener restores full window opacity, and then
 * reports the row's position.
 */
package com.quaviza.commonutil.widget.menu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaviza.common.R;
import com.quaviza.commonutil.widget.menu.model.TopMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:页面右上角的弹出菜单。
 * The menu shows the list it was given; after the caller changes that list, {@link #refresh()}
 * redraws the items.
 */
public class TopRightMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final Activity activity;
    /**
     * Kept as the caller's list, not a copy, so the caller's later edits show after refresh and
     * addMenuList adds into it.
     */
    private final List<TopMenuItem> menuItemList;
    private final LinearLayout content;
    private final PopupWindow popupWindow;
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private OnMenuItemClickListener onMenuItemClickListener;

    public TopRightMenu(Activity activity, List<TopMenuItem> menuItemList) {
        this.activity = activity;
        this.menuItemList = menuItemList;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.drawable.bg_common_dialog);
        // The last argument makes the popup focusable, so the back key and touches outside it can
        // close it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // Each dismissal, whether from a row tap, an outside touch or back, puts back the window
        // alpha that showAsDropDown may have lowered.
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public TopRightMenu showIcon(boolean show) {
        showIcon = show;
        return this;
    }

    public TopRightMenu dimBackground(boolean dim) {
        dimBackground = dim;
        return this;
    }

    /**
     * Adds items to the menu's list (the list given to the constructor is the menu's list already).
     */
    public TopRightMenu addMenuList(List<? extends TopMenuItem> items) {
        // Passing the menu's own list would add each item to it a second time; the identity check
        // skips the add and only redraws.
        if (items != menuItemList) {
            menuItemList.addAll(items);
        }
        refresh();
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
        return this;
    }

    public void refresh() {
        // Clearing first makes refresh repeatable: each call rebuilds every row from the list as
        // it is now.
        content.removeAllViews();
        int padding = dp(12);
        for (int i = 0; i < menuItemList.size(); i++) {
            TopMenuItem item = menuItemList.get(i);
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, dp(20), padding);
            if (showIcon) {
                ImageView icon = new ImageView(activity);
                // A non-zero drawable id wins; otherwise the Base64 icon is decoded, and a missing
                // or bad one leaves an empty image that still takes its 20dp slot.
                if (item.iconResId != 0) {
                    icon.setImageResource(item.iconResId);
                } else {
                    icon.setImageBitmap(decodeIcon(item.icon));
                }
                row.addView(icon, new LinearLayout.LayoutParams(dp(20), dp(20)));
            }
            TextView title = new TextView(activity);
            title.setText(item.title);
            title.setTextColor(0xFF333333);
            // With no icon there is nothing to keep the title apart from.
            title.setPadding(showIcon ? padding : 0, 0, 0, 0);
            row.addView(title);
            // Copied to a final local so each row's listener keeps its own index.
            final int position = i;
            row.setOnClickListener(v -> {
                popupWindow.dismiss();
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onMenuItemClick(position);
                }
            });
            content.addView(row);
        }
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        if (dimBackground) {
            setWindowAlpha(0.7f);
        }
    }

    private static Bitmap decodeIcon(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        // With no comma, indexOf gives -1 and the substring starts at 0, so a bare Base64 string
        // is decoded whole; Base64.decode throws IllegalArgumentException on bad input, which ends
        // as a null icon.
        try {
            // A data URL ("data:image/png;base64,....") carries the bytes after the comma.
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            // Bytes that are not a picture make decodeByteArray return null as well.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private int dp(int value) {
        // Rounds dp to pixels: 12dp at density 3 is 36 px.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
