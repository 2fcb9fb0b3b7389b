/*
 * Drives MainActivity's native tabs against a stub server and checks what each tab renders and
 * what its taps start. Each test opens a fresh MainActivity on one tab, waits for a known text,
 * then taps views and reads the next started activity from the activity's shadow. Before each test
 * the process is renewed, the server reset and an empty User set, so every test begins signed out.
 * login() signs in over HTTP against the same server instead of through the login screen. The
 * server field is replaced whenever a test restarts the backend.
 */
package com.braroto.yjlife.feature.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braroto.yjlife.Backend;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.activity.MainActivity;
import com.braroto.yjlife.feature.activity.MaxusYjWebActivity;
import com.braroto.yjlife.feature.activity.UserInfoActivity;
import com.braroto.yjlife.feature.activity.invite.InvitationRegisterActivity;
import com.braroto.yjlife.login.activity.NewLoginActivity;
import com.braroto.yjlife.stub.StubServer;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.User;
import com.quaviza.commonutil.util.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The native tabs of MainActivity render the widget pages of the stub backend and act on taps. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTabsTest {

    /**
     * Indexes of the tab host's tabs, passed to setCurrentTab.
     */
    private static final int HOME = 0, SERVICE = 3, MINE = 4;
    private static StubServer server;
    /**
     * Set by each openTab call. started() reads the next started activity from it, so it must hold
     * the activity under test.
     */
    private Activity main;

    @BeforeClass
    public static void backend() throws IOException {
        server = Backend.start();
    }

    @After
    public void settle() throws Exception {
        Backend.settle();
    }

    @Before
    public void fresh() throws IOException {
        Backend.newProcess();
        server.reset();
        // An empty user means the app sees no sign-in until login() replaces it.
        BaseApplication.setUser(new User());
    }

    @Test
    public void homeTabRendersItsWidgetsAndReloads() throws Exception {
        View page = openTab(HOME, "冬季轮胎怎么保养");
        assertNotNull(text(page, "悦享生活"));
        assertNotNull(page.findViewById(R.id.iv_left1));
        assertNotNull(page.findViewById(R.id.iv_right2));
        assertNotNull(page.findViewById(R.id.rvLoveCarActiveBanner));
        assertNotNull(text(page, "预约保养"));
        assertNotNull(text(page, "420km"));

        // an article goes through its action to the web page it names
        RecyclerView articles = page.findViewById(R.id.recycle_article);
        // The first child is the first article. Its action must lead to a web activity whose URL
        // names the article.
        articles.getChildAt(0).performClick();
        Intent web = started();
        assertEquals(MaxusYjWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("web/article.html?id=1"));

        // messages and the services marked needLogin (a web page, a yjlife route) open the login screen, once
        page.findViewById(R.id.iv_right1).performClick();
        assertEquals(NewLoginActivity.class.getName(), started().getComponent().getClassName());
        for (String name : new String[]{"预约保养", "邀请好友"}) {
            service(page, name).performClick();
            assertEquals(NewLoginActivity.class.getName(), started().getComponent().getClassName());
            // Idling and then finding no further start shows that each tap opened the login screen
            // once only.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        login("13800001234");
        service(page, "预约保养").performClick();
        assertEquals(MaxusYjWebActivity.class.getName(), started().getComponent().getClassName());
        service(page, "邀请好友").performClick();
        assertEquals(InvitationRegisterActivity.class.getName(), started().getComponent().getClassName());

        // pull to refresh and the shortcut's 60 s sync both load the data again
        TextView updated = text(page, "刚刚更新");
        // text() matches exact content, so clearing the label makes the wait below succeed only
        // once a new load has set it again.
        updated.setText("");
        pull(page.findViewById(R.id.refreshLayout));
        // Lets the pull's refresh run past its delays before waiting on the reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.idleUntil(() -> text(page, "刚刚更新") != null);
        TextView shortcut = text(page, "刚刚更新");
        shortcut.setText("");
        // Just over 60 s, so the shortcut's periodic sync fires once and rewrites the label
        // cleared above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Backend.idleUntil(() -> "刚刚更新".contentEquals(shortcut.getText()));
    }

    @Test
    public void homeFeedTabsListRecommendationsAndAnsweredPosts() throws Exception {
        View page = openTab(HOME, "工程师问答");
        ViewPager feeds = page.findViewById(R.id.viewPager2);
        // the recommendations have arrived: their footer no longer says it is loading
        Backend.idleUntil(() -> text(feeds.getChildAt(0), "一家人的川西自驾") != null);
        assertNull(text(feeds.getChildAt(0), "正在加载…"));
        // the pager is as tall as the page shown: the home page ends with the last recommendation, not with
        // blank space as long as the list of posts beside it
        Backend.idleUntil(() -> text(feeds.getChildAt(1), "先读取故障码，再到店检测。") != null);
        ScrollView home = page.findViewById(R.id.scrollView);
        // Scrolling by the content's full height reaches the bottom, since scrollTo is clamped to
        // the scroll range.
        home.scrollTo(0, home.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        // A visible rect here means the last recommendation is on screen at the bottom of the
        // page.
        assertTrue(text(page, "一家人的川西自驾").getGlobalVisibleRect(new Rect()));

        ((View) text(page, "工程师问答").getParent()).performClick();
        // only answered posts are listed
        assertEquals(null, text(page, "冬天续航下降正常吗？"));

        // the second of the two pages of posts loads once the home page is scrolled to the end of the first
        Backend.idleUntil(() -> server.quietFor(300));
        assertNull(text(page, "回答 15"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        feeds.computeScroll(); // the frame Robolectric does not draw, which ends the tab's page change
        Glide.with(page.getContext()).pauseRequests(); // the avatars of the second page stay loading
        // The first scroll to the end triggers loading of the second page. The second scroll,
        // after the new rows are added, reaches the new end.
        home.scrollTo(0, home.getChildAt(0).getHeight());
        Backend.idleUntil(() -> text(page, "回答 15") != null);
        home.scrollTo(0, home.getChildAt(0).getHeight());
        assertTrue(text(page, "回答 15").getGlobalVisibleRect(new Rect()));
        assertTrue(text(page, "没有更多了").getGlobalVisibleRect(new Rect()));
        // a loading avatar shows the placeholder in its round view
        RecyclerView posts = feeds.getChildAt(1).findViewById(R.id.mSuperRecyclerView);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Draws one row's avatar view while its image request is paused. The drawing must contain
        // a circle.
        posts.getLayoutManager().findViewByPosition(13).findViewById(R.id.iv_user_icon).draw(canvas);
        assertTrue(shadowOf(canvas).hasDrawnCircle());
        ((View) text(page, "发动机故障灯亮了怎么办？").getParent()).performClick();
        // The post opens a web page whose URL carries the post's id.
        assertTrue(started().getStringExtra("web_url").contains("101"));
    }

    @Test
    public void cloudButlerFloatOpensItsTwoLinks() throws Exception {
        View page = openTab(HOME, "悦享生活");
        Backend.idleUntil(() -> text(page, "客服") != null);
        text(page, "客服").performClick();
        // The float's tap shows a popup, read from the application's shadow. Each of its two items
        // starts a web page.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.cloudbutler).performClick();
        assertTrue(started().getStringExtra("web_url").endsWith("web/butler.html"));
        popup.getContentView().findViewById(R.id.customerserviceonline).performClick();
        assertTrue(started().getStringExtra("web_url").endsWith("web/service.html"));
    }

    @Test
    public void serviceTabRendersItsFourWidgetKinds() throws Exception {
        View page = openTab(SERVICE, "道路救援");
        assertNotNull(page.findViewById(R.id.rvLoveCarActiveBanner));
        assertNotNull(text(page, "¥899起"));
        assertNotNull(text(page, "新手保养常见误区"));
        ((View) text(page, "原厂轮胎").getParent()).performClick();
        assertTrue(started().getStringExtra("web_url").endsWith("web/shop.html"));
    }

    @Test
    public void mineTabGatesOnLoginAndShowsTheUser() throws Exception {
        View page = openTab(MINE, "账号与安全");
        ((View) text(page, "账号与安全").getParent()).performClick();
        assertEquals(NewLoginActivity.class.getName(), started().getComponent().getClassName());
        page.findViewById(R.id.layout_user_header).performClick();
        assertEquals(NewLoginActivity.class.getName(), started().getComponent().getClassName());

        login("13800001234");
        // Finishes the signed-out activity so the new one is built with the signed-in user and
        // shows their name.
        main.finish();
        View mine = openTab(MINE, "用户1234");
        mine.findViewById(R.id.layout_user_header).performClick();
        assertEquals(UserInfoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aRefreshWithoutTheServerSaysWhy() throws Exception {
        for (int tab : new int[]{SERVICE, MINE}) {
            View page = openTab(tab, tab == MINE ? "账号与安全" : "道路救援");
            View refresh = page.findViewById(R.id.refreshLayout);
            // The pull is made inside Backend.restart, and the test waits for the network-failure
            // toast before going on. The server is then started again and the field replaced.
            Backend.restart(() -> {
                try {
                    pull(refresh);
                    Backend.idleUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
            server = Backend.start();
            // Clears recorded toasts so the next tab's wait is not met by this tab's toast.
            ShadowToast.reset();
        }
    }

    /**
     * Starts MainActivity, switches to a tab as its indicator does and waits for the text to show.
     * (Robolectric's TabHost keeps the tabs itself: its TabWidget stays empty and has no clicks.)
     */
    private View openTab(int tab, String shown) throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost host = main.findViewById(R.id.mFragmentTabHost);
        // Waits until the tab tagged "我的" exists, so the host has its tabs before one is chosen.
        Backend.idleUntil(() -> shadowOf(host).getSpecByTag("我的") != null);
        host.setCurrentTab(tab);
        View page = main.findViewById(R.id.main_container);
        Backend.idleUntil(() -> text(page, shown) != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the start opened (campaign pop-up, guide) before the taps under test
        }
        return page;
    }

    private static View service(View page, String name) {
        View service = text(page, name);
        // Climbs from the label to the enclosing view with id rl, which holds the click handler.
        // If no such ancestor exists, the climb fails at the root.
        while (service.getId() != R.id.rl) {
            service = (View) service.getParent();
        }
        return service;
    }

    /** Drags down past the refresh threshold and lets go, as a finger does (no header: autoRefresh won't). */
    private static void pull(View layout) {
        // All events share one timestamp. Only the positions matter to the layout's drag handling.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moves from y = 60 to y = 650 in steps of 10, a drag of 600 px below the touch-down at
        // 50.
        for (int y = 60; y <= 650; y += 10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 650, 0));
    }

    private Intent started() throws InterruptedException {
        // A one-element array lets the polling lambda hand back the intent it took from the
        // shadow.
        Intent[] next = new Intent[1];
        Backend.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    private static TextView text(View view, String text) {
        // Depth-first search returning the first view whose text equals the given text exactly and
        // that is shown. Hidden copies, such as those on other tabs, are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs in by SMS code against the stub, as the login screen does, and keeps the user. */
    private void login(String mobile) throws IOException {
        OkHttpClient http = new OkHttpClient();
        String api = server.url() + "api/";
        // Follows the login screen's sequence. The photo code request returns tmp_se. The captcha
        // the stub recorded for it requests an SMS code. That code, with tmp_se sent as se, signs
        // in, and the returned data is turned into the User.
        JsonObject photo = call(http, new Request.Builder().url(api + "base/login/sso/photo/code").build());
        String se = photo.get("tmp_se").getAsString();
        call(http, post(api + "base/login/sso/sms/code", "{\"tmp_se\":\"" + se + "\",\"username\":\"" + mobile + "\",\"captcha\":\"" + server.lastCaptcha(se) + "\"}"));
        JsonObject user = call(http, post(api + "base/login/sso/loginBySMS", "{\"username\":\"" + mobile + "\",\"se\":\"" + se + "\",\"code\":\"" + server.lastSmsCode(mobile) + "\"}"));
        BaseApplication.setUser(GsonUtils.fromJson(user.toString(), User.class));
    }

    private static Request post(String url, String json) {
        // Every request body is sent as JSON.
        return new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json"), json)).build();
    }

    private static JsonObject call(OkHttpClient http, Request request) throws IOException {
        try (okhttp3.Response response = http.newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Returns the data member when it is an object, otherwise the whole body. The response
            // must have a data member, since get() on a missing one returns null.
            return body.get("data").isJsonObject() ? body.getAsJsonObject("data") : body;
        }
    }
}
