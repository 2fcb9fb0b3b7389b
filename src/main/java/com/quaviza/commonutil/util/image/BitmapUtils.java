package com.quaviza.commonutil.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    private static final int MAX_SIDE = 1920;
    private static final int MAX_BYTES = 1200 * 1024;

    /**
     * Shrinks a jpg/png/webp/bmp photo into the cache folder (at most 1920 px a side and about
     * 1200 KB). Returns the new file, or null when the file is no such image or cannot be read,
     * so the caller keeps the original.
     */
    public static File yasuopicture(Context context, String fileType, File src) {
        Bitmap.CompressFormat format;
        if ("png".equalsIgnoreCase(fileType)) {
            format = Bitmap.CompressFormat.PNG;
        } else if ("jpg".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType)
                || "webp".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {
            format = Bitmap.CompressFormat.JPEG;
        } else {
            return null;
        }
        File dst = new File(context.getCacheDir(), System.currentTimeMillis()
                + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        try {
            compressPic(MAX_BYTES, src, dst, format);
            return dst.length() > 0 ? dst : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes src to dst in the given format, scaled down to at most 1920 px a side and lowering
     * the JPEG quality step by step until it fits in maxBytes (or quality reaches 10).
     */
    public static void compressPic(int maxBytes, File src, File dst, Bitmap.CompressFormat format) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + src);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(format, quality, bytes);
        while (format != Bitmap.CompressFormat.PNG && bytes.size() > maxBytes && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(format, quality, bytes);
        }
        bitmap.recycle();
        try (OutputStream out = new FileOutputStream(dst)) {
            bytes.writeTo(out);
        }
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
