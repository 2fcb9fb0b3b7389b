/*
 * Checks the shape of text: URLs and mainland phone numbers by regex, and JSON by parsing with
 * Gson. It also masks a phone number for display. isJson and isJsonArray share parse, which gives
 * null on empty or malformed text, so both checks fail then.
 */
package com.quaviza.commonutil.util;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.regex.Pattern;

public class VerificationUtils {

    private static final Pattern URL = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** An http or https address. */
    public static boolean isUrl(String url) {
        return !TextUtils.isEmpty(url) && URL.matcher(url.trim()).matches();
    }

    /** A JSON object. */
    public static boolean isJson(String json) {
        JsonElement element = parse(json);
        return element != null && element.isJsonObject();
    }

    public static boolean isJsonArray(String json) {
        JsonElement element = parse(json);
        return element != null && element.isJsonArray();
    }

    private static JsonElement parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A number or quoted string parses as a primitive and then fails both the object and
            // the array check.
            return JsonParser.parseString(json);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean matcherPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** Masks the middle four digits: 13812345678 becomes 138****5678. */
    public static String mobileEncrypt(String mobile) {
        // Null or shorter values are returned unchanged. A longer value keeps everything from
        // index 7, so a 12-character value keeps its last five.
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
