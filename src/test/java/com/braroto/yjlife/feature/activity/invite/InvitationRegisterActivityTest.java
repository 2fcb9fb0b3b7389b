/*
 * Checks the invitation screen end to end under Robolectric with native graphics: it opens the
 * screen through its route, grants the storage permission it asks for, saves the card and shares
 * the link. The saved bitmap is checked module by module against a QR code freshly encoded from
 * the user's registration link. The share button must start a chooser whose wrapped send intent
 * carries that same link. The backend is started once for the class, given a new process before
 * each test and settled after each.
 */
package com.braroto.yjlife.feature.activity.invite;

import static com.braroto.yjlife.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.braroto.yjlife.Backend;
import com.braroto.yjlife.LoggedIn;
import com.braroto.yjlife.R;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.quaviza.common.model.User;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.util.AppConfig;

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

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvitationRegisterActivityTest {

    /**
     * The application's shadow is used both to read the activity started by the route and to grant
     * permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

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

    @Test
    public void savedCardCarriesTheInvitationQrAndTheLinkIsShared() throws Exception {
        User user = LoggedIn.as("13800000085");
        // Both the saved QR code and the shared text are checked against this link, built from the
        // web base URL and the signed-in user's uuid.
        String link = AppConfig.WEB_URL + "InvitationRegister.html#/register?uuid=" + user.getUuid();

        // the "my" page list item's route
        RouterFactory.goScheme("yjlife://go/app/invitation");
        // The route starts the activity through the application, so its intent is read from the
        // application's shadow rather than from an activity.
        Intent open = shadowOf(app).getNextStartedActivity();
        InvitationRegisterActivity activity = Robolectric.buildActivity(InvitationRegisterActivity.class, open).setup().get();
        // The permission request is made while setup() runs the activity's start-up. Granting it
        // in the shadow does not call the activity back, so the result is delivered by hand on the
        // next lines.
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Runs whatever the activity posted on the main looper in answer to the grant.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        tap(activity.findViewById(R.id.btn_invitation_saveimage));
        // The saved card must be the only file in the public Pictures directory.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        // The decoded file is sampled inside the area the QR code view covers on screen.
        assertShowsCodeOf(link, BitmapFactory.decodeFile(saved[0].getPath()), activity.findViewById(R.id.iv_invitation_qrcode));

        tap(activity.findViewById(R.id.btn_invitation_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent. The text only has to end with the link, so words
        // may come before it.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }

    /**
     * Each module of the code in the card is that of text's QR code as QRCodeUtil draws it (level H,
     * margin 2, 1000 px), read at its centre: a scanner's finder can miss a few codes, so none is run.
     */
    private static void assertShowsCodeOf(String text, Bitmap card, View code) throws WriterException {
        ByteMatrix modules = Encoder.encode(text, ErrorCorrectionLevel.H,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8")).getMatrix();
        // The drawing adds a 2-module margin on each side (hence +4), uses a whole number of
        // pixels per module and centres the leftover. For example, a 57-module code gives size 61,
        // multiple 1000 / 61 = 16 and padding (1000 - 976) / 2 = 12.
        int size = modules.getWidth() + 4, multiple = 1000 / size, padding = (1000 - size * multiple) / 2;
        // Maps the 1000 px drawing onto the view's width on the card. This assumes card pixels
        // line up with the view's layout coordinates.
        float scale = code.getWidth() / 1000f;
        for (int y = 0; y < modules.getHeight(); y++) {
            for (int x = 0; x < modules.getWidth(); x++) {
                // x + 2.5 skips the two margin modules and moves half a module further to reach
                // the centre. With padding 12 and multiple 16, module x = 0 falls at 12 + 2.5 * 16
                // = 52 on the 1000 px scale.
                int pixel = card.getPixel(code.getLeft() + (int) ((padding + (x + 2.5f) * multiple) * scale),
                        code.getTop() + (int) ((padding + (y + 2.5f) * multiple) * scale));
                // A set module (1) must read as dark, meaning a red channel below 128. A clear
                // module must read as light.
                assertEquals("module " + x + "," + y, modules.get(x, y) == 1, Color.red(pixel) < 128);
            }
        }
    }
}
