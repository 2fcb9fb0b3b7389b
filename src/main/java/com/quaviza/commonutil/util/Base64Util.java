package com.quaviza.commonutil.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Base64 between images and files. Input may be plain Base64 or a data URI
 * ("data:image/png;base64,...").
 */
public class Base64Util {

    public static void decoderBase64File(String base64, String savePath) throws Exception {
        File file = new File(savePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(stripDataUri(base64), Base64.DEFAULT));
        }
    }

    /** PNG bytes of the bitmap as Base64. */
    public static String getImgStr(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The decoded image, or null when the text is no image. */
    public static Bitmap stringtoBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(stripDataUri(base64), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String stripDataUri(String base64) {
        int comma = base64.indexOf("base64,");
        return comma >= 0 ? base64.substring(comma + "base64,".length()) : base64;
    }
}
