package com.braroto.yjlife.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.braroto.yjlife.R;

/**
 * Round floating button on the home page that opens the customer-service popup.
 */
public class HomeFloatView extends AppCompatTextView {

    public HomeFloatView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.home_float_service);
        setTextColor(getResources().getColor(R.color.main_white));
        setBackgroundResource(R.drawable.bg_home_float);
    }
}
