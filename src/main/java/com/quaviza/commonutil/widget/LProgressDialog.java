/*
 * Modal spinner dialog with an optional message line. The constructor sets the content view before
 * setMessage, so the text view exists when the message is set.
 */
package com.quaviza.commonutil.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quaviza.common.R;

/**
 * describe:加载中对话框（转圈 + 提示文字）。
 */
public class LProgressDialog extends Dialog {

    private final TextView tvMsg;

    public LProgressDialog(Context context, String msg, boolean cancelable) {
        super(context, R.style.CommonAlertDialogStyle);
        setContentView(R.layout.dialog_l_progress);
        tvMsg = findViewById(R.id.tv_progress_msg);
        setCancelable(cancelable);
        // Touches outside never close it, even when cancelable is true; in that case only back
        // cancels it.
        setCanceledOnTouchOutside(false);
        setMessage(msg);
    }

    /**
     * An empty message hides the text and leaves only the spinner.
     */
    public void setMessage(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
