/*
 * Renders text as a QR code bitmap, optionally stamps a centred logo on it, and writes it to a
 * file. createQRImage encodes with ZXing and copies the module matrix into an ARGB pixel array. It
 * calls addLogo when a logo is given, then compresses the result to JPEG.
 */
package com.quaviza.yjlife.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtil {

    /**
     * 生成二维码图片（可在中间加 logo）并以 JPEG 写入 filePath
     *
     * @return 是否成功
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logoBm, String filePath) {
        // Empty or null content and non-positive sizes return false before any encoding.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Error correction H is the highest ZXing level, leaving room for the logo to cover
            // modules. MARGIN sets the quiet zone in modules.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 2);
            // ZXing scales the code to the requested size, so the matrix is width by height
            // pixels, not modules.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major fill: pixel (x, y) goes to index y*width + x. For width 300, the
                    // point (4, 2) is index 604.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBm != null) {
                addLogo(bitmap, logoBm);
            }
            // The result is whatever bitmap.compress returns. The stream closes even if compress
            // throws. A file that cannot be opened lands in the IOException branch and yields
            // false.
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * logo 占二维码宽度的 1/5，居中绘制（纠错级别 H 可容纳）
     */
    private static void addLogo(Bitmap src, Bitmap logo) {
        // Scales so the logo's width becomes one fifth of the code's width. Its height scales by
        // the same factor, keeping its aspect.
        float scale = src.getWidth() / 5f / logo.getWidth();
        Canvas canvas = new Canvas(src);
        // Scaling about the centre, then drawing the logo centred in unscaled coordinates, keeps
        // it centred. For a 500 px code and a 200 px logo, the scale is 0.5, and the logo drawn at
        // 150..350 lands at 200..300, 100 px wide.
        canvas.scale(scale, scale, src.getWidth() / 2f, src.getHeight() / 2f);
        canvas.drawBitmap(logo, (src.getWidth() - logo.getWidth()) / 2f, (src.getHeight() - logo.getHeight()) / 2f, null);
    }
}
