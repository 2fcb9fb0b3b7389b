/*
 * Static helpers that read device and package data from Settings, Build, PackageManager and the
 * file system, plus null checks and a reflection listing. The device id prefers ANDROID_ID and
 * falls back to a random id stored through PreferenceUtil.
 */
package com.quaviza.commonutil.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Device, app and package information, plus precondition checks.
 */
public class AndroidUtils {

    private static final String UUID_KEY = "device_uuid";

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty or null ANDROID_ID switches to the stored random id.
        return TextUtils.isEmpty(id) ? getUUID(context) : id;
    }

    /** A random id made on first use and kept for this installation. */
    public static String getUUID(Context context) {
        String uuid = PreferenceUtil.get(UUID_KEY, context);
        // An empty stored value counts as missing and is replaced.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtil.set(UUID_KEY, uuid, context);
        }
        return uuid;
    }

    /** The public Download folder, under the external storage root that SysIntentUtil shares. */
    public static File getDownloadDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) {
            // The mkdirs result is not checked, so the returned folder may not exist.
            dir.mkdirs();
        }
        return dir;
    }

    /** True while one of this app's activities is in the foreground. */
    public static boolean isAppForeground(Context context) {
        // Compares against the package that ActivityUtils reports; its empty result when nothing
        // matches gives false.
        return TextUtils.equals(context.getPackageName(), ActivityUtils.getForegroundActivity(context));
    }

    public static boolean isKitkat() {
        // KITKAT is API 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** True when an su binary is found on the usual paths. */
    public static boolean isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};
        for (String path : paths) {
            // Only the existence of these files is checked, not whether they can run.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns an empty string when the package info or its version name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppName(Context context) {
        // Uses the manifest label, resolving it when it is a string resource.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // The message is String.valueOf of the argument, so a null message reads "null".
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static String getImageAbsolutePath(Context context, Uri uri) {
        return UriUtils.getPhotoPathFromContentUri(context, uri);
    }

    /** Names of the methods the class declares, e.g. the functions a JS bridge offers. */
    public static List<String> getMethodInfo(String className) {
        List<String> names = new ArrayList<>();
        try {
            // Only methods declared by the class itself are listed, of any visibility and in no
            // guaranteed order; overloads add their name once per overload.
            for (Method method : Class.forName(className).getDeclaredMethods()) {
                names.add(method.getName());
            }
        } catch (ClassNotFoundException e) {
            // An unknown class name is printed and gives an empty list.
            e.printStackTrace();
        }
        return names;
    }
}
