/*
 * Wraps one AMap location client in a process-wide singleton that makes a single high-accuracy fix
 * with address data and sends the result to registered listeners. The private internal listener
 * caches each result and forwards it. addListener replays a cached successful fix at once, then
 * asks for a new one. start and stop attach and detach the internal listener. destroy tears the
 * client down and clears the singleton, so the next getInstance builds a fresh service.
 */
package com.quaviza.common.map;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quaviza.commonutil.util.ListUtils;

import java.util.ArrayList;

public class LocationService {
    /**
     * Declared volatile so that the double-checked locking in getInstance never sees a partly
     * built instance.
     */
    private static volatile LocationService instance = null;
    /**
     * Holds the last result delivered by the client, success or failure. It is null until the
     * first callback and again after destroy.
     */
    private AMapLocation aMapLocation = null;
    /**
     * Created lazily on the first non-null addListener and set back to null by destroy.
     */
    private ArrayList<AMapLocationListener> listeners;

    private AMapLocationClient mLocationClient = null;

    /**
     * The context is used only by the call that builds the instance; later calls ignore it.
     */
    public static LocationService getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationService.class) {
                if (instance == null) {
                    instance = new LocationService(context);
                }
            }
        }
        return instance;
    }

    private LocationService(Context context) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(context);
        }

        //设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息
        option.setNeedAddress(true);
        // 是否单次定位
        option.setOnceLocation(true);
        // 设置单次定位的时候是否返回最新的位置信息
        option.setOnceLocationLatest(true);
        // 设置网络请求超时时间,单位毫秒
        option.setHttpTimeOut(20 * 1000);
        mLocationClient.setLocationOption(option);
    }

    public AMapLocation getAMapLocation() {
        return aMapLocation;
    }

    public void start() {
        mLocationClient.setLocationListener(locationListener);
        mLocationClient.startLocation();
    }

    public void stop() {
        mLocationClient.unRegisterLocationListener(locationListener);
        mLocationClient.stopLocation();
    }

    public void addListener(AMapLocationListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);

        // 如果有缓存更新监听
        if (isSuccess(aMapLocation)) {
            listener.onLocationChanged(aMapLocation);
        }

        // Restarts the one-shot request, so the new listener also gets a fresh fix after any
        // cached one; the internal listener is registered again in case stop() removed it.
        mLocationClient.setLocationListener(locationListener);
        mLocationClient.startLocation();
    }

    public void removeListener(AMapLocationListener listener) {
        // A null listener or a list that was never created makes this a no-op.
        if (!ListUtils.isEmpty(listeners) && listener != null) {
            listeners.remove(listener);
        }
    }

    public void destroy() {
        if (!ListUtils.isEmpty(listeners)) {
            listeners.clear();
            listeners = null;
        }
        mLocationClient.unRegisterLocationListener(locationListener);
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        aMapLocation = null;
        mLocationClient = null;
        instance = null;
    }

    /**
     * 声明AMapLocationListener接口对象
     */
    private final AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            aMapLocation = amapLocation;
            if (!ListUtils.isEmpty(listeners)) {
                // Iterates over a copy, so a listener may add or remove listeners inside its
                // callback without a ConcurrentModificationException.
                for (AMapLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onLocationChanged(amapLocation);
                }
            }

            // Failures are still cached and forwarded above; here they are only logged, with the
            // client's error code and text.
            if (amapLocation != null && !isSuccess(amapLocation)) {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    };

    public static boolean isSuccess(AMapLocation result) {
        // Error code 0 is the client's success code. A null result counts as failure, so
        // addListener skips the replay when nothing is cached.
        return result != null && result.getErrorCode() == 0;
    }
}
