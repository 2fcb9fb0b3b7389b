/*
 * Static helpers that write to android.util.Log under one fixed tag, except d(tag, msg), which
 * takes the caller's tag. json() parses its argument with Gson and logs it indented, and falls
 * back to d() when parsing fails.
 */
package com.quaviza.commonutil.util.logger;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Debug log facade over android.util.Log.
 */
public class L {

    private static final String TAG = "yjlife";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Informational trace. */
    public static void cc(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /** Error-level message without a throwable. */
    public static void ee(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable throwable, String msg) {
        Log.e(TAG, String.valueOf(msg), throwable);
    }

    /** Logs JSON text pretty-printed, anything else as it is. */
    public static void json(String json) {
        try {
            // A new pretty-printing Gson is built on each call.
            Log.d(TAG, new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json)));
        } catch (JsonParseException e) {
            d(json);
        }
    }
}
