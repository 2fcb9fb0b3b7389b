package com.braroto.yjlife.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTabHost;

import com.braroto.yjlife.Backend;
import com.braroto.yjlife.R;
import com.braroto.yjlife.Screen;
import com.braroto.yjlife.feature.activity.MainActivity;
import com.braroto.yjlife.login.api.UserApi;
import com.braroto.yjlife.retrofit.MaxusRetrofit;
import com.braroto.yjlife.routerserve.GetAesAppKeyService;
import com.braroto.yjlife.stub.StubServer;
import com.bumptech.glide.request.Request;
import com.quaviza.commonutil.util.MD5Utils;
import com.quaviza.commonutil.util.PreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Test helpers for the account screens: the image-captcha dialog answered with the code the stub
 * issued for it, toasts, started activities, and a password login straight against the stub.
 */
final class Account {

    /** Waits for the captcha dialog, types the code the stub issued for its image and confirms. */
    static void answerCaptcha(StubServer server, boolean imageIssuesCode) throws InterruptedException {
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.iv_photo_code);
        if (imageIssuesCode) {
            // the XYX captcha exists once the image has been fetched
            Backend.idleUntil(() -> image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) instanceof Request
                    && ((Request) image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());
        }
        ((TextView) dialog.findViewById(R.id.et_photo_code)).setText(server.lastCaptcha());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Starts MainActivity on the "my" tab, as the app opens, and waits for its page. */
    static Activity mineTab() throws InterruptedException {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost host = main.findViewById(R.id.mFragmentTabHost);
        // Robolectric's TabHost keeps the tab views out of its TabWidget: wait for the tabs, then pick "my"
        Backend.idleUntil(() -> host.getCurrentTabTag() != null);
        host.setCurrentTab(4);
        Backend.idleUntil(() -> Screen.withText(main.findViewById(R.id.main_container), "账号与安全") != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the start opened (campaign pop-up) before the taps under test
        }
        return main;
    }

    /** Builds the activity an intent names, as the system would start it. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    /** The transport keys the app fetches at its start (GetAesAppKeyService). */
    static void keys() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(GetAesAppKeyService.class).create().get(),
                "onHandleWork", ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
        Backend.idleUntil(() -> !TextUtils.isEmpty(PreferenceUtil.get("AES", app)));
    }

    static void waitToast(String text) throws InterruptedException {
        try {
            Backend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\" instead of \"" + text + "\"");
        }
    }

    /** The view with this id that is on screen (hidden fragments keep theirs). */
    static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity started, from an activity or through a route (application context). */
    static Intent started() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    static int loginStatus(StubServer server, String mobile, String password) {
        UserApi api = MaxusRetrofit.get().create(UserApi.class);
        String uuid = api.getPhotoCodeRegister().blockingFirst().data.get("uuid").getAsString();
        Map<String, String> form = new HashMap<>();
        form.put("uuid", uuid);
        form.put("verifyCode", server.lastCaptcha(uuid));
        form.put("username", mobile);
        form.put("password", MD5Utils.encrypt(password));
        return api.loginByPsw(form).blockingFirst().status;
    }
}
