package com.braroto.yjlife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical container that holds one page widget's content; helpers only place and space it.
 */
public class CustomStateLayout extends LinearLayout {

    public CustomStateLayout(Context context) {
        this(context, null);
    }

    public CustomStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
