/*
 * Finds the package of a foreground process through the ActivityManager running-process list.
 */
package com.quaviza.commonutil.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ActivityUtils {

    /** Package name of the app in the foreground, or "" when none can be seen. */
    public static String getForegroundActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On recent Android versions this list holds only the calling app's processes, so the
        // result is this app's package or empty.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null && process.pkgList.length > 0) {
                    // The first foreground process in list order wins, and only its first package
                    // is returned.
                    return process.pkgList[0];
                }
            }
        }
        return "";
    }
}
