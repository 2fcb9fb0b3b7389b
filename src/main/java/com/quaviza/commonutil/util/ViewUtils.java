/*
 * Screen size and dp helpers, plus two click throttles. Each throttle keeps its last click time in
 * a static field shared by every caller in the process.
 */
package com.quaviza.commonutil.util;

import android.content.Context;
import android.os.SystemClock;

public class ViewUtils {

    private static long lastClickTime;
    private static long lastClickTime2;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp(int dp, Context context) {
        return DensityUtil.dip2px(context, dp);
    }

    /** True for a second click within 500 ms. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // A stored 0 means no earlier click, so the first call is false. The time is stored on
        // every call, even a fast one, so tapping every 400 ms keeps returning true.
        boolean fast = lastClickTime != 0 && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /** Like {@link #isFastDoubleClick()} with its own clock and a 1 s window. */
    public static boolean isFastDoubleClick2() {
        long now = SystemClock.elapsedRealtime();
        // Keeping a separate field means a click counted here does not affect isFastDoubleClick.
        boolean fast = lastClickTime2 != 0 && now - lastClickTime2 < 1000;
        lastClickTime2 = now;
        return fast;
    }
}
