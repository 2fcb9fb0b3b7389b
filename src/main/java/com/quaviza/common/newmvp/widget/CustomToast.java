/*
 * Shows one fixed message in a toast built from the toast_custom layout and centred on screen. The
 * text is set only in the constructor, so each message needs its own instance.
 */
package com.quaviza.common.newmvp.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quaviza.common.R;

/**
 * describe:自定义提示框
 */
public class CustomToast {
    private Toast toast;
    private TextView textView;

    public CustomToast(Context context, String content){
        this(context, content, Toast.LENGTH_LONG);
    }

    public CustomToast(Context context, String content, int time){
        toast = new Toast(context);
        toast.setDuration(time);
        // The tv_prompt view in this layout holds the text. The duration defaults to
        // Toast.LENGTH_LONG and should be one of Toast's LENGTH constants.
        View view = View.inflate(context, R.layout.toast_custom, null);
        textView = view.findViewById(R.id.tv_prompt);
        textView.setText(content);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER,0,0);
    }

    public void show(){
        if(toast!=null){
            toast.show();
        }
    }

}
