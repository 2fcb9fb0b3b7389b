/*
 * Converts points between GCJ-02 and BD-09. It turns each point into polar form, nudges the radius
 * and the angle by small sine and cosine terms, and shifts the result by fixed offsets.
 */
package com.quaviza.common.map.util;

import com.quaviza.common.map.model.LatLng;

/**
 * 坐标系转换
 */
public class MapUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 火星坐标（GCJ-02）转百度坐标（BD-09）
     */
    public static LatLng GCJ02ToBD09(LatLng gcj) {
        double x = gcj.longitude, y = gcj.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /**
     * 百度坐标（BD-09）转火星坐标（GCJ-02）
     */
    public static LatLng BD09ToGCJ02(LatLng bd) {
        // Undoes GCJ02ToBD09 in reverse order: the offsets come off first, then the nudges are
        // subtracted.
        double x = bd.longitude - 0.0065, y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
