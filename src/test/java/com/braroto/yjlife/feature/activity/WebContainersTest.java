/*
 * Tests the app's three web containers (the full one, the big-client one and the plain one) as
 * RouterFactory opens them, with the stub backend serving pages and login. Each test reaches a
 * container by the route the app uses and rebuilds it from the intent that was started. It then
 * fetches the bridge objects the container registered on its web view, calls their methods as a
 * page script would, and reads the last javascript: text the view evaluated as the app's answer.
 * Helpers idle the main looper, poll for answers that come back from background threads, and run
 * bridge calls on a thread of their own. Every test starts logged out in a fresh process, with
 * camera, location and storage permission granted.
 */
package com.braroto.yjlife.feature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import cc.shinichi.library.view.ImagePreviewActivity;
import com.braroto.yjlife.Backend;
import com.braroto.yjlife.LoggedIn;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.activity.previewfile.FileDisplayActivity;
import com.braroto.yjlife.feature.jsapi.CommonJsb;
import com.braroto.yjlife.test.wxapi.WXEntryActivity;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.MessageEvent;
import com.quaviza.common.model.User;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.common.webview.MaxusBigClientJsBridge;
import com.quaviza.common.webview.MaxusJsBridge;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.AppConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.smtt.sdk.CookieManager;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * The web containers as the app opens them (RouterFactory), against the stub backend. A page's JS
 * call is the bridge method called on the object the container registered; the app's answer is the
 * javascript: text the web view evaluates.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainersTest {
    /**
     * The backend is started once for the class and shared by every test.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Runs after every test, so work still in flight cannot leak into the next one.
     */
    @After
    public void settle() throws Exception {
        Backend.settle();
    }

    /**
     * Each test starts from this state and logs in only when it needs to.
     */
    @Before
    public void loggedOut() {
        // New process state comes first, then a blank User, so that no login survives from an
        // earlier test.
        Backend.newProcess();
        BaseApplication.setUser(new User());
        // Granted so that camera, location and download calls proceed without a prompt; a test
        // that needs a prompt denies them again itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the app's first request at its start sets the device id the containers hand to pages
        BaseApplication.device_id = AndroidUtils.getUUID(RuntimeEnvironment.getApplication());
    }

    // ------------------------------------------------------------------ helpers

    private static void idle() {
        // Advances simulated time by 300 ms, which runs posted and briefly delayed main-thread
        // work without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Runs main-looper work until cond holds (network answers come back on Rx threads). */
    private static void await(java.util.function.BooleanSupplier cond) throws InterruptedException {
        // At most 100 rounds, each a 50 ms real sleep followed by an idle: about five seconds for
        // background threads to answer and for the main looper to apply the result.
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Fails if the condition still does not hold after the last round.
        assertTrue(cond.getAsBoolean());
    }

    /** Builds the activity the last navigation started, as the system would. */
    private static <T extends Activity> ActivityController<T> startedController(Class<T> cls) {
        // Idles first, because the router may post the start to the main looper.
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null here means the route opened nothing.
        assertNotNull("nothing was started", intent);
        // Checks the started class before building, so a wrong route fails here with both class
        // names.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible; the idle after it
        // lets the page load and the script injection finish.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    /**
     * Same as startedController, for tests that need only the activity.
     */
    private static <T extends Activity> T started(Class<T> cls) {
        return startedController(cls).get();
    }

    private static android.webkit.WebView inner(com.tencent.smtt.sdk.WebView x5) {
        // The container's web view hands out a platform WebView, whose Robolectric shadow records
        // loads, evaluated scripts and registered interfaces.
        return (android.webkit.WebView) x5.getView();
    }

    private static String lastJs(android.webkit.WebView web) {
        // Idles first, so that a script posted to the main thread has already been evaluated.
        idle();
        // Returns only the most recent script; an earlier answer is overwritten by a later one.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private static String title(Activity activity) {
        // The text of the container's app-bar title.
        return ((android.widget.TextView) activity.findViewById(com.braroto.yjlife.R.id.app_bar_title)).getText().toString();
    }

    private static String page() {
        // The test page under the app's web base URL, which the containers treat as the app's own
        // site.
        return AppConfig.WEB_URL + "activity.html";
    }

    private MaxusYjWebActivity openYj() {
        // Opens the page through the router as the app does, then builds the container that the
        // router started.
        RouterFactory.openMaxusUrl(page());
        return started(MaxusYjWebActivity.class);
    }

    private static String req(int callbackId, String param) {
        // Builds the JSON request that the appmaxus bridge takes: req(5, "{}") gives
        // {"name":"x","callbackId":5,"param":{}}, and the answer carries callbackId 5. The param
        // text is inserted as is, so it must already be valid JSON.
        return "{\"name\":\"x\",\"callbackId\":" + callbackId + ",\"param\":" + param + "}";
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void fullContainerLoadsThePageWithLoginStateAndRoutesLinks() throws Exception {
        // Logs in before opening, so the page loads with the login cookie and header.
        User user = LoggedIn.as("13800000101");
        MaxusYjWebActivity activity = openYj();
        android.webkit.WebView web = inner(activity.mWebView);
        ShadowWebView shadow = shadowOf(web);

        // The container loads the routed URL itself.
        assertEquals(page(), shadow.getLastLoadedUrl());
        // The login cookie is set on the app's cookie domain as the user's cookie key and value.
        assertTrue(CookieManager.getInstance().getCookie(AppConfig.COOKIE_DOMAIN)
                .contains(user.getCookieKey() + "=" + user.getCookieValue()));
        // The injected script must define maxusCommonJSB, carry the package name, and have its
        // {{cToken}} placeholder replaced.
        String injected = lastJs(web);
        assertTrue(injected.contains("maxusCommonJSB"));
        assertTrue(injected.contains(activity.getPackageName()));
        assertFalse(injected.contains("{{cToken}}"));

        // a link inside the site keeps the login header and the header the page set through "czb"
        ((com.quaviza.common.webview.MaxusCzbJsBridge) shadow.getJavascriptInterface("czb")).setHeader("x-czb", "c1");
        // An in-site link is loaded by the container itself, with the tk header taken from the
        // user's cookie value plus any header the page set through czb.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, AppConfig.WEB_URL + "help.html");
        assertEquals(AppConfig.WEB_URL + "help.html", shadow.getLastLoadedUrl());
        assertEquals(user.getCookieValue(), shadow.getLastAdditionalHttpHeaders().get("tk"));
        assertEquals("c1", shadow.getLastAdditionalHttpHeaders().get("x-czb"));

        // the page title shows in the bar
        shadow.getWebChromeClient().onReceivedTitle(web, "车主活动");
        // The title the page reports becomes the app-bar title.
        assertEquals("车主活动", title(activity));

        // another site opens in the browser, away from the bridges and the login header
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/a.html");
        // An outside link starts an intent carrying its URL, while the web view's last load is
        // still help.html.
        assertEquals("https://www.example.com/a.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertEquals(AppConfig.WEB_URL + "help.html", shadow.getLastLoadedUrl());

        // other schemes go to the system
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
        // A tel: link leaves the web view as a system intent with the same data.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:4000000000", dial.getDataString());

        // yjlife://go links go to the router
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "yjlife://go/web/yjmaxus?web_url=" + AppConfig.WEB_URL + "help.html");
        MaxusYjWebActivity second = started(MaxusYjWebActivity.class);
        assertEquals(AppConfig.WEB_URL + "help.html", shadowOf(inner(second.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void loginStateUserAndTokensAnswerThePage() throws Exception {
        // Not logged in here, so the first answers reflect a logged-out user.
        MaxusYjWebActivity activity = openYj();
        android.webkit.WebView web = inner(activity.mWebView);
        MaxusJsBridge js = (MaxusJsBridge) shadowOf(web).getJavascriptInterface("maxuslifeJS");
        CommonJsb app = (CommonJsb) shadowOf(web).getJavascriptInterface("appmaxus");

        // While logged out, isLoginWithCallback answers '1'.
        js.isLoginWithCallback("onLogin");
        assertEquals("javascript:onLogin('1')", lastJs(web));
        // While logged out, login() opens the login screen.
        js.login();
        idle();
        assertEquals("com.braroto.yjlife.login.activity.NewLoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The appmaxus login call holds on to callback id 5 until a login completes.
        app.login(req(5, "{}"));
        idle();
        assertEquals("com.braroto.yjlife.login.activity.NewLoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        User user = LoggedIn.as("13800000101");
        // The "login_status" event tells the open container that a login finished.
        EventBus.getDefault().post("login_status");
        // Read without idling: doLogin('0') is evaluated while the event is posted, and the
        // pending callback 5 is answered with the user's JWT only after the idle in lastJs.
        assertEquals("javascript:doLogin('0')", shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(lastJs(web).contains("\"callbackId\":5") && lastJs(web).contains(user.getH5TokenInfo().userJwtToken));

        js.isLogin();
        // Once logged in, isLogin answers 'login'.
        assertEquals("javascript:isLogin('login')", lastJs(web));
        js.getMaxusToken("onToken");
        // getMaxusToken answers with the logged-in user's token.
        assertEquals("javascript:onToken('" + user.getToken() + "')", lastJs(web));
        js.getUser("onUser");
        assertTrue(lastJs(web).contains(user.getMobile()));
        js.getCodeWithCallback("onCode");
        // The code comes back from the backend on a background thread, so the test polls for it.
        await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:onCode('"));

        app.getToken(req(7, "{}"));
        // getToken answers at once with the current JWT.
        assertTrue(lastJs(web).contains("\"callbackId\":7") && lastJs(web).contains(user.getH5TokenInfo().userJwtToken));
        // Kept so the refreshed answer can be shown to hold a different token.
        String before = user.getH5TokenInfo().userJwtToken;
        app.refreshToken(req(8, "{}"));
        // refreshToken asks the backend, so its answer is awaited before it is checked.
        await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"callbackId\":8"));
        assertFalse(lastJs(web).contains(before));
        // The refreshed answer must carry data, not null.
        assertFalse(lastJs(web).contains("\"data\":null"));

        // exit logs the user out of the app.
        js.exit();
        idle();
        assertFalse(BaseApplication.getUser_2().isLogin());
    }

    @Test
    public void pageDrivesTheNativeChrome() throws Exception {
        RouterFactory.openMaxusUrl(page());
        // The controller is kept so that the test can drive pause and resume later.
        ActivityController<MaxusYjWebActivity> controller = startedController(MaxusYjWebActivity.class);
        MaxusYjWebActivity activity = controller.get();
        android.webkit.WebView web = inner(activity.mWebView);
        MaxusJsBridge js = (MaxusJsBridge) shadowOf(web).getJavascriptInterface("maxuslifeJS");

        // Title, bar colour and menu visibility are set by the page and applied once the looper
        // idles.
        js.setTitle("订单");
        js.setBarColor("#FF0000");
        js.setMenuVisibility(View.VISIBLE);
        idle();
        assertEquals("订单", title(activity));
        // "#FF0000" parses to Color.RED, which becomes the status-bar colour.
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
        View menu = activity.findViewById(R.id.app_bar_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());

        // showMenu names onMenu as the function the menu button calls.
        js.showMenu("onMenu");
        idle();
        menu.performClick();
        assertEquals("javascript:onMenu()", lastJs(web));

        js.resume();
        idle();
        // The page's resume call reloads the web view exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        js.setBarVisable(View.GONE);
        idle();
        // setBarVisable hides the whole app bar.
        assertEquals(View.GONE, activity.mAppBar.getVisibility());

        // useBackPress hands back presses to the page's onBack, so back() calls it and the screen
        // stays open.
        js.useBackPress("onBack");
        js.back();
        assertEquals("javascript:onBack()", lastJs(web));
        assertFalse(activity.isFinishing());

        controller.pause();
        // Pausing tells the page h5WillDisappear at once; resuming tells it h5WillAppear.
        assertEquals("javascript:h5WillDisappear()", shadowOf(web).getLastEvaluatedJavascript());
        controller.resume();
        assertEquals("javascript:h5WillAppear()", lastJs(web));

        js.close();
        // close finishes the container.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageOpensNativeScreensAndLinks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MaxusYjWebActivity activity = openYj();
        android.webkit.WebView web = inner(activity.mWebView);
        MaxusJsBridge js = (MaxusJsBridge) shadowOf(web).getJavascriptInterface("maxuslifeJS");
        CommonJsb jsb = (CommonJsb) shadowOf(web).getJavascriptInterface("appmaxus");

        js.openOtherLink(AppConfig.WEB_URL + "help.html");
        // openOtherLink with an in-site URL opens a new full container that loads it.
        assertEquals(AppConfig.WEB_URL + "help.html", shadowOf(inner(started(MaxusYjWebActivity.class).mWebView)).getLastLoadedUrl());
        js.goScheme("yjlife://go/app/mymessage");
        idle();
        assertEquals(MyMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // openMessage while logged out leads to the login screen.
        js.openMessage();
        idle();
        assertEquals("com.braroto.yjlife.login.activity.NewLoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The first argument reaches the file previewer as its visibility extra.
        js.previesFileWithPararm(View.GONE, AppConfig.WEB_URL + "manual.pdf", "说明书");
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(FileDisplayActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(View.GONE, preview.getIntExtra("visibility", -1));

        // the picture list travels through DataHolder to the picture viewer
        jsb.openRouteUrl(req(31, "{\"routeUrl\":\"yjlife://go/preview/pic\",\"routerParam\":{\"currentIndex\":1,\"picArray\":[\"a.png\",\"b.png\"]}}"));
        // The route call is answered with callbackId 31 straight away.
        assertTrue(lastJs(web).contains("\"callbackId\":31"));
        // PerviewPicActivity is a step between the two screens: it is built here, and then the
        // image viewer it starts is checked.
        started(PerviewPicActivity.class);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), viewer.getComponent().getClassName());
        // currentIndex 1 from the request becomes the viewer's INDEX extra.
        assertEquals(1, viewer.getIntExtra(ImagePreviewActivity.INDEX, -1));

        // routes outside this app reach the degrade service: nothing opens and nothing breaks
        js.topicMoment(7);
        // A weex route is handled the same way as the topic call.
        js.openWeex("yjlife://go/weex/page?bundleUrl=x.js", "");
        idle();
        // Nothing is started and the container stays open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /**
     * Collects what arrives on the default EventBus as strings: plain strings as they are, a
     * MessageEvent as event=message, and an EventBusMessage as event:pararm.
     */
    public static class Subscriber {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            events.add(event);
        }

        @Subscribe
        public void on(MessageEvent event) {
            events.add(event.getEvent() + "=" + event.getMessage());
        }

        @Subscribe
        public void on(com.braroto.yjlife.feature.model.EventBusMessage event) {
            events.add(event.event + ":" + event.pararm);
        }
    }

    @Test
    public void servicesAndEventsByName() throws Exception {
        LoggedIn.as("13800000105");
        MaxusYjWebActivity activity = openYj();
        android.webkit.WebView web = inner(activity.mWebView);
        MaxusJsBridge js = (MaxusJsBridge) shadowOf(web).getJavascriptInterface("maxuslifeJS");
        CommonJsb app = (CommonJsb) shadowOf(web).getJavascriptInterface("appmaxus");
        Subscriber subscriber = new Subscriber();
        // Registered only for the posting part, and unregistered in finally, so a failure cannot
        // leave it on the shared bus for later tests.
        EventBus.getDefault().register(subscriber);
        try {
            // postEvent posts the plain name, postEventWithObject posts a MessageEvent, and
            // postNotification posts an EventBusMessage of notiName and notiParam, giving
            // "paid:42".
            js.postEvent("refreshOrder");
            js.postEventWithObject("carChanged", "{\"vin\":\"V1\"}");
            app.postNotification(req(3, "{\"notiName\":\"paid\",\"notiParam\":\"42\"}"));
            idle();
            assertTrue(subscriber.events.contains("refreshOrder"));
            assertTrue(subscriber.events.contains("carChanged={\"vin\":\"V1\"}"));
            assertTrue(subscriber.events.contains("paid:42"));
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        // transferMethod calls the named backend service path and then calls the page function
        // onService with no argument.
        js.transferMethod("/appservice/refreshAppToken", "", "onService");
        await(() -> "javascript:onService()".equals(shadowOf(web).getLastEvaluatedJavascript()));

        // The list of functions the appmaxus bridge supports must include openRouteUrl.
        app.getSupportFunctionNameList(req(4, "{}"));
        assertTrue(lastJs(web).contains("openRouteUrl") && lastJs(web).contains("\"callbackId\":4"));
    }

    @Test
    public void shareGoesToTheShareSheetAndAnswersThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MaxusYjWebActivity activity = openYj();
        android.webkit.WebView web = inner(activity.mWebView);
        MaxusJsBridge js = (MaxusJsBridge) shadowOf(web).getJavascriptInterface("maxuslifeJS");
        CommonJsb jsb = (CommonJsb) shadowOf(web).getJavascriptInterface("appmaxus");

        // share answers '0' and starts the system chooser wrapped around a send intent whose text
        // holds the page URL.
        js.share("{\"title\":\"车主活动\",\"url\":\"" + page() + "\"}", "onShare");
        assertEquals("javascript:onShare('0')", lastJs(web));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(page()));

        // the function panel: the share item, then the page's own items answered by their method
        js.functionDialog("{\"shareModel\":{\"title\":\"t\",\"url\":\"" + page() + "\"},\"item\":[{\"title\":\"收藏\",\"method\":\"onFav\"}]}", "onShare");
        idle();
        // In the function panel, item 0 is the share entry and item 1 is the page's own 收藏 item,
        // whose method onFav is called.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("javascript:onFav()", lastJs(web));

        jsb.openShareView(req(41, "{\"type\":1,\"url\":\"" + page() + "\"}"));
        // openShareView answers through maxusCommonJSB.callbyNative with code 0, and it also opens
        // the chooser.
        assertTrue(lastJs(web).startsWith("javascript:maxusCommonJSB.callbyNative('{\"callbackId\":41,\"code\":0,"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void pageAnalyticsReachTalkingData() throws Exception {
        MaxusYjWebActivity activity = openYj();
        android.webkit.WebView web = inner(activity.mWebView);
        CommonJsb jsb = (CommonJsb) shadowOf(web).getJavascriptInterface("appmaxus");

        jsb.pageEventBeginRecoder(req(51, "{\"pageName\":\"活动页\"}"));
        jsb.clickEventRecoder(req(52, "{\"eventID\":\"signup\",\"label\":\"报名\",\"eventParam\":{\"from\":\"banner\"}}"));
        jsb.pageEventEndRecoder(req(53, "{\"pageName\":\"活动页\"}"));
        assertTrue(lastJs(web).contains("\"callbackId\":53"));
        // TCAgent here keeps a static list of records that the test reads by reflection, one line
        // per call.
        List<String> records = ReflectionHelpers.getStaticField(TCAgent.class, "records");
        // The container records its own page start under its class name.
        assertTrue(records.contains("pageStart " + MaxusYjWebActivity.class.getName()));
        // Uses the last start of the page's name, so earlier entries cannot mislead; the click
        // event and the end must follow it directly.
        int start = records.lastIndexOf("pageStart 活动页");
        assertTrue(start >= 0);
        // The event line holds the event id and the label, then parameters that include
        // from=banner.
        assertTrue(records.get(start + 1).startsWith("event signup 报名 ") && records.get(start + 1).contains("from=banner"));
        assertEquals("pageEnd 活动页", records.get(start + 2));
    }

    @Test
    public void deviceCapabilitiesAnswerThePage() throws Exception {
        RouterFactory.openMaxusUrl(page());
        ActivityController<MaxusYjWebActivity> controller = startedController(MaxusYjWebActivity.class);
        MaxusYjWebActivity activity = controller.get();
        android.webkit.WebView web = inner(activity.mWebView);
        MaxusJsBridge js = (MaxusJsBridge) shadowOf(web).getJavascriptInterface("maxuslifeJS");

        js.copy("VIN123", "onCopy");
        // copy answers '0' and puts the text on the clipboard.
        assertEquals("javascript:onCopy('0')", lastJs(web));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("VIN123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // getNetWork names onNet; the state arrives later as a "network" MessageEvent.
        js.getNetWork("onNet");
        idle();
        // Posted here in place of a connectivity change.
        EventBus.getDefault().post(new MessageEvent("network", "wifi"));
        assertEquals("javascript:onNet('wifi')", lastJs(web));

        // scan: the scanner's text goes back to the page
        js.sacnQr("onScan");
        // sacnQr starts ScannerActivity for a result; the codedContent extra in the result is
        // handed to onScan.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "LSK123"));
        assertEquals("javascript:onScan('LSK123')", lastJs(web));

        // location through the AMap client
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled so the location client has a provider to listen to.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        js.getCurrentLocation("onLocation");
        idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        // The answer is expected to carry statusCode 1 and the latitude 31.23.
        shadowOf(locations).simulateLocation(fix);
        String located = lastJs(web);
        assertTrue(located, located.startsWith("javascript:onLocation('") && located.contains("\"statusCode\":1") && located.contains("31.23"));

        // save pictures (asked from the page's thread): after the user confirms, each goes to the DownloadManager
        fromPage(() -> js.savePicture("{\"pic\":[\"" + AppConfig.WEB_URL + "a.png\",\"" + AppConfig.WEB_URL + "b.png\"]}"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two picture URLs give two DownloadManager requests.
        assertEquals(2, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        // one receiver hears every download, and goes with the screen
        assertEquals(1, downloadReceivers());

        // navigation: the map chooser
        CommonJsb jsb = (CommonJsb) shadowOf(web).getJavascriptInterface("appmaxus");
        jsb.openNavigationList(req(61, "{\"endName\":\"4S店\",\"endLati\":\"31.2\",\"endLongi\":\"121.4\",\"coordType\":\"gcj02\"}"));
        idle();
        Intent navi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NaviDialogActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals("4S店", navi.getStringExtra("endName"));

        controller.pause().stop().destroy();
        // After destroy no receiver is left for download completion.
        assertEquals(0, downloadReceivers());
    }

    private static int downloadReceivers() {
        // Counts the receivers registered for ACTION_DOWNLOAD_COMPLETE.
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size();
    }

    /** Calls a bridge method as a page does, on a thread of its own, and fails on what it throws there. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // A one-element array lets the handler lambda carry the exception out of the page thread.
        Throwable[] thrown = new Throwable[1];
        Thread page = new Thread(call);
        // Without this handler an exception on that thread would not fail the test.
        page.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        page.start();
        // join waits for the call to end, so its effects are complete before anything is checked.
        page.join();
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
        // Then runs the main-thread work the call posted, such as showing a dialog.
        idle();
    }

    @Test
    public void paymentAlwaysAnswersThePage() throws Exception {
        MaxusYjWebActivity activity = openYj();
        android.webkit.WebView web = inner(activity.mWebView);
        MaxusJsBridge js = (MaxusJsBridge) shadowOf(web).getJavascriptInterface("maxuslifeJS");
        CommonJsb app = (CommonJsb) shadowOf(web).getJavascriptInterface("appmaxus");

        app.aliPay(req(9011, "{\"orderInfo\":\"order=1\"}"));
        // Only checks that some answer naming 9011 comes back; it arrives from another thread.
        await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("9011"));
        app.wxPay(req(9012, "{\"appId\":\"wx1\",\"partnerId\":\"p\",\"prepayId\":\"pp\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"sign\":\"s\"}"));
        await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("9012"));

        // no WeChat app here: the page hears the failure
        js.wechatPay("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}", "onPay");
        // With no WeChat app installed, wechatPay still answers onPay, with the errCode checked
        // next.
        assertTrue(lastJs(web).startsWith("javascript:onPay('"));
        assertTrue(lastJs(web).contains("\"errCode\":-5"));
    }

    @Test
    public void miniProgramResultComesBackToThePage() throws Exception {
        MaxusYjWebActivity activity = openYj();
        android.webkit.WebView web = inner(activity.mWebView);
        MaxusJsBridge js = (MaxusJsBridge) shadowOf(web).getJavascriptInterface("maxuslifeJS");

        // Names onMini as the function that receives the mini-program result.
        js.launchMiniProgram("gh_mini", "onMini");
        idle();
        // create() alone is enough for onResp; the entry activity is built directly rather than
        // started by the SDK.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = 0;
        resp.extMsg = "done";
        entry.onResp(resp);
        // The null errStr is removed before comparing, so the check does not depend on whether
        // nulls are written out.
        assertEquals("javascript:onMini('{\"errCode\":0}')", lastJs(web).replace(",\"errStr\":null", ""));
    }

    @Test
    public void bigClientAndPlainContainersLoadTheirUrlAndAnswer() throws Exception {
        // openMaxusImUrl opens the big-client container.
        RouterFactory.openMaxusImUrl(page());
        MaxusBigClientWebActivity big = started(MaxusBigClientWebActivity.class);
        android.webkit.WebView bigWeb = inner(big.mWebView);
        assertEquals(page(), shadowOf(bigWeb).getLastLoadedUrl());
        MaxusBigClientJsBridge js = (MaxusBigClientJsBridge) shadowOf(bigWeb).getJavascriptInterface("maxuslifeJS");
        js.isLoginWithCallback("onLogin");
        // Logged out, the big-client bridge also answers '1'.
        assertEquals("javascript:onLogin('1')", lastJs(bigWeb));
        js.getVersion("onVersion");
        assertTrue(lastJs(bigWeb).startsWith("javascript:onVersion('"));
        // another site opens in the browser, away from the bridge
        assertTrue(shadowOf(bigWeb).getWebViewClient().shouldOverrideUrlLoading(bigWeb, "https://www.example.com/a.html"));
        // The outside link opens as a view intent, and the web view keeps the page it had loaded.
        assertEquals("https://www.example.com/a.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertEquals(page(), shadowOf(bigWeb).getLastLoadedUrl());
        // an app page clicked loads here once
        assertTrue(shadowOf(bigWeb).getWebViewClient().shouldOverrideUrlLoading(bigWeb, AppConfig.WEB_URL + "b.html"));
        // The in-site link is loaded in this same web view.
        assertEquals(AppConfig.WEB_URL + "b.html", shadowOf(bigWeb).getLastLoadedUrl());
        // a push opens the new intent's link
        Robolectric.buildActivity(MaxusBigClientWebActivity.class).setup().newIntent(new Intent().putExtra("jups_url", AppConfig.WEB_URL + "push.html"));
        // The pushed link reaches the full container as its web_url extra.
        assertEquals(AppConfig.WEB_URL + "push.html", startedController(MaxusYjWebActivity.class).getIntent().getStringExtra("web_url"));

        // The null second argument routes to the plain CommonWebActivity.
        RouterFactory.openMaxusUrl(AppConfig.WEB_URL + "help.html", null);
        CommonWebActivity plain = started(CommonWebActivity.class);
        android.webkit.WebView plainWeb = inner(plain.mWebView);
        assertEquals(AppConfig.WEB_URL + "help.html", shadowOf(plainWeb).getLastLoadedUrl());
        // a page asking for the location waits for the user's answer
        List<Boolean> allowed = new ArrayList<>();
        // The callback records each answer; nothing is recorded until the dialog is answered.
        shadowOf(plainWeb).getWebChromeClient().onGeolocationPermissionsShowPrompt(AppConfig.WEB_URL, (origin, allow, retain) -> allowed.add(allow));
        assertTrue(allowed.isEmpty());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button gives exactly one answer, allow = false.
        assertEquals(List.of(false), allowed);
    }

    @Test
    public void bigClientDialogsOpenFromThePageThreadAndStorageIsNotTakenForTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are denied, so the big client has to ask for them.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RouterFactory.openMaxusImUrl(page());
        MaxusBigClientWebActivity big = started(MaxusBigClientWebActivity.class);
        MaxusBigClientJsBridge js = (MaxusBigClientJsBridge) shadowOf(inner(big.mWebView)).getJavascriptInterface("maxuslifeJS");

        // the picture question; storage asked for, and granting it opens no scanner
        fromPage(() -> js.savePicture("{\"pic\":[\"" + AppConfig.WEB_URL + "a.png\"]}"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the save question requests the storage permission.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest storage = shadowOf(big).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, storage.requestedPermissions[0]);
        // Kept to show that granting storage opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // the system's answer
        ReflectionHelpers.callInstanceMethod(Activity.class, big, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, storage.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", storage.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED})));
        // The grant is delivered by dispatchRequestPermissionsResult, using the same request code
        // and permission names.
        idle();
        // Drains every start that was queued; none may be a CaptureActivity.
        for (Intent next; (next = shadowOf(big).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(next.getComponent()).contains("CaptureActivity"));
        }
        assertTrue(ShadowDialog.getLatestDialog() == before);

        // scanning, the camera refused before: its reason, then the camera asked for
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Camera rationale is on, so scanning first shows a dialog explaining why.
        fromPage(() -> js.sacnQr("onScan"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming that dialog requests the camera permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(big).getLastRequestedPermission().requestedPermissions[0]);

        // a file input: declining the reason answers the page with nothing
        List<android.net.Uri[]> files = new ArrayList<>();
        android.webkit.WebView bigWeb = inner(big.mWebView);
        // files::add receives what the page is answered with.
        shadowOf(bigWeb).getWebChromeClient().onShowFileChooser(bigWeb, files::add, imageInput());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining gives exactly one answer, and that answer is null.
        assertEquals(1, files.size());
        assertNull(files.get(0));

        // the map chooser
        shadowOf(app.getPackageManager()).installPackage(mapApp("com.autonavi.minimap"));
        // With a map app installed, startNavi shows a new chooser dialog.
        fromPage(() -> js.startNavi("31.2", "121.4", "我", "31.3", "121.5", "4S店"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() != before);
    }

    /** What a page's {@code <input type="file" accept="image/*">} asks for. */
    static android.webkit.WebChromeClient.FileChooserParams imageInput() {
        return new android.webkit.WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    private static android.content.pm.PackageInfo mapApp(String name) {
        // A package info holding only a package name, enough for the shadow package manager to
        // list the app as installed.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }
}
