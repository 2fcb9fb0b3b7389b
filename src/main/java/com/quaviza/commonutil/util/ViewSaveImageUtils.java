/*
 * Draws a view into a bitmap, saves it as a .jpg file through FileUtils.saveToSDCard and asks the
 * media scanner to index it. The listener gets onStart first, then onSucceed or onFailure, and
 * onFinish last in every case, the early returns included, because onFinish runs in finally.
 */
package com.quaviza.commonutil.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import com.quaviza.commonutil.util.io.FileUtils;

import java.io.File;

/**
 * Draws a view into a JPEG in the public Pictures folder and lets the gallery know of it.
 */
public class ViewSaveImageUtils {

    public interface OnSaveListEner {
        void onStart();

        void onSucceed(String path);

        void onFailure(String msg);

        void onFinish();
    }

    public static void viewSaveToImage(View view, OnSaveListEner listener) {
        listener.onStart();
        try {
            // A view not yet laid out has zero size, and Bitmap.createBitmap would throw for it,
            // so this case is reported as a failure first.
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                listener.onFailure("view has no size yet");
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Painting white first gives transparent parts of the view a white background.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            // The name is the time in milliseconds, so two saves in the same millisecond would get
            // the same name.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = FileUtils.saveToSDCard(dir, fileName, bitmap);
            if (file == null) {
                listener.onFailure("save failed");
                return;
            }
            // With a null callback, success is reported without waiting for the scan to finish.
            MediaScannerConnection.scanFile(view.getContext(), new String[]{file.getAbsolutePath()}, null, null);
            listener.onSucceed(file.getAbsolutePath());
        } catch (Exception e) {
            // Any exception, for example from allocating the bitmap, becomes onFailure with its
            // message, which may be null.
            listener.onFailure(e.getMessage());
        } finally {
            listener.onFinish();
        }
    }
}
