package com.quaviza.commonutil.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.lang.reflect.Field;

public class UIHelper {

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg, int gravity, Context context) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showToastLong(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showNetError(Context context) {
        showToast("网络异常，请检查网络后重试", context);
    }

    /**
     * Called from a dialog button: false keeps the dialog open after the click (the dialog then
     * believes it is already closed and ignores the dismiss), true lets it close again.
     */
    public static void setAlertDialogShowing(DialogInterface dialog, boolean closeable) {
        if (dialog == null) {
            return;
        }
        try {
            Field field = Dialog.class.getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, closeable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
