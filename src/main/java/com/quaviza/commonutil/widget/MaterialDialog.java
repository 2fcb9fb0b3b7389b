/*
 * Fluent wrapper around an AppCompat AlertDialog. The setters store the button listeners and
 * register each button with a null dialog listener, and show() then puts the stored listeners
 * directly on the button views. This replaces the dialog's own click handling, so setters must be
 * called before show().
 */
package com.quaviza.commonutil.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * describe:Material 风格的确认对话框。
 * Unlike a plain AlertDialog, a button click only runs its listener; the listener dismisses.
 */
public class MaterialDialog {

    private final AlertDialog dialog;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public MaterialDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public MaterialDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public MaterialDialog setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveListener = listener;
        // A null DialogInterface listener still makes the dialog create this button; the cast
        // selects that setButton overload.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeListener = listener;
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
        return this;
    }

    public void show() {
        dialog.show();
        // The buttons exist only once the dialog is shown.
        if (positiveListener != null) {
            // Buttons given a null listener keep the dialog's default click handling. Listeners
            // set after show() are not attached until show() runs again.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
