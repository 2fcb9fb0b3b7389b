/*
 * Turns connectivity broadcasts into EventBus MessageEvents with key "network" and value "wifi",
 * "mobile", "other" or "none", so subscribers learn the current link type without querying
 * ConnectivityManager themselves.
 */
package com.quaviza.common.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quaviza.common.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class NetworkBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Having no active network and having one that is neither connected nor connecting both
        // fall through to "none"; a network that is still connecting counts as up.
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
            int netWorkType = activeNetInfo.getType();  // 获取网络类型
            if (ConnectivityManager.TYPE_WIFI == netWorkType) {
                EventBus.getDefault().post(new MessageEvent("network", "wifi"));
            } else if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
                EventBus.getDefault().post(new MessageEvent("network", "mobile"));
            } else {
                // Every other type, such as ethernet or a VPN, is reported as "other".
                EventBus.getDefault().post(new MessageEvent("network", "other"));
            }
        } else {
            EventBus.getDefault().post(new MessageEvent("network", "none"));
        }
    }
}
