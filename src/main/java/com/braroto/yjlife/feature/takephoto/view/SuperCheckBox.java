package com.braroto.yjlife.feature.takephoto.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The tick on a picture of the picker grid; the cell over it takes the taps.
 */
public class SuperCheckBox extends AppCompatCheckBox {

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
