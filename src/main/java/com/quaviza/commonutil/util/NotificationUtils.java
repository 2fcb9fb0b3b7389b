/*
 * Tells whether the user lets this app post notifications, using the compat manager.
 */
package com.quaviza.commonutil.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
