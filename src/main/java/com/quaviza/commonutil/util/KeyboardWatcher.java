/*
 * Watches the layout passes of an activity's decor view and turns changes in the visible window
 * height into keyboard shown and closed callbacks. attach registers the listener in the
 * constructor. On each pass, the hidden strip below the visible frame is compared with a quarter
 * of the root height, and only changes of state are reported.
 */
package com.quaviza.commonutil.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing, from the visible height of the window.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardSize);

        void onKeyboardClosed();
    }

    private final View rootView;
    private final OnKeyboardToggleListener listener;
    /**
     * True from onKeyboardShown until onKeyboardClosed. It starts false, so a keyboard already
     * open at attach is reported on the first layout pass.
     */
    private boolean shown;

    private KeyboardWatcher(Activity activity, OnKeyboardToggleListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher attach(Activity activity, OnKeyboardToggleListener listener) {
        return new KeyboardWatcher(activity, listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // Example: a root height of 2000 and a visible bottom of 1200 give 800, which is above
        // 500, so the keyboard counts as open.
        int keyboardHeight = screenHeight - visible.bottom;
        // Anything under a quarter of the screen is a navigation bar, not a keyboard.
        boolean open = keyboardHeight > screenHeight / 4;
        if (open && !shown) {
            shown = true;
            listener.onKeyboardShown(keyboardHeight);
        } else if (!open && shown) {
            shown = false;
            listener.onKeyboardClosed();
        }
    }
}
