/*
 * Runs the multi-image picker end to end. A stub media-store provider serves three real PNG files.
 * `UserInfoActivity` asks its photo helper to pick at most two, and the captured intent then
 * starts `ImageSelectActivity`. The test switches folders in the popup, picks past the limit,
 * confirms, and checks the returned paths and their order. The stub backend starts once per class,
 * each test begins with a new process, and pending work settles after each test.
 */
package com.braroto.yjlife.feature.takephoto;

import static com.braroto.yjlife.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braroto.yjlife.Backend;
import com.braroto.yjlife.LoggedIn;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.activity.UserInfoActivity;
import com.braroto.yjlife.feature.takephoto.model.Image;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSelectActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's media store: the pictures in {@link #files}, oldest first. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test assigns this list
         * before registering the provider. It is replaced rather than changed, since
         * `Arrays.asList` is fixed-size.
         */
        static List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns are whatever projection the caller asks for, but each row supplies
            // exactly id, name and path. `MatrixCursor.addRow` throws if the projection holds a
            // different number of columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++) {
                // Ids follow list position from 1, so with the test's list a.jpg is 1, s.png is 2
                // and b.jpg is 3, the newest. Selection and sort order are ignored.
                cursor.addRow(new Object[]{i + 1L, files.get(i).getName(), files.get(i).getAbsolutePath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only: no MIME type, no inserts, and updates and deletes touch
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void backend() throws Exception {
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

    /**
     * Writes a real 40×30 PNG under the app's files directory, creating the folder first. The
     * file's parent folder name is what the folder list shows, for example "Screenshots".
     */
    private File picture(String folder, String name) throws Exception {
        File file = new File(app.getFilesDir(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void picksUpToTheLimitInPickOrderAndHandsThePathsBack() throws Exception {
        LoggedIn.as("13800000084");
        File oldest = picture("DCIM/Camera", "a.jpg");
        File shot = picture("Pictures/Screenshots", "s.png");
        File newest = picture("DCIM/Camera", "b.jpg");
        // List order sets the ids, so b.jpg gets the highest id and counts as the newest picture.
        Media.files = Arrays.asList(oldest, shot, newest);
        // Registered under `MediaStore.AUTHORITY`, so the activity's media queries reach `Media`.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        UserInfoActivity caller = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Two is the selection limit. The picker is not started here; its intent is captured on
        // the next line and started by hand.
        caller.getTakePhoto().onPickMulti(2);
        ShadowActivity.IntentForResult pick = shadowOf(caller).getNextStartedActivityForResult();
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, pick.intent).setup().get();
        RecyclerView grid = select.findViewById(R.id.recycler_view_image_select);
        // Cells are bound asynchronously, so the test waits for all three before tapping.
        Backend.idleUntil(() -> grid.getChildCount() == 3);

        // folders: all pictures, then each folder with its newest picture first
        tap(select.findViewById(R.id.ll_dir));
        PopupWindow folders = shadowOf(app).getLatestPopupWindow();
        ListView list = (ListView) ((ViewGroup) folders.getContentView()).getChildAt(0);
        // There are three entries: all pictures, Camera (newest id 3) and then Screenshots (id 2).
        // That puts Screenshots at position 2.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        // The folder switch is posted to the main looper, so it must run before the title and
        // count are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Screenshots", ((TextView) select.findViewById(R.id.tv_dir)).getText().toString());
        assertEquals(1, grid.getAdapter().getItemCount());
        tap(select.findViewById(R.id.ll_dir));
        list = (ListView) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0);
        list.performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, grid.getAdapter().getItemCount());

        // The grid is newest first, so child 0 is b.jpg, child 1 is s.png and child 2 is a.jpg.
        tap(grid.getChildAt(0));
        tap(grid.getChildAt(1));
        // The action mode is read from the private `actionMode` field; its title carries the count
        // of selected pictures.
        ActionMode mode = ReflectionHelpers.getField(select, "actionMode");
        assertEquals("已选择2张", mode.getTitle().toString());
        // The third tap goes over the limit of two. It only shows a toast and leaves the selection
        // at two.
        tap(grid.getChildAt(2));
        assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());

        tap(select.findViewById(R.id.btn_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        List<Image> picked = shadowOf(select).getResultIntent().getParcelableArrayListExtra("images_result");
        assertEquals(2, picked.size());
        // Results come back in pick order: first b.jpg, then the screenshot.
        assertEquals(newest.getAbsolutePath(), picked.get(0).path);
        assertEquals(shot.getAbsolutePath(), picked.get(1).path);
    }
}
