/*
 * An AppCompatEditText whose one added call, setIconLeft, puts a drawable at the start side of the
 * text with a fixed gap; the constructors only pass through.
 */
package com.quaviza.commonutil.widget.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * describe:带左侧图标的输入框。
 */
public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the drawable before the text, 8dp from it.
     */
    public void setIconLeft(int drawableRes) {
        // The relative form puts the drawable at the start edge, which is the right side in
        // right-to-left layouts; the zeros leave the other three sides empty.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
        // The 8dp gap is converted to pixels and rounded, so at density 2.75 it is 22 px.
        setCompoundDrawablePadding(Math.round(8 * getResources().getDisplayMetrics().density));
    }
}
