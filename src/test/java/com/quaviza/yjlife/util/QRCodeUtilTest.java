/*
 * Checks that the scanner's picture decoder reads back an invitation URL written as a QR image by
 * QRCodeUtil, and that it reports failure on a plain white JPEG. Both tests go through decode,
 * which stores whichever callback fires in instance fields for the assertions to read.
 */
package com.quaviza.yjlife.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.quaviza.common.scanner.ZebarDecodeImgCallback;
import com.quaviza.common.scanner.ZebarDecodeImgThread;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The invitation QR image (QRCodeUtil) read back by the scanner's picture decoding
 * (ZebarDecodeImgThread), as a user scanning a saved invitation does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so these start as null and false every time.
     */
    private String decoded;
    private boolean failed;

    private void decode(String path) {
        // run() is called directly on the test thread, so the assertions after decode rely on the
        // callback having fired before it returns.
        new ZebarDecodeImgThread(path, new ZebarDecodeImgCallback() {
            @Override
            public void onImageDecodeSuccess(String result) {
                decoded = result;
            }

            @Override
            public void onImageDecodeFailed() {
                failed = true;
            }
        }).run();
    }

    @Test
    public void invitationCodeReadsBackAsItsUrl() throws Exception {
        // The non-ASCII text and the # and ? parts check that the whole string comes back
        // unchanged.
        String url = "http://yjlife.invalid/web/InvitationRegister.html#/register?uuid=用户-42";
        String path = new File(folder.getRoot(), "qr.jpg").getPath();

        assertTrue(QRCodeUtil.createQRImage(url, 1000, 1000, null, path));
        decode(path);

        assertEquals(url, decoded);
    }

    @Test
    public void pictureWithoutCodeFails() throws Exception {
        File file = new File(folder.getRoot(), "blank.jpg");
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            blank.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        decode(file.getPath());

        assertTrue(failed);
    }
}
