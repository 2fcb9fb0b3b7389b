/*
 * Confirm dialog built in two steps. The constructor only keeps the context, and builder()
 * inflates the layout, finds its views and creates the Dialog, so every setter, show() and
 * dissmiss() must come after builder(). Setters return this for chaining, and each button wraps
 * the caller's listener so that the dialog closes after the listener runs.
 */
package com.quaviza.commonutil.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quaviza.common.R;

/**
 * describe:确认对话框（标题、内容、取消/确定两个按钮）。
 * Use: {@code new CustomeAlertDialog(ctx).builder().setTitle(..).setMsg(..).setPositiveButton(..).show()}.
 * A button click runs its listener (which may be null) and closes the dialog. Without a negative
 * button only the positive one is shown.
 */
public class CustomeAlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View lineButtons;

    public CustomeAlertDialog(Context context) {
        this.context = context;
    }

    public CustomeAlertDialog builder() {
        // Inflated without a parent, because the Dialog becomes its container through
        // setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custome_alert, null);
        tvTitle = view.findViewById(R.id.tv_alert_title);
        tvMsg = view.findViewById(R.id.tv_alert_msg);
        btnNeg = view.findViewById(R.id.btn_alert_neg);
        btnPos = view.findViewById(R.id.btn_alert_pos);
        lineButtons = view.findViewById(R.id.line_alert_buttons);
        dialog = new Dialog(context, R.style.CommonAlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public CustomeAlertDialog setTitle(String title) {
        tvTitle.setText(title);
        // An empty or null title hides the title row.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomeAlertDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public CustomeAlertDialog canCancle(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CustomeAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btnPos.setText(text);
        btnPos.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // Dismiss runs after the listener, so the dialog is still open while the listener
            // runs.
            dialog.dismiss();
        });
        return this;
    }

    public CustomeAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btnNeg.setText(text);
        // The divider between the buttons appears only together with the negative button.
        btnNeg.setVisibility(View.VISIBLE);
        lineButtons.setVisibility(View.VISIBLE);
        btnNeg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Closes the dialog like a button click does, but without running any listener.
     */
    public void dissmiss() {
        dialog.dismiss();
    }
}
