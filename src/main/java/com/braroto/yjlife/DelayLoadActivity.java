package com.braroto.yjlife;

import android.os.Bundle;

/**
 * Runs init() once the first frame is drawn, so heavy start-up work does not hold up the screen.
 */
public abstract class DelayLoadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().post(() -> {
            if (!isFinishing()) {
                init();
            }
        });
    }

    protected abstract void init();
}
