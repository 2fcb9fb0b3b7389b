/*
 * Decodes a barcode or QR code from an image file on its own thread. It reads the image size,
 * loads a downsampled bitmap, turns its pixels into a luminance source and tries two binarizers. A
 * run ends with one callback call, made on this worker thread and not the main thread.
 */
package com.quaviza.common.scanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 识别图片文件中的二维码/条码
 */
public class ZebarDecodeImgThread extends Thread {

    /**
     * Upper bound for the longer image side, used to pick the sample size.
     */
    private static final int MAX_SIZE = 1024;

    private final String imgPath;
    private final ZebarDecodeImgCallback callback;

    public ZebarDecodeImgThread(String imgPath, ZebarDecodeImgCallback callback) {
        this.imgPath = imgPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        String result = null;
        if (!TextUtils.isEmpty(imgPath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight; no pixels are decoded.
            options.inJustDecodeBounds = true;
            load(imgPath, options);
            // For 4000x3000, 4000/1024 is 3; BitmapFactory rounds that down to a power of two, 2,
            // giving 2000x1500. Images under 1024, and failed size reads, give 0 or less, which
            // max turns into 1.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIZE);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = load(imgPath, options);
            if (bitmap != null) {
                int width = bitmap.getWidth(), height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                result = decode(new RGBLuminanceSource(width, height, pixels));
            }
        }
        // Null and empty results both count as failure.
        if (TextUtils.isEmpty(result)) {
            callback.onImageDecodeFailed();
        } else {
            callback.onImageDecodeSuccess(result);
        }
    }

    private static Bitmap load(String path, BitmapFactory.Options options) {
        // A missing or unreadable file yields null, as does content that BitmapFactory cannot
        // decode.
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 识别失败返回 null
     */
    static String decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // HybridBinarizer is tried first; on any ReaderException the same source is retried
            // with GlobalHistogramBinarizer, and null comes back only when both fail.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
            } catch (ReaderException e2) {
                return null;
            }
        }
    }
}
