/*
 * True only when external storage is mounted writable; a read-only mount gives false.
 */
package com.quaviza.commonutil.util;

import android.os.Environment;

public class SDCardUtils {

    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
