package com.quaviza.commonutil.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaviza.common.R;

/**
 * describe:页面标题栏：返回键、可选的关闭键、居中标题、右侧文字按钮与“更多”菜单。
 * The title comes from {@code app:title} in the layout or from {@link #setTitle(CharSequence)}.
 */
public class AppBar extends RelativeLayout {

    private final ImageView btnBack;
    private final ImageView btnClose;
    private final TextView tvTitle;
    private final TextView btnText;
    private final ImageView btnMenu;

    public AppBar(Context context) {
        this(context, null);
    }

    public AppBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_app_bar, this, true);
        btnBack = findViewById(R.id.app_bar_back);
        btnClose = findViewById(R.id.app_bar_close);
        tvTitle = findViewById(R.id.app_bar_title);
        btnText = findViewById(R.id.app_bar_button);
        btnMenu = findViewById(R.id.app_bar_menu);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppBar);
        tvTitle.setText(a.getText(R.styleable.AppBar_title));
        a.recycle();
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // Until a screen sets its own, back behaves like the system back key.
        btnBack.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setBtnBackListener(View.OnClickListener listener) {
        btnBack.setOnClickListener(listener);
    }

    /**
     * Shows the close button next to back and returns it, so the caller can hide or show it.
     */
    public View addClose(View.OnClickListener listener) {
        btnClose.setVisibility(VISIBLE);
        btnClose.setOnClickListener(listener);
        return btnClose;
    }

    public void addButton(String text, int color, View.OnClickListener listener) {
        btnText.setVisibility(VISIBLE);
        btnText.setOnClickListener(listener);
        setButtonColor(text, color);
    }

    /**
     * A null text keeps the current one and only recolours the button.
     */
    public void setButtonColor(String text, int color) {
        if (text != null) {
            btnText.setText(text);
        }
        btnText.setTextColor(color);
    }

    /**
     * Shows the "more" menu icon; a later call replaces the click action.
     */
    public void addMenu(View.OnClickListener listener) {
        btnMenu.setVisibility(VISIBLE);
        btnMenu.setOnClickListener(listener);
    }

    public void setMenuVisibility(int visibility) {
        btnMenu.setVisibility(visibility);
    }
}
