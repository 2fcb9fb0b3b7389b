/*
 * Formats, parses and compares date-time text, and renders relative times in Chinese.
 */
package com.quaviza.commonutil.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** True when endTime lies after now; both as "yyyy-MM-dd HH:mm:ss". */
    public static boolean timestampCompare(String endTime, String now) {
        Date end = ParseDate(endTime);
        Date current = ParseDate(now);
        // False when either text fails to parse or the two times are equal.
        return end != null && current != null && end.after(current);
    }

    public static String ParseDateToString(Date date) {
        // A fresh formatter per call keeps these static methods usable from several threads, which
        // a shared SimpleDateFormat is not.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not match. */
    public static Date ParseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "刚刚", "n分钟前", "n小时前", "n天前", then the date. */
    public static String friendlyTime(long time) {
        // A time in the future gives a negative diff, so it returns 刚刚.
        long diff = System.currentTimeMillis() - time;
        long minute = 60 * 1000L;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < 60 * minute) {
            return diff / minute + "分钟前";
        } else if (diff < 24 * 60 * minute) {
            // Counts truncate: 150 minutes gives 2小时前.
            return diff / (60 * minute) + "小时前";
        } else if (diff < 30 * 24 * 60 * minute) {
            return diff / (24 * 60 * minute) + "天前";
        }
        // From 30 days on, only the calendar date of the time is shown.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String getYyyyMmDd() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
