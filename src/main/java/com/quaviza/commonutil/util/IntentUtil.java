/*
 * Builds chooser intents that offer a gallery or file picker beside one or two camera capture
 * intents, each writing into an output Uri the caller gives. The String overloads turn paths into
 * shareable Uris through SysIntentUtil.fileUri with the application context and then call the Uri
 * overloads. Both routes end the same way: capture() builds each camera intent and chooser() wraps
 * the picker with them.
 */
package com.quaviza.commonutil.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.quaviza.common.BaseApplication;

import java.io.File;

/**
 * Chooser intents for web page file inputs: pick from the gallery/files, or shoot a new photo or
 * video into the given output.
 */
public class IntentUtil {

    public static Intent createAllIntent(Uri imageOut, Uri videoOut) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        return chooser(pick, capture(MediaStore.ACTION_IMAGE_CAPTURE, imageOut),
                capture(MediaStore.ACTION_VIDEO_CAPTURE, videoOut));
    }

    public static Intent createAllIntent(String imagePath, String videoPath) {
        return createAllIntent(fileUri(imagePath), fileUri(videoPath));
    }

    public static Intent createDefaultOpenableIntent(Uri out, boolean isImage) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(isImage ? "image/*" : "video/*");
        return chooser(pick, capture(isImage ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE, out));
    }

    public static Intent createDefaultOpenableIntent(String path, boolean isImage) {
        return createDefaultOpenableIntent(fileUri(path), isImage);
    }

    private static Uri fileUri(String path) {
        return SysIntentUtil.fileUri(BaseApplication.get(), new File(path));
    }

    private static Intent capture(String action, Uri out) {
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        // The write grant lets the camera app write into a FileProvider content Uri that belongs
        // to this app.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    private static Intent chooser(Intent pick, Intent... captures) {
        Intent chooser = Intent.createChooser(pick, "选择操作");
        // The capture intents go in EXTRA_INITIAL_INTENTS, so they show as extra entries beside
        // the apps that answer the picker, in the order passed.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, captures);
        return chooser;
    }
}
