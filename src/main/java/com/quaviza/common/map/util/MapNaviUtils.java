/*
 * Builds deep-link URIs for the Gaode and Baidu map apps and starts each app with an ACTION_VIEW
 * intent limited to that app's package. A start point of exactly 0,0 leaves the origin out of the
 * URI. The Gaode BD-09 method first converts both points to GCJ-02 through MapUtils. The Baidu
 * methods instead pass a coord_type. start does no installed check itself, so callers use
 * isGdMapInstalled or isBaiduMapInstalled before launching.
 */
package com.quaviza.common.map.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.map.model.LatLng;

/**
 * 调起高德、百度地图导航；起点坐标为 0 时由地图取当前位置
 */
public class MapNaviUtils {

    private static final String PN_GAODE_MAP = "com.autonavi.minimap";
    private static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    private static boolean isInstalled(String packageName) {
        try {
            // Uses BaseApplication.get, so the application must already be created. A missing
            // package throws NameNotFoundException, which is read as not installed.
            BaseApplication.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 高德导航，坐标为 GCJ-02
     */
    public static void openGaoDeNavi(Context context, double sLat, double sLng, String sName, double eLat, double eLng, String eName) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=").append(context.getPackageName());
        // A start counts as real if either coordinate is non-zero. Only exactly 0,0 drops the
        // slat, slon and sname parameters.
        if (sLat != 0 || sLng != 0) {
            uri.append("&slat=").append(sLat).append("&slon=").append(sLng).append("&sname=").append(Uri.encode(sName));
        }
        uri.append("&dlat=").append(eLat).append("&dlon=").append(eLng).append("&dname=").append(Uri.encode(eName))
                .append("&dev=0&t=0");
        start(context, uri.toString(), PN_GAODE_MAP);
    }

    /**
     * 高德导航，坐标为 BD-09
     */
    public static void openGaoDeNaviBD09(Context context, double sLat, double sLng, String sName, double eLat, double eLng, String eName) {
        // The 0,0 marker is kept unconverted. BD09ToGCJ02 of 0,0 gives a non-zero point, and
        // openGaoDeNavi would then send that point as a real origin.
        LatLng start = (sLat != 0 || sLng != 0) ? MapUtils.BD09ToGCJ02(new LatLng(sLat, sLng)) : new LatLng(0, 0);
        LatLng end = MapUtils.BD09ToGCJ02(new LatLng(eLat, eLng));
        openGaoDeNavi(context, start.latitude, start.longitude, sName, end.latitude, end.longitude, eName);
    }

    /**
     * 百度导航，坐标为 GCJ-02
     */
    public static void openBaiDuNavi(Context context, double sLat, double sLng, String sName, double eLat, double eLng, String eName) {
        openBaiDu(context, sLat, sLng, sName, eLat, eLng, eName, "gcj02");
    }

    /**
     * 百度导航，坐标为 BD-09
     */
    public static void openBaiDuNaviBD09(Context context, double sLat, double sLng, String sName, double eLat, double eLng, String eName) {
        openBaiDu(context, sLat, sLng, sName, eLat, eLng, eName, "bd09ll");
    }

    private static void openBaiDu(Context context, double sLat, double sLng, String sName, double eLat, double eLng, String eName, String coordType) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (sLat != 0 || sLng != 0) {
            // Name and coordinates go into one value of the form name:…|latlng:lat,lng, encoded as
            // a whole so that the pipe and colon survive. The trailing & comes before destination.
            uri.append("origin=").append(Uri.encode("name:" + sName + "|latlng:" + sLat + "," + sLng)).append("&");
        }
        uri.append("destination=").append(Uri.encode("name:" + eName + "|latlng:" + eLat + "," + eLng))
                .append("&coord_type=").append(coordType).append("&mode=driving&src=").append(context.getPackageName());
        start(context, uri.toString(), PN_BAIDU_MAP);
    }

    private static void start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
