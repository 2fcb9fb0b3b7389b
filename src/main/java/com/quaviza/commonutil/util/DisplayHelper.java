/*
 * Forwards dp conversion to DensityUtil and screen width to ViewUtils, with the int dp widened to
 * float.
 */
package com.quaviza.commonutil.util;

import android.content.Context;

public class DisplayHelper {

    public static int dp2px(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ViewUtils.getScreenWidth(context);
    }
}
