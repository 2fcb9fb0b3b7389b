/*
 * Checks that OnNoDoubleClickListener passes the first click and drops a second one inside its
 * window.
 */
package com.quaviza.common.newmvp.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnNoDoubleClickListenerTest {

    @Test
    public void aSecondTapWithinTheWindowIsDropped() {
        int[] taps = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        // A 60,000 ms window, far longer than the gap between the two clicks, so the second falls
        // inside it.
        view.setOnClickListener(new OnNoDoubleClickListener(60_000) {
            @Override
            public void onNoDoubleClick(View v) {
                taps[0]++;
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(1, taps[0]);
    }
}
