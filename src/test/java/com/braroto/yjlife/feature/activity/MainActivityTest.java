/*
 * Drives MainActivity through Robolectric against the Backend stub. It covers the agreement dialog
 * and its refusal path, the tab host built from the app config, deep links and the open_uri extra,
 * falling through to the next scheme when one has no route, and the campaign window. The backend
 * is started once for the class, and each test begins with Backend.newProcess and ends with
 * Backend.settle. Tests that need the screen past the agreement first call hideXieyi for version
 * "1". Started activities are read from the application's shadow queue, which the started helper
 * drains until it finds the requested class.
 */
package com.braroto.yjlife.feature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.braroto.yjlife.Backend;
import com.braroto.yjlife.LoggedIn;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.fragment.MemberWebFragment;
import com.braroto.yjlife.widget.EmptyLayout;
import com.quaviza.common.model.User;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.util.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application for the current test, used both for the agreement preference and for the
     * queue of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for all tests; the campaign test calls Backend.start() again only to read the
        // running server's url.
        Backend.start();
    }

    @After
    public void settle() throws Exception {
        Backend.settle();
    }

    @Before
    public void setUp() {
        Backend.newProcess();
    }

    private MainActivity launch(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so the dialog and
        // tab host exist by the time it returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void agreementShowsUntilAgreedForItsVersion() {
        launch(main());
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.tongyi).performClick();
        assertFalse(agreement.isShowing());
        // Clicking tongyi both dismisses the dialog and stores the agreement, so the preference
        // for version "1" no longer asks to show it.
        assertFalse(PreferenceUtil.showXieyi("1", app));

        launch(main());
        // The second launch opens no dialog of its own, so the latest dialog is still the first
        // one, already dismissed.
        assertTrue(ShadowDialog.getLatestDialog() == agreement);
    }

    @Test
    public void refusingOffersRereadOrExit() {
        MainActivity activity = launch(main());
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Clicking butongyi swaps the agreement for a second dialog whose buttons have no ids, so
        // clickText finds them by their labels.
        agreement.findViewById(R.id.butongyi).performClick();
        assertFalse(agreement.isShowing());

        Dialog choice = ShadowDialog.getLatestDialog();
        clickText(choice.getWindow().getDecorView(), "再次查看");
        // Choosing to read again brings back the same agreement dialog instance rather than a new
        // one.
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.butongyi).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出应用");
        // Refusing a second time and choosing the exit label finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsComeFromTheAppConfigAndIndexSelectsOne() throws Exception {
        PreferenceUtil.hideXieyi("1", app);
        // Index 1 selects the second tab, whose tag is its label.
        MainActivity activity = launch(main().putExtra("index", 1));
        FragmentTabHost host = activity.findViewById(R.id.mFragmentTabHost);
        // Robolectric's TabHost puts the tab indicators beside the TabWidget, so tabs are told by their fragments.
        Backend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("会员") != null);

        assertEquals(1, host.getCurrentTab());
        assertEquals("会员", host.getCurrentTabTag());
        MemberWebFragment member = (MemberWebFragment) activity.getSupportFragmentManager().findFragmentByTag("会员");
        // mWebView wraps the page; its getView is the platform WebView, whose shadow records
        // loads, reloads and the chrome client.
        android.webkit.WebView page = (android.webkit.WebView) member.mWebView.getView();
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url.endsWith("web/member.html"));
        CookieManager cookies = CookieManager.getInstance();
        // Before any login the page carries no cookie.
        assertNull(cookies.getCookie(url));

        // a file input offers the camera a file it may write through the app's provider
        // (as on a device, the public folders lie in the external storage)
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        // The chooser callback ignores the result; only the intent the activity starts is checked,
        // and its first initial intent is the camera one.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, files -> { }, WebContainersTest.imageInput());
        Intent camera = (Intent) shadowOf(activity).getNextStartedActivity().getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("content", ((Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getScheme());

        // a login reloads the page with the user's login cookie, a later login with its own
        LoggedIn.as("13900000019");
        // The first login reloads the page once.
        EventBus.getDefault().post("login_status");
        assertEquals(1, shadowOf(page).getReloadInvocations());
        User second = LoggedIn.as("13900000020");
        EventBus.getDefault().post("login_status");
        // After the second login the cookie holds the second user's value. Splitting on the cookie
        // name counts its occurrences: "a=1; name=x" splits into 2 pieces, so 2 - 1 = 1 copy, and
        // the earlier user's value is not left beside it.
        assertTrue(cookies.getCookie(url).contains("yjlife_token=" + second.getCookieValue()));
        assertEquals(1, cookies.getCookie(url).split("yjlife_token=").length - 1);

        // a web tab that is not shown reloads too
        host.setCurrentTabByTag("商城");
        // Idling the main looper commits the tab switch before the next event is posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EventBus.getDefault().post("login_status");
        // Two reloads came from the two logins, so 3 shows the hidden tab reloaded as well.
        assertEquals(3, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void configErrorShowsTheEmptyLayoutWhoseRetryLoadsTheTabs() throws Exception {
        PreferenceUtil.hideXieyi("1", app);
        MainActivity[] activity = new MainActivity[1];
        // The activity is held in a one-element array so the lambda can hand it out, and the
        // checked InterruptedException is rethrown as an AssertionError so the lambda body throws
        // nothing checked.
        Backend.restart(() -> {
            activity[0] = launch(main());
            try {
                Backend.idleUntil(() -> activity[0].findViewById(R.id.mEmptyLayout) != null);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        EmptyLayout empty = activity[0].findViewById(R.id.mEmptyLayout);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Clicking the empty layout retries the config; once the first tab's fragment is attached
        // the layout is hidden again.
        empty.performClick();
        Backend.idleUntil(() -> activity[0].getSupportFragmentManager().findFragmentByTag("首页") != null);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void deepLinkOpensItsRoute() {
        PreferenceUtil.hideXieyi("1", app);
        launch(main().setData(Uri.parse("yjlife://go/app/accountsafety")));
        assertNotNull(started(AccountSafetyAct.class));
    }

    @Test
    public void openUriWithAWebLinkOpensTheWebContainer() {
        PreferenceUtil.hideXieyi("1", app);
        launch(main().putExtra("open_uri", "https://example.com/page.html"));
        assertEquals("https://example.com/page.html", started(MaxusYjWebActivity.class).getStringExtra("web_url"));
    }

    @Test
    public void lostRouteGoesToTheDegradeServiceWhichTriesTheNext() {
        // The first scheme has no route, so the degrade service goes on to the second; no activity
        // is launched, and idling the main looper lets the routing run.
        RouterFactory.goScheme(new ArrayList<>(Arrays.asList("maxuslife://go/app/nothing", "maxuslife://go/app/accountsafety")));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNotNull(started(AccountSafetyAct.class));
    }

    @Test
    public void campaignWindowOpensMovementWhoseTapOpensTheLink() throws Exception {
        PreferenceUtil.hideXieyi("1", app);
        launch(main());
        Intent[] movement = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        Backend.idleUntil(() -> (movement[0] = started(MovementActivity.class)) != null);
        String link = Backend.start().url() + "web/activity.html";
        assertEquals(link, movement[0].getStringExtra("linkUrl"));

        MovementActivity window = Robolectric.buildActivity(MovementActivity.class, movement[0]).setup().get();
        // Tapping the image opens the same link in the web container and closes the window.
        window.findViewById(R.id.mImageView).performClick();
        assertEquals(link, started(MaxusYjWebActivity.class).getStringExtra("web_url"));
        assertTrue(window.isFinishing());
    }

    /** The activity of that class among those started so far (the screen also asks for permissions). */
    private Intent started(Class<?> activity) {
        // Consumes intents from the queue until one matches, so the match and everything before it
        // are gone for a later call; returns null once the queue is empty.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static void clickText(View view, String text) {
        // contentEquals compares the displayed CharSequence with the label; every match in the
        // tree is clicked, not just the first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
