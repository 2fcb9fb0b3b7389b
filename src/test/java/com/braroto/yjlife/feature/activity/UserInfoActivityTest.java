/*
 * Exercises UserInfoActivity, the profile editor reached from the "my" tab's user header, against
 * the stub backend. One test edits every field (nickname, gender, birthday, city, profession,
 * usage and a tag), saves, and reopens the screen to check that each value was stored and shown.
 * Another takes a camera photo too large to upload and checks that it comes back compressed under
 * 1 MB, cropped square and set as the avatar. A third refuses the camera permission. openFromMyTab
 * follows the user's path and waits until the profile and its option lists have loaded, and pick
 * selects an entry in a bottom-sheet chooser by its label.
 */
package com.braroto.yjlife.feature.activity;

import static com.braroto.yjlife.Screen.tap;
import static com.braroto.yjlife.Screen.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.braroto.yjlife.Backend;
import com.braroto.yjlife.LoggedIn;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.maxuswidget.mine.MineUserInfoHelper;
import com.braroto.yjlife.feature.model.ProvinceBean;
import com.braroto.yjlife.feature.model.TAGBean;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.User;
import com.quaviza.commonutil.util.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest {

    /**
     * Robolectric's application; it is used to grant permissions, to reach the cache folder and to
     * read the saved user.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() throws Exception {
        // Started once per class; the avatar test compares the uploaded URL against its url().
        Backend.start();
    }

    @After
    public void settle() throws Exception {
        Backend.settle();
    }

    @Before
    public void setUp() {
        Backend.newProcess();
        // Zeroes the static lastClickTime field of ViewUtils, so a value left behind by an earlier
        // test does not carry into this one.
        ReflectionHelpers.setStaticField(ViewUtils.class, "lastClickTime", 0L);
    }

    /**
     * The "my" tab's user header opens the profile of a logged-in user; waits until the profile,
     * tags and cities have loaded.
     */
    private UserInfoActivity openFromMyTab() throws Exception {
        // A bare AppCompatActivity hosts MineUserInfoHelper's view, so the header click has a real
        // activity to start the profile screen from.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new MineUserInfoHelper(host).getView().findViewById(R.id.iv_user_icon).performClick();
        // The profile screen is built from the intent the host actually started, as the system
        // would build it.
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the nickname is filled and the user-tag, job-tag, vehicle-tag and province
        // lists are all non-empty; pick and the tag taps depend on these lists.
        Backend.idleUntil(() -> ((TextView) activity.findViewById(R.id.tv_nick_name)).getText().length() > 0
                && !((List<?>) ReflectionHelpers.getField(activity, "userTags")).isEmpty()
                && !((List<?>) ReflectionHelpers.getField(activity, "jobTags")).isEmpty()
                && !((List<?>) ReflectionHelpers.getField(activity, "vehicleTags")).isEmpty()
                && !((List<?>) ReflectionHelpers.getField(activity, "provinceBeans")).isEmpty());
        // Drops the starts queued while loading, so the later start checks see only what the test
        // itself triggers.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /**
     * Returns the text of the TextView with the given id as a plain string.
     */
    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the entry showing name in the list of the bottom dialog shown under tag. */
    private static void pick(AppCompatActivity activity, String tag, String name) {
        // The chooser fragment is found by its tag: the city chooser uses "CCB", and the
        // profession and usage choosers use "BottomChooseDialog".
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ListView list = dialog.getView().findViewById(R.id.list_menu);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Province rows and tag rows share the same list view; any item that is not a
            // ProvinceBean is read as a TAGBean.
            String label = item instanceof ProvinceBean ? ((ProvinceBean) item).myprovinceName : ((TAGBean) item).tagName;
            if (name.equals(label)) {
                // Clicks by position, passing the position again as the row id.
                list.performItemClick(null, i, i);
                // Runs the dialog's response, such as replacing the province list with its cities,
                // before the next pick is made.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails with the missing label, rather than leaving the selection unchanged without
        // notice.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void editedProfileIsSavedAndShownNextTime() throws Exception {
        // Each test logs in with its own mobile number.
        LoggedIn.as("13800000081");
        UserInfoActivity activity = openFromMyTab();
        // The default nickname is expected to be built from the last four digits of the mobile, so
        // 13800000081 gives 用户0081.
        assertEquals("用户0081", text(activity, R.id.tv_nick_name));
        assertEquals("13800000081", text(activity, R.id.tv_user_mobile));

        // nickname: a 2-character name is refused, a valid one comes back to the profile
        tap(activity.findViewById(R.id.rl_btn_nike_name));
        // The nickname row starts the input screen for a result under request code 99.
        ShadowActivity.IntentForResult nick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(99, nick.requestCode);
        InputNickNameActivity input = Robolectric.buildActivity(InputNickNameActivity.class, nick.intent).setup().get();
        EditText field = input.findViewById(R.id.et_input_text);
        assertEquals("用户0081", field.getText().toString());
        // A two-character name is expected to be refused with a toast, and the input screen stays
        // open.
        field.setText("ab");
        input.findViewById(R.id.btn_save).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("昵称不合规"));
        assertFalse(input.isFinishing());
        field.setText("车友_Tom");
        input.findViewById(R.id.btn_save).performClick();
        assertTrue(input.isFinishing());
        // Feeds the input screen's result code and intent back to the profile as the system would,
        // and the new nickname then shows there.
        shadowOf(activity).receiveResult(nick.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("车友_Tom", text(activity, R.id.tv_nick_name));

        tap(activity.findViewById(R.id.rl_btn_gender));
        // Picks item 1 of the gender list; the reopened profile later shows 女 for it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        tap(activity.findViewById(R.id.rl_btn_birthday));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the field reads 1991-05-07.
        birthday.updateDate(1991, 4, 7);
        tap(birthday.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1991-05-07", text(activity, R.id.tv_user_birthday));

        tap(activity.findViewById(R.id.rl_btn_city));
        // The city chooser is a single dialog used in two steps: picking a province refills it
        // with that province's cities.
        pick(activity, "CCB", "江苏省");
        pick(activity, "CCB", "苏州市");
        assertEquals("苏州市", text(activity, R.id.tv_user_city));

        tap(activity.findViewById(R.id.rl_btn_profession));
        pick(activity, "BottomChooseDialog", "教师");
        tap(activity.findViewById(R.id.rl_btn_application));
        pick(activity, "BottomChooseDialog", "家庭出行");
        // Taps the third tag, at index 2; after reopening, that tag is expected to show white text
        // as a selected tag.
        tap(((android.view.ViewGroup) activity.findViewById(R.id.flowtags)).getChildAt(2));

        tap(withText(activity.findViewById(R.id.mAppBar), "保存"));
        // Saving is sent to the backend, and the test waits until the activity finishes after the
        // answer.
        Backend.idleUntil(activity::isFinishing);
        assertEquals("车友_Tom", BaseApplication.getUser_2().getName());
        assertEquals("苏州市", User.getSaveUser(app).getCity());
        // The saved tag code must equal the code of the tag tapped at index 2 in the loaded
        // user-tag list.
        assertEquals(ReflectionHelpers.<List<TAGBean>>getField(activity, "userTags").get(2).tagCode,
                User.getSaveUser(app).getUserTagCode());

        // A second open loads the profile again, showing the values outlived this screen.
        UserInfoActivity again = openFromMyTab();
        assertEquals("车友_Tom", text(again, R.id.tv_nick_name));
        assertEquals("女", text(again, R.id.tv_user_gender));
        assertEquals("1991-05-07", text(again, R.id.tv_user_birthday));
        // The area line joins the province and the city with a single space.
        assertEquals("江苏省 苏州市", text(again, R.id.tv_user_area));
        assertEquals("教师", text(again, R.id.tv_user_profession));
        assertEquals("家庭出行", text(again, R.id.tv_user_application));
        TextView tag = (TextView) ((android.view.ViewGroup) again.findViewById(R.id.flowtags)).getChildAt(2);
        assertEquals("户外运动", tag.getText().toString());
        // White text marks a tag as selected.
        assertEquals(Color.WHITE, tag.getCurrentTextColor());
    }

    /** Opens the head picture chooser and picks "拍照"; the camera permission is asked first. */
    private static void chooseCamera(UserInfoActivity activity) {
        // Opens the head-picture source dialog.
        tap(activity.findViewById(R.id.rl_btn_head_pic));
        Dialog chooser = ShadowDialog.getLatestDialog();
        tap(withText(chooser.getWindow().getDecorView(), "拍照"));
        // Choosing an entry closes the chooser.
        assertFalse(chooser.isShowing());
        // The permission request appears as a start for a result under code 119, the code the
        // tests later pass to onRequestPermissionsResult.
        assertEquals(119, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // Cleared so that the next queued start is the camera itself.
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void takenPhotoIsCroppedCompressedUploadedAndBecomesTheAvatar() throws Exception {
        LoggedIn.as("13800000082");
        UserInfoActivity activity = openFromMyTab();
        chooseCamera(activity);
        // Granted in the shadow before the answer is delivered, so a fresh check of the permission
        // agrees with the result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Delivers the permission answer directly, as the system would after its dialog.
        activity.onRequestPermissionsResult(119, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes a 1600 x 1200 photo of noise, well above the 1 MB limit.
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        // The fixed seed keeps the noise, and so the JPEG size, the same on every run.
        Random random = new Random(7);
        int[] pixels = new int[1600 * 1200];
        for (int i = 0; i < pixels.length; i++) {
            // Each pixel is opaque with random RGB; noise compresses poorly, which keeps the file
            // large.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        photo.setPixels(pixels, 0, 1600, 0, 0, 1600, 1200);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // At quality 95, 1,920,000 random pixels give a JPEG above the 1,048,576-byte bound
        // checked next.
        photo.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        // Guards the premise: the photo must start above the limit for the compression step to
        // mean anything.
        assertTrue(jpeg.size() > 1048576);
        // The file provider's "cache" path is the app's cache folder.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // For a URI path of /cache/x.jpg this writes getCacheDir()/x.jpg, the file the activity
        // reads as the camera's output.
        try (OutputStream out = new FileOutputStream(new File(app.getCacheDir(), output.getPath().substring("/cache/".length())))) {
            jpeg.writeTo(out);
        }
        // RESULT_OK with no data intent, as a camera returns when EXTRA_OUTPUT was given.
        shadowOf(activity).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);

        TextView save = withText(activity.findViewById(R.id.mAppBar), "保存");
        int accent = activity.getResources().getColor(R.color.colorAccent);
        // The test takes the save button turning to the accent colour as its sign that the picture
        // is ready.
        Backend.idleUntil(() -> save.getCurrentTextColor() == accent);
        tap(save);
        Backend.idleUntil(activity::isFinishing);

        String avatar = BaseApplication.getUser_2().getHeadImg();
        // The avatar URL must point into the stub backend's upload folder; the actual URL is the
        // failure message.
        assertTrue(avatar, avatar.startsWith(Backend.start().url() + "img/upload/yjapp/"));
        ByteArrayOutputStream uploaded = new ByteArrayOutputStream();
        // Downloads what the backend stored, so its size and shape can be checked.
        try (InputStream in = new URL(avatar).openStream()) {
            in.transferTo(uploaded);
        }
        // At most 1,048,576 bytes after compression.
        assertTrue(uploaded.size() <= 1048576);
        Bitmap stored = BitmapFactory.decodeByteArray(uploaded.toByteArray(), 0, uploaded.size());
        // Equal width and height show that the crop was square.
        assertEquals(stored.getWidth(), stored.getHeight());
        // The saved user copy must hold the same avatar URL as the in-memory user.
        assertEquals(avatar, User.getSaveUser(app).getHeadImg());
    }

    @Test
    public void refusedCameraPermissionIsReportedAndNothingIsTaken() throws Exception {
        LoggedIn.as("13800000083");
        UserInfoActivity activity = openFromMyTab();
        chooseCamera(activity);
        // The denial is delivered under the same code 119 the request used.
        activity.onRequestPermissionsResult(119, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        // The expected toast tells the user that the camera or storage permission is missing.
        assertEquals("没有相机或存储权限，请在设置中开启", ShadowToast.getTextOfLatestToast());
        // Neither the camera nor any other screen is started after the denial.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
