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
import android.os.Environment;

import com.braroto.yjlife.Backend;
import com.braroto.yjlife.LoggedIn;
import com.braroto.yjlife.R;
import com.quaviza.common.model.User;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.common.scanner.ZebarDecodeImgCallback;
import com.quaviza.common.scanner.ZebarDecodeImgThread;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvitationRegisterActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String decoded;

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
        String link = AppConfig.WEB_URL + "InvitationRegister.html#/register?uuid=" + user.getUuid();

        // the "my" page list item's route
        RouterFactory.goScheme("yjlife://go/app/invitation");
        Intent open = shadowOf(app).getNextStartedActivity();
        InvitationRegisterActivity activity = Robolectric.buildActivity(InvitationRegisterActivity.class, open).setup().get();
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(android.os.Looper.getMainLooper()).idle();

        tap(activity.findViewById(R.id.btn_invitation_saveimage));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        new ZebarDecodeImgThread(saved[0].getAbsolutePath(), new ZebarDecodeImgCallback() {
            @Override
            public void onImageDecodeSuccess(String result) {
                decoded = result;
            }

            @Override
            public void onImageDecodeFailed() {
            }
        }).run();
        assertEquals(link, decoded);

        tap(activity.findViewById(R.id.btn_invitation_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }
}
