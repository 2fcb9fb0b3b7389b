// Stand-in for the AMap location SDK (com.amap.api:location, not usable offline): a fix as the
// system reported it (no address lookup, so the address fields stay empty), or an error code
// (12 = no location permission).
package com.amap.api.location;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    void setError(int code, String info) {
        errorCode = code;
        errorInfo = info;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1 = GPS, 6 = network, as the SDK numbers them. */
    public int getLocationType() {
        return "gps".equals(getProvider()) ? 1 : 6;
    }

    /**
     * Any GPS fix counts as good (1) here, whatever its accuracy, whereas the SDK can also report
     * a weak GPS signal as 0.
     */
    public int getGpsAccuracyStatus() {
        return "gps".equals(getProvider()) ? 1 : -1;
    }

    /**
     * These address getters always give an empty string in this stub, whereas the AMap SDK fills
     * them from its own address lookup when the option asks for an address.
     */
    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getAoiName() {
        return "";
    }

    public String getBuildingId() {
        return "";
    }

    public String getFloor() {
        return "";
    }

    public JSONObject toJson(int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", errorCode);
            json.put("errorInfo", errorInfo);
            json.put("locationType", getLocationType());
            json.put("latitude", getLatitude());
            json.put("longitude", getLongitude());
            json.put("accuracy", getAccuracy());
            json.put("altitude", getAltitude());
            json.put("speed", getSpeed());
            json.put("time", getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
