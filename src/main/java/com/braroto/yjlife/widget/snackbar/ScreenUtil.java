/*
 * Returns the display height in pixels, taken from the context's resource display metrics.
 */
package com.braroto.yjlife.widget.snackbar;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
