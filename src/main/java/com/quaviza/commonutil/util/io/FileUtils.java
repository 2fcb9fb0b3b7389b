package com.quaviza.commonutil.util.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.quaviza.commonutil.util.UriUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** File path behind the Uri (image or video), or null. */
    public static String getFilePath(Context context, Uri uri, boolean isImage) {
        return UriUtils.getPhotoPathFromContentUri(context, uri);
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The file's bytes as Base64; "" when it cannot be read. */
    public static String convertFileToBase64(String path) {
        if (path == null) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            return Base64.encodeToString(readAll(in), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean isExists(File file) {
        return file != null && file.exists();
    }

    /** Writes the bitmap (PNG for a ".png" name, JPEG otherwise); the file, or null on failure. */
    public static File saveToSDCard(String dir, String fileName, Bitmap bitmap) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** An asset as UTF-8 text; "" when it is missing. */
    public static String getAssets(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
