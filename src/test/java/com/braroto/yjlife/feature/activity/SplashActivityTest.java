/*
 * Drives SplashActivity under Robolectric through its two kinds of launch, each from a fresh
 * process against the shared stub backend. On the first run a four-page guide pager ends with an
 * enter button; tapping it starts MainActivity and clears the guide flag. On later runs the guide
 * flag is already cleared, and a splash image shows with a seconds countdown that either runs out
 * or is tapped, and both lead to MainActivity. Location, storage and phone-state permissions are
 * granted before each launch.
 */
package com.braroto.yjlife.feature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.braroto.yjlife.Backend;
import com.braroto.yjlife.R;
import com.quaviza.commonutil.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Robolectric's application for the current test; its shadow records the activities that were
     * started and grants permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the whole class; the splash-tap test later reads its url() to build the
        // expected open_uri value.
        Backend.start();
    }

    @After
    public void settle() throws Exception {
        // Runs after every test, so work the backend still has in flight cannot spill into the
        // next test.
        Backend.settle();
    }

    @Before
    public void setUp() {
        // Called before the permissions are granted, so each test begins from new process state
        // with the grants applied on top.
        Backend.newProcess();
        // Granted up front so that no permission request stops the launch in any of the tests.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    private ActivityController<SplashActivity> launch() {
        // Uses the same action and category as the home-screen launcher, so SplashActivity sees an
        // ordinary cold start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        // setup() takes the activity through create, start, resume and visible before the tests
        // inspect it.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    @Test
    public void firstRunShowsTheFourGuidePagesThenMain() {
        SplashActivity splash = launch().get();
        // The guide pager is nested inside the banner view, so findPager searches that view's tree
        // for it.
        ViewPager pager = findPager(splash.findViewById(R.id.mConvenientBanner));
        assertEquals(4, pager.getAdapter().getCount());
        View enter = splash.findViewById(R.id.bt_next);
        // Index 3 is the last of the four pages; the enter button is checked only after the looper
        // has run the page change.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Passing the guide is expected to mark it as seen, so the next launch skips it.
        assertTrue(!PreferenceUtil.showGuide(app));
    }

    @Test
    public void laterRunShowsTheSplashImageWithCountdownThenMain() throws Exception {
        // Marks the guide as seen, so this launch takes the splash-image path.
        PreferenceUtil.hideGuide(app);
        SplashActivity splash = launch().get();
        TextView skip = splash.findViewById(R.id.tv_jump);
        // Polls until the countdown view becomes visible, which is when the splash content is in
        // place.
        Backend.idleUntil(() -> skip.getVisibility() == View.VISIBLE);
        // Accepts any count from 1 to 3 followed by the skip label, since some seconds may already
        // have passed.
        assertTrue(skip.getText().toString().matches("[1-3]s跳过"));

        // Four seconds of simulated main-looper time outlasts a three-second countdown, after
        // which MainActivity should have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashTapOpensMainWithItsAction() throws Exception {
        PreferenceUtil.hideGuide(app);
        SplashActivity splash = launch().get();
        TextView skip = splash.findViewById(R.id.tv_jump);
        Backend.idleUntil(() -> skip.getVisibility() == View.VISIBLE);

        splash.findViewById(R.id.iv_ad).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A tapped splash passes its link on to MainActivity in the open_uri extra, built from the
        // stub backend's base URL.
        assertEquals(Backend.start().url() + "web/activity.html", main.getStringExtra("open_uri"));
    }

    /**
     * Depth-first search that returns the first ViewPager found, the view itself included; it
     * returns null when the subtree holds none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((android.view.ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}
