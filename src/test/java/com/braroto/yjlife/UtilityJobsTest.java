/*
 * Exercises utility features end to end against the shared stub server. Before each test, the
 * server is reset and Backend.newProcess re-initialises routing for the new Application.
 * Permissions are then granted, a mobile network is reported and external storage is mounted.
 * After each test, Backend.settle lets pending requests finish. Helpers open the activity the last
 * navigation started, wait on the main looper with a longer limit, and read texts and the showing
 * dialog. The tests then cover the update check, file and picture preview, map navigation, QR
 * scan, location and crypto screens.
 */
package com.braroto.yjlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.braroto.yjlife.feature.activity.MainActivity;
import com.braroto.yjlife.feature.activity.MyMessageActivity;
import com.quaviza.common.zxing.android.CaptureActivity;
import com.braroto.yjlife.feature.update.service.DownloadFileService;
import com.braroto.yjlife.routerserve.GetAesAppKeyService;
import com.braroto.yjlife.stub.StubServer;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quaviza.common.map.LocationService;
import com.quaviza.common.model.JsObjectBean;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.PreferenceUtil;
import com.quaviza.commonutil.util.RSACoder;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Update, file and picture preview, map navigation, QR scan, location and the crypto debug screen,
 * each started as the app starts it, against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilityJobsTest {

    /**
     * Started once per class by Backend.start and shared by all tests. It is reset in setUp so
     * per-test settings such as setAppVersion do not leak.
     */
    private static StubServer server;
    /**
     * JUnit makes a new test instance per method, so this reads each test's own Application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() throws Exception {
        server = Backend.start();
    }

    @After
    public void settle() throws Exception {
        // Runs after every test, so answers to requests it started do not reach the next test's
        // screens.
        Backend.settle();
    }

    @Before
    public void setUp() throws Exception {
        // Reset comes first, restoring the server's default answers before any screen of this test
        // sends a request.
        server.reset();
        // Re-initialises routing and event state for this test's new Application before anything
        // navigates.
        Backend.newProcess();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // Mobile is the default connection; the wifi update test switches it with
        // network(TYPE_WIFI).
        network(ConnectivityManager.TYPE_MOBILE);
        // External storage reads as mounted, so code checking the storage state sees it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an available, connected network of the given type, with subtype 0, as the active
        // one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** Builds the activity the last navigation started. */
    private <T extends Activity> T opened(Class<T> type) {
        // getNextStartedActivity removes the intent it returns from the application's queue, so
        // each call looks at the next start. The activity is built from that intent, so it gets
        // the navigation's extras.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        // Idles once so work the activity posted during setup has run before the caller looks at
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** As Backend.idleUntil, with room for OkHttp's first start (a few seconds under Robolectric). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The deadline is 30 seconds from now. The condition is checked before each idle, so one
        // already true returns without running the looper. One still false at the deadline fails
        // with "timed out".
        long end = System.currentTimeMillis() + 30_000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", met);
    }

    private static String text(View root, int id) {
        // The id must name a TextView in root. A missing view throws here rather than returning
        // empty text.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Dialog latestShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, so only one still
        // showing is returned.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    // ---------------------------------------------------------------- update (MainActivity's start)

    /** Opens the main screen, whose deferred init checks for an update. */
    private MainActivity checkUpdate() {
        // Each call builds a new MainActivity through setup, so calling it twice in one test runs
        // a second update check.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    private static View updateDialog() {
        Dialog dialog = latestShowing();
        // Only a showing dialog that contains tv_version counts as the update dialog. Its decor
        // view is returned so text() can search all of it.
        return dialog != null && dialog.findViewById(R.id.tv_version) != null ? dialog.getWindow().getDecorView() : null;
    }

    @Test
    public void updateShowsVersionAndNotesThenDownloadsWithProgressAndHandsApkToInstaller() throws Exception {
        checkUpdate();
        // With the server's default answers, MainActivity's check leads to an update dialog.
        Backend.idleUntil(() -> updateDialog() != null);
        View dialog = updateDialog();
        assertEquals("V2.1.0", text(dialog, R.id.tv_version));
        assertEquals("1. 首页改版\n2. 修复已知问题", text(dialog, R.id.tv_description));

        // The progress row is visible right after the tap, before any bytes have arrived.
        dialog.findViewById(R.id.bt_download).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_update_progress).getVisibility());
        Intent[] install = new Intent[1];
        waitFor(() -> {
            // Drains every started activity each round and keeps any ACTION_VIEW, since other
            // screens may have been started before the installer.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
            }
            return install[0] != null;
        });
        // The installer intent carries the APK MIME type, and by then the bar and percent text
        // must read full.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.update_progress_bar)).getProgress());
        assertEquals("100%", text(dialog, R.id.tv_percent));
    }

    @Test
    public void refusingForcedUpdateEndsTheApp() throws Exception {
        // With these version values, the dialog switches to the forced layout. The two-button row
        // is hidden, update_now is shown, and the later button reads 立即退出.
        server.setAppVersion("2.1.0", "2.0.0");
        MainActivity main = checkUpdate();
        Backend.idleUntil(() -> updateDialog() != null);
        View dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_bt).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_now).getVisibility());
        assertEquals("立即退出", text(dialog, R.id.bt_update_later));

        // Tapping the later button in the forced layout finishes MainActivity.
        dialog.findViewById(R.id.bt_update_later).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void onWifiUpdateDownloadsInBackgroundThenOffersInstallOfThePackage() throws Exception {
        // On wifi, no dialog is shown first; the check starts DownloadFileService instead.
        network(ConnectivityManager.TYPE_WIFI);
        MainActivity main = checkUpdate();
        // peek leaves the intent queued, so getNextStartedService below still returns it.
        Backend.idleUntil(() -> shadowOf(main).peekNextStartedService() != null);
        Intent service = shadowOf(main).getNextStartedService();
        assertNull(updateDialog());
        assertEquals(DownloadFileService.class.getName(), service.getComponent().getClassName());

        // an error answer keeps no file; a download the system killed is started again with its intent
        Intent missing = new Intent(service).putExtra("downloadUrl", server.url() + "missing.apk").putExtra("fileName", "missing.apk");
        // START_REDELIVER_INTENT means a service the system kills is started again with this same
        // intent.
        assertEquals(android.app.Service.START_REDELIVER_INTENT,
                Robolectric.buildService(DownloadFileService.class, missing).create().get().onStartCommand(missing, 0, 1));
        // The real download runs with the original intent, flags 0 and start id 1.
        Robolectric.buildService(DownloadFileService.class, service).create().startCommand(0, 1);
        // Waits, with waitFor's longer limit, until the service has stored 0 under
        // app_update_count. -1 is the default returned when nothing was stored.
        waitFor(() -> PreferenceUtil.get("app_update_count", -1, app) == 0);
        // The failed download left no missing.apk in the download folder.
        assertFalse(new File(AndroidUtils.getDownloadDir(), "missing.apk").exists());

        // A second check, after the package was downloaded, shows the dialog with 免流安装 on the
        // download button.
        checkUpdate();
        Backend.idleUntil(() -> updateDialog() != null);
        assertEquals("免流安装", text(updateDialog(), R.id.bt_download));
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        server.setAppVersion("1.0.0", "1.0.0");
        // The static flag is set true first, so its turning false proves the check finished before
        // the assertion of no dialog.
        com.quaviza.commonutil.util.AppConfig.IS_APPVERSIONS_UPDATA = true;
        checkUpdate();
        Backend.idleUntil(() -> !com.quaviza.commonutil.util.AppConfig.IS_APPVERSIONS_UPDATA);
        assertNull(updateDialog());
    }

    // ---------------------------------------------------------------- file preview (/preview/file)

    private File[] cachedPdfs() {
        // Lists the .pdf files in the app's cache folder, where a downloaded preview is expected.
        return app.getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"));
    }

    /** The preview's column of pages (or of its failure text). */
    private static android.view.ViewGroup pages(Activity activity) {
        // Two levels below mSuperFileView lies the view holding one child per shown page, or the
        // failure text.
        return (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.mSuperFileView)).getChildAt(0)).getChildAt(0);
    }

    /** Opens the preview as the web bridge does and waits until the download has been shown or has failed. */
    private Activity previewFile(String path, int visibility) throws Exception {
        // visibility is passed through to the preview menu button, as previewMenuHiddenWhenAskedSo
        // checks. The file is given by its full URL on the server.
        RouterFactory.fileDisplayWithPararm(visibility, null, server.url() + path);
        Activity activity = opened(com.braroto.yjlife.feature.activity.previewfile.FileDisplayActivity.class);
        // Stops on either outcome, pages shown or the empty layout present, and the test asserts
        // which.
        waitFor(() -> pages(activity).getChildCount() > 0 || activity.findViewById(R.id.mEmptyLayout) != null);
        return activity;
    }

    @Test
    public void previewDownloadsThePdfShowsItAndItsMenuSharesAndDownloads() throws Exception {
        Activity activity = previewFile("web/files/manual.pdf", View.VISIBLE);
        File[] pdfs = cachedPdfs();
        assertEquals(1, pdfs.length);
        // ISO-8859-1 maps each byte to one char, so the first four bytes compare to %PDF exactly.
        assertTrue(new String(Files.readAllBytes(pdfs[0].toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertNull(activity.findViewById(R.id.mEmptyLayout));

        activity.findViewById(R.id.app_bar_menu).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The menu has two items. Index 1 queues one DownloadManager request; index 0 starts a
        // share chooser.
        assertEquals(2, menu.getListView().getCount());
        shadowOf(menu).clickOnItem(1);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());

        activity.findViewById(R.id.app_bar_menu).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and its text names the
        // file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("manual.pdf"));
    }

    @Test
    public void previewOfANonPdfAnswerShowsTheFailure() throws Exception {
        // An HTML answer is not accepted as a PDF, so the empty layout is shown.
        Activity activity = previewFile("web/help.html", View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mEmptyLayout).getVisibility());
    }

    @Test
    public void previewMenuHiddenWhenAskedSo() throws Exception {
        // GONE hides the menu button, yet the file is still downloaded once.
        Activity activity = previewFile("web/files/manual.pdf", View.GONE);
        assertEquals(1, cachedPdfs().length);
        assertEquals(View.GONE, activity.findViewById(R.id.app_bar_menu).getVisibility());
    }

    @Test
    public void previewOfALocalFileShowsItWithoutADownload() throws Exception {
        File pdf = new File(app.getFilesDir(), "local.pdf");
        // A nine-byte file starting with %PDF-1.4 is enough for one page to show.
        Files.write(pdf.toPath(), "%PDF-1.4\n".getBytes("ISO-8859-1"));
        // A plain file path, not a URL, so the preview shows the file in place and nothing lands
        // in the cache.
        RouterFactory.fileDisplayWithPararm(View.VISIBLE, null, pdf.getPath());
        Activity activity = opened(com.braroto.yjlife.feature.activity.previewfile.FileDisplayActivity.class);
        assertEquals(1, pages(activity).getChildCount());
        assertEquals(0, cachedPdfs().length);
    }

    // ---------------------------------------------------------------- picture preview (/preview/pic)

    @Test
    public void picturePreviewOpensTheViewerAtTheChosenPicture() {
        // A RouterParam parsed from JSON, with currentIndex 1 and two picture URLs on the server.
        JsObjectBean.RouterParam param = new Gson().fromJson(
                "{\"currentIndex\":1,\"picArray\":[\"" + server.url() + "img/a.png\",\"" + server.url() + "img/b.png\"]}",
                JsObjectBean.RouterParam.class);
        RouterFactory.goScheme(Uri.parse("yjlife://go/preview/pic"), param, false);
        Activity perview = opened(com.braroto.yjlife.feature.activity.PerviewPicActivity.class);
        // PerviewPicActivity only hands over: it is finishing once the viewer is started. The
        // viewer's pager then holds both pictures and shows index 1.
        assertTrue(perview.isFinishing());
        Activity viewer = opened(cc.shinichi.library.view.ImagePreviewActivity.class);
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    // ---------------------------------------------------------------- map navigation (/map/navigition)

    private Activity navigate(String coordType) {
        // The destination is given as strings, with coordType naming the datum of endLat and
        // endLon.
        Bundle bundle = new Bundle();
        bundle.putString("endName", "4S店");
        bundle.putString("endLat", "31.23");
        bundle.putString("endLon", "121.47");
        bundle.putString("coordType", coordType);
        RouterFactory.go("/map/navigition", bundle);
        return opened(com.braroto.yjlife.feature.activity.NaviDialogActivity.class);
    }

    private void install(String packageName) {
        // A PackageInfo with just the package name makes the package manager report that app as
        // installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void navigationListsInstalledMapsAndOpensTheChosenOneWithConvertedCoordinates() {
        install("com.autonavi.minimap");
        install("com.baidu.BaiduMap");
        AppCompatActivity activity = (AppCompatActivity) navigate("bd09");
        DialogFragment picker = null;
        // Takes the last fragment in the manager as the picker.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            picker = (DialogFragment) f;
        }
        ListView list = picker.getView().findViewById(R.id.list_menu);
        // Both installed map apps are listed, in this order.
        assertEquals(Arrays.asList("高德地图", "百度地图"), Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1)));

        // Tapping entry 0 starts that app with the converted destination and finishes the
        // navigation activity.
        list.performItemClick(null, 0, 0);
        Intent navi = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        Uri uri = navi.getData();
        // BD-09 (31.23, 121.47) is GCJ-02 (31.22387, 121.46351) for Gaode.
        assertEquals(31.22387, Double.parseDouble(uri.getQueryParameter("dlat")), 1e-5);
        assertEquals(121.46351, Double.parseDouble(uri.getQueryParameter("dlon")), 1e-5);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void navigationWithoutMapAppsOffersTheDownload() {
        // No map apps are installed, so a dialog mentioning 尚未安装地图 is shown instead of the picker.
        navigate("gcj02");
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest.isShowing());
        assertTrue(((TextView) latest.findViewById(android.R.id.message)).getText().toString().contains("尚未安装地图"));
    }

    // ---------------------------------------------------------------- QR scan (home tab)

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeScanDecodesAQrCodeFromTheGalleryAndOpensItsRoute() throws Exception {
        String link = "yjlife://go/app/mymessage";
        // Encodes with default hints at 240 by 240 pixels. Pixels are then filled column by
        // column: opaque black for set modules, opaque white otherwise.
        BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File png = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Saved as PNG in the cache folder, so the gallery result can point at it with a file
            // URI.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Waits for the scan button to exist, then taps it.
        Backend.idleUntil(() -> main.findViewById(R.id.iv_left1) != null);
        main.findViewById(R.id.iv_left1).performClick();
        // The scan is started for a result, and the same intent is later used to deliver the
        // answer.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        scanner.findViewById(R.id.albumLayout).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the PNG as the picked image. The scanner decodes it and finishes with RESULT_OK,
        // putting the text under codedContent.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(link, shadowOf(scanner).getResultIntent().getStringExtra("codedContent"));

        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops what the start opened (campaign pop-up) before the scan's result
        }
        // Hands the scanner's result to MainActivity, which opens the route in the link:
        // MyMessageActivity.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals(MyMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- location (MainActivity in front)

    @Test
    public void locationRunsWhileTheAppIsInFrontAndCachesTheFix() {
        // a new process: no location client yet, the app not yet in front
        LocationService.getInstance(app).destroy();
        MainActivity.isActive = false;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.4);
        fix.setTime(System.currentTimeMillis());
        // A GPS fix is delivered through the shadow location manager. Idling delivers it on the
        // main looper, and the service keeps it as its current location.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LocationService service = LocationService.getInstance(app);
        assertTrue(LocationService.isSuccess(service.getAMapLocation()));
        assertEquals(31.2, service.getAMapLocation().getLatitude(), 1e-9);

        // to the background: no more updates
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        // With an empty running-process list and the activity paused and stopped, the later fix at
        // 30.0 is not taken.
        main.pause().stop();
        Location later = new Location(fix);
        later.setLatitude(30.0);
        shadowOf(lm).simulateLocation(later);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The kept latitude is still that of the first fix.
        assertEquals(31.2, service.getAMapLocation().getLatitude(), 1e-9);

        // a listener added now gets the kept fix, then a fresh one
        List<Double> heard = new ArrayList<>();
        service.addListener(location -> heard.add(location.getLatitude()));
        Location fresh = new Location(fix);
        fresh.setLatitude(29.0);
        shadowOf(lm).simulateLocation(fresh);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(31.2, 29.0), heard);
    }

    // ---------------------------------------------------------------- crypto debug screen (/app/crypto)

    @Test
    public void cryptoScreenFetchesKeysAndRunsTheRoundTrips() throws Exception {
        // The transport key the splash fetches (GetAesAppKeyService): the examples are sent encrypted.
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(GetAesAppKeyService.class).create().get(),
                "onHandleWork", ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
        // Waits until the transport key is stored, and keeps it to compare after the key example.
        Backend.idleUntil(() -> !PreferenceUtil.get("AES", "", app).isEmpty());
        String transportKey = PreferenceUtil.get("AES", "", app);
        // Opened by route path through ARouter; opened then checks that CryptoDebugActivity was
        // started.
        ARouter.getInstance().build("/app/crypto").navigation();
        Activity activity = opened(com.braroto.yjlife.databingd.CryptoDebugActivity.class);
        // Advances the looper clock 100 ms so delayed posts from setup have run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        TextView result = activity.findViewById(R.id.tv_result);

        // button2 fetches the public key, which is shown in tv_result and stored under pubKey.
        activity.findViewById(R.id.button2).performClick();
        Backend.idleUntil(() -> result.getText().toString().contains("pubKey"));
        String pubKey = PreferenceUtil.get("pubKey", "", app);
        assertFalse(pubKey.isEmpty());

        // button replaces the stored AES key, which afterwards differs from the transport key.
        activity.findViewById(R.id.button).performClick();
        Backend.idleUntil(() -> result.getText().toString().contains("aesSecretKey"));
        assertFalse(PreferenceUtil.get("AES", "", app).equals(transportKey));

        // The RSA decrypt example sends what was stored as "AESValue", sealed with the public key.
        PreferenceUtil.set("AESValue", RSACoder.encryptBASE64(RSACoder.encryptByPublicKey("hello yjlife", pubKey)), app);
        // button4 sends the stored AESValue, and the decrypted text appears in the result.
        activity.findViewById(R.id.button4).performClick();
        Backend.idleUntil(() -> result.getText().toString().contains("hello yjlife"));

        // button7's result mentions a timestamp, and the stored public key is unchanged.
        activity.findViewById(R.id.button7).performClick();
        Backend.idleUntil(() -> result.getText().toString().contains("timestamp"));
        assertEquals(pubKey, PreferenceUtil.get("pubKey", "", app));
    }
}
