/*
 * Subclass of CustomeAlertDialog that adds nothing, so callers use the same builder() chain under
 * this name.
 */
package com.quaviza.commonutil.widget;

import android.content.Context;

import com.quaviza.commonutil.widget.dialog.CustomeAlertDialog;

/**
 * describe:确认对话框，同 {@link CustomeAlertDialog}。
 */
public class AlertDialog extends CustomeAlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }
}
