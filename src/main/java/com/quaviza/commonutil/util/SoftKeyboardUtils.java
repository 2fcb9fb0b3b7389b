package com.quaviza.commonutil.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardUtils {

    /** True when the keyboard covers more than a quarter of the window. */
    public static boolean isSoftShowing(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int screenHeight = decor.getHeight();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        return screenHeight - visible.bottom > screenHeight / 4;
    }

    /** Hides the keyboard of the focused view. */
    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        imm(activity).hideSoftInputFromWindow(
                (focus != null ? focus : activity.getWindow().getDecorView()).getWindowToken(), 0);
    }

    /** Hides the keyboard whatever view holds it. */
    public static void hideSystemSoftKeyboard(Activity activity) {
        imm(activity).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showORhideSoftKeyboard(Activity activity) {
        imm(activity).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** Focuses the field of a just-shown dialog and opens the keyboard for it. */
    public static void dialogShowSoftKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.postDelayed(() -> imm(editText.getContext()).showSoftInput(editText, 0), 200);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
