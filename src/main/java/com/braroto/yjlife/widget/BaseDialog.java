/*
 * A DialogFragment whose content and placement are set before it is shown. setLayout picks the
 * layout resource, setDialogWinsowState picks centre or bottom placement, and the listener
 * receives the inflated root view. onCreateView inflates the layout and hands the view over each
 * time the view is created. onStart then sets the window gravity, and for bottom placement also
 * makes the window full width.
 */
package com.braroto.yjlife.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog shell: inflates the layout given to setLayout, places the window (centre or bottom) and
 * hands the root view to the onDialogonCreateView listener, which fills it.
 */
public class BaseDialog extends DialogFragment {

    public enum STATE {
        CENTER, BOTTOM
    }

    public interface onDialogonCreateView {
        void onView(View rootView);
    }

    /**
     * Must be set before onCreateView runs, since that method inflates this resource.
     */
    private int layoutRes;
    /**
     * Stays CENTER when setDialogWinsowState is never called.
     */
    private STATE state = STATE.CENTER;
    private onDialogonCreateView onCreateViewListener;

    public void setLayout(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setDialogWinsowState(STATE state) {
        this.state = state;
    }

    public void setOnDialogonCreateViewListener(onDialogonCreateView listener) {
        this.onCreateViewListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment attaches the returned view itself.
        View rootView = inflater.inflate(layoutRes, container, false);
        if (onCreateViewListener != null) {
            onCreateViewListener.onView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // If there is no dialog or window, the layout is left as it is.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (state == STATE.BOTTOM) {
            // Full width along the bottom edge.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
        } else {
            lp.gravity = Gravity.CENTER;
        }
        window.setAttributes(lp);
    }
}
