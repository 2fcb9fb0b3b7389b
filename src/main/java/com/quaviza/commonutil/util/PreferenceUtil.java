/*
 * Stores values in one private preferences file. Typed get and set overloads work by key, and
 * named flags are built on top of them: guides shown until hidden, an accepted agreement version,
 * a downloaded update's version and path, and an AES key expiry check. Every write uses apply(),
 * so the disk write happens in the background while a later read in the same process already sees
 * the new value.
 */
package com.quaviza.commonutil.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

/**
 * Typed access to the app's SharedPreferences, plus a few named one-time flags.
 */
public class PreferenceUtil {

    /**
     * The name of the preferences file; changing it would lose every value already stored on
     * existing installs.
     */
    private static final String NAME = "yjlife_preferences";
    private static final String GUIDE = "show_guide";
    private static final String USER_GUIDE = "show_user_guide";
    private static final String XIEYI = "xieyi_version";
    private static final String UPDATE_VERSION = "app_update_version";
    private static final String UPDATE_PATH = "app_update_path";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key, Context context) {
        // A missing key reads as "", so callers cannot tell a key that was never set from a stored
        // empty string.
        return sp(context).getString(key, "");
    }

    public static String get(String key, String def, Context context) {
        return sp(context).getString(key, def);
    }

    public static boolean get(String key, boolean def, Context context) {
        return sp(context).getBoolean(key, def);
    }

    public static int get(String key, int def, Context context) {
        return sp(context).getInt(key, def);
    }

    public static Long get(String key, Long def, Context context) {
        // The Long default is unboxed for getLong, so a null default throws NullPointerException.
        return sp(context).getLong(key, def);
    }

    public static void set(String key, String value, Context context) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value, Context context) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value, Context context) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void set(String key, long value, Context context) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void clear(String key, Context context) {
        sp(context).edit().remove(key).apply();
    }

    /** The first-run guide is shown until {@link #hideGuide} is called. */
    public static boolean showGuide(Context context) {
        // A missing key gives true, so the guide shows on a fresh install.
        return get(GUIDE, true, context);
    }

    public static void hideGuide(Context context) {
        set(GUIDE, false, context);
    }

    public static boolean showUserGuide(Context context) {
        return get(USER_GUIDE, true, context);
    }

    public static void hideUserGuide(Context context) {
        set(USER_GUIDE, false, context);
    }

    /** The agreement is shown until this version has been accepted. */
    public static boolean showXieyi(String version, Context context) {
        // The version check uses TextUtils.equals, so a null version is handled. Once hideXieyi
        // has stored a version, passing that same version here returns false.
        return !TextUtils.equals(version, get(XIEYI, context));
    }

    public static void hideXieyi(String version, Context context) {
        set(XIEYI, version, context);
    }

    /** True when the package of this version has been downloaded to apkPath and is still there. */
    public static boolean canAPPInstall(String versionName, String apkPath, Context context) {
        // All three must hold: the same version, the same path, and the file still on disk.
        // Deleting the package turns the answer to false even though the keys remain.
        return TextUtils.equals(versionName, get(UPDATE_VERSION, context))
                && TextUtils.equals(apkPath, get(UPDATE_PATH, context))
                && new File(apkPath).exists();
    }

    public static void setAPPUpdateMsg(String version, String apkPath, Context context) {
        // Both keys go into one edit, so the version and the path are stored together.
        sp(context).edit().putString(UPDATE_VERSION, version).putString(UPDATE_PATH, apkPath).apply();
    }

    public static void cleanAppUpdateMsg(Context context) {
        // Removes both keys in one edit, so canAPPInstall returns false afterwards.
        sp(context).edit().remove(UPDATE_VERSION).remove(UPDATE_PATH).apply();
    }

    /** A new AES key is needed when none is stored or the stored one has expired. */
    public static boolean shouldUpdateAes(Context context) {
        // The expiry is compared with System.currentTimeMillis, so it is taken as milliseconds
        // since the epoch. A missing expiry reads as 0, which is always in the past, so a key
        // without an expiry counts as expired.
        return TextUtils.isEmpty(get("AES", context)) || get("AESVALUExpire", 0L, context) < System.currentTimeMillis();
    }
}
