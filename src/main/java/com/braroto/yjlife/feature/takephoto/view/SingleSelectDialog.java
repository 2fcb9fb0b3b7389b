/*
 * Builds a bottom-anchored choice dialog entirely in code. A white vertical LinearLayout holds an
 * optional grey head row and one black row per item, all made by row. Builder collects the items
 * and listener. show builds a dialog without a head and shows it, while setHead builds one with a
 * head and leaves showing to the caller. A tap on a row dismisses the dialog, then reports the
 * row's index to the listener.
 */
package com.braroto.yjlife.feature.takephoto.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * A list of choices at the bottom of the screen, with an optional head line; a tap on a choice
 * closes it and tells the listener which one.
 */
public class SingleSelectDialog extends Dialog {

    /**
     * items must be set through setItems before show or setHead, because the loop calls size on
     * it.
     */
    private SingleSelectDialog(Context context, String head, List<String> items, DialogInterface.OnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(head)) {
            TextView headView = row(context, head);
            headView.setTextColor(Color.GRAY);
            layout.addView(headView);
        }
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each row's lambda keeps its own index. The index counts
            // items only, so the head row does not shift it and the first item reports 0.
            final int which = i;
            TextView itemView = row(context, items.get(i));
            itemView.setOnClickListener(v -> {
                // The dialog is already dismissed when the listener runs, and the listener
                // receives this dialog as its DialogInterface.
                dismiss();
                if (listener != null) {
                    listener.onClick(this, which);
                }
            });
            layout.addView(itemView);
        }
        setContentView(layout);
        // Anchors the window at the bottom, full width, with its height following the rows.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A 50 dp minimum height converted to pixels; at density 3.0 that is 150 px, cast down to
        // an int.
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    public static class Builder {
        private final Context context;
        private List<String> items;
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Reads a string-array resource and passes it on as a fixed-size list.
         */
        public Builder setItems(int arrayRes, DialogInterface.OnClickListener listener) {
            return setItems(Arrays.asList(context.getResources().getStringArray(arrayRes)), listener);
        }

        public Builder setItems(List<String> items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        /**
         * Builds the dialog with the given head line, without showing it.
         */
        public SingleSelectDialog setHead(String head) {
            return new SingleSelectDialog(context, head, items, listener);
        }

        public SingleSelectDialog show() {
            SingleSelectDialog dialog = new SingleSelectDialog(context, null, items, listener);
            dialog.show();
            return dialog;
        }
    }
}
