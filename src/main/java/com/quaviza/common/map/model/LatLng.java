/*
 * An immutable latitude and longitude pair; which coordinate system it is in is left to the
 * caller.
 */
package com.quaviza.common.map.model;

/**
 * 经纬度
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
