/*
 * Drives one cold start under Robolectric. EnqueuedWork, installed as a shadow through @Config,
 * records each enqueue on JobSchedulerImpl in a static list. The test builds SplashActivity from a
 * launcher intent and runs the recorded work with runEnqueuedWork. It then waits on the main
 * looper for the AES preference, taps through to MainActivity and accepts the agreement dialog.
 * show prints the visible texts of a view tree through collect and saves a PNG under target.
 */
package com.braroto.yjlife;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.braroto.yjlife.feature.activity.MainActivity;
import com.braroto.yjlife.feature.activity.SplashActivity;
import com.quaviza.common.BaseApplication;
import com.quaviza.commonutil.util.PreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the stub backend, then the app as the launcher opens it, from the first-run guide to
 * the main screen. Runs the background work the app enqueues, as Android would (Robolectric only
 * records it). Prints what each screen shows and saves it as target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.EnqueuedWork.class)
public class AppStart {

    /** The job scheduler, keeping each JobIntentService work item the app enqueues. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class EnqueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static because Robolectric creates the shadow instance, which the test cannot reach.
         * Items stay in enqueue order until runEnqueuedWork clears them.
         */
        static final List<Pair<JobInfo, JobWorkItem>> items = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            items.add(Pair.create(job, work));
            // Still delegates, so the shadow scheduler's own records and the returned result are
            // unchanged.
            return super.enqueue(job, work);
        }
    }

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before the test, so the backend is listening before the splash is built and
        // sends its requests.
        System.out.println("stub backend: " + Backend.start().url());
    }

    @Test
    public void start() throws Exception {
        // Granted before the splash is built, so any check it makes for location, storage or phone
        // state finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // setup() takes the activity through create, start and resume to visible. Whatever the
        // splash enqueues during that is therefore recorded before runEnqueuedWork.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        show("guide", splash.getWindow().getDecorView());
        runEnqueuedWork();
        // Runs the main looper until the AES preference is non-empty. After about five seconds
        // without it, idleUntil throws and the test fails.
        Backend.idleUntil(() -> !TextUtils.isEmpty(PreferenceUtil.get("AES", splash)));
        System.out.println("transport keys: AES key " + PreferenceUtil.get("aesKeyMd5Value", splash)
                + (BaseApplication.getUser_2().isLogin() ? ", tokens refreshed" : ", no user to refresh tokens for"));
        splash.findViewById(R.id.tv_jump).performClick();

        // Takes the intent the jump tap started, so MainActivity is built with its extras, as the
        // system would launch it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The latest dialog is taken as the agreement shown during MainActivity's setup. Its
        // accept button is then tapped.
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("agreement", agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.tongyi).performClick();
        FragmentTabHost tabs = main.findViewById(R.id.mFragmentTabHost);
        // Waits until the tab host has selected a tab, so the saved picture shows a loaded screen.
        Backend.idleUntil(() -> tabs.getCurrentTabTag() != null);
        show("main", main.getWindow().getDecorView());
    }

    /** Each work item on its service's own background thread, as JobIntentService runs it, then the service stops. */
    private static void runEnqueuedWork() throws Exception {
        for (Pair<JobInfo, JobWorkItem> item : EnqueuedWork.items) {
            ServiceController<? extends Service> service = Robolectric.buildService(
                    Class.forName(item.first.getService().getClassName()).asSubclass(Service.class)).create();
            Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(service.get(), "onHandleWork",
                    ReflectionHelpers.ClassParameter.from(Intent.class, item.second.getIntent())));
            // start then join runs the work off the main thread, yet finishes it before the
            // service is destroyed and the next item starts.
            worker.start();
            worker.join();
            service.destroy();
            System.out.println("ran " + item.first.getService().getShortClassName());
        }
        // Cleared so a later call does not run the same items again.
        EnqueuedWork.items.clear();
    }

    private static void show(String name, View root) throws Exception {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + name + " ==" + text);
        // Math.max keeps the size at least 1 by 1. createBitmap rejects zero sizes, which a view
        // not yet laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // With GraphicsMode NATIVE set on the class, draw produces real pixels.
        root.draw(new Canvas(bitmap));
        File file = new File("target", "start-" + name + ".png");
        // Creates target if it is missing; an existing folder is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder text) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees
        // contribute nothing.
        if (!view.isShown()) {
            return;
        }
        // Each non-empty text is added on its own line, indented by two spaces, in depth-first
        // order. The printout therefore reads "== guide ==" followed by one line per visible text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
