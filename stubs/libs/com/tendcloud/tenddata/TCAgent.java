// Stand-in for TalkingData's TCAgent (the SDK is not on Maven Central): a plain analytics agent
// that records each call in memory (page views, events with the global key-values, login,
// orders) and sends nothing anywhere.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCAgent {
    private static final List<String> records = new ArrayList<>();
    private static final Map<String, Object> globalKV = new HashMap<>();

    private static synchronized void record(String entry) {
        records.add(entry);
    }

    public static void init(Context context, String appId, String channelId) {
        record("init " + appId + " " + channelId);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        record("reportUncaughtExceptions " + enabled);
    }

    public static void onPageStart(Context context, String pageName) {
        record("pageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("pageEnd " + pageName);
    }

    public static void onLogin(String accountId, TDAccount.AccountType type, String name) {
        record("login " + accountId + " " + type + " " + name);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, null);
    }

    public static synchronized void onEvent(Context context, String eventId, String label, Map map) {
        Map<Object, Object> params = new HashMap<>(globalKV);
        if (map != null) {
            params.putAll(map);
        }
        record("event " + eventId + " " + label + " " + params);
    }

    public static void onPlaceOrder(String accountId, Order order) {
        record("placeOrder " + accountId + " " + order);
    }

    public static void onOrderPaySucc(String accountId, String payType, Order order) {
        record("orderPaySucc " + accountId + " " + payType + " " + order);
    }

    public static synchronized void setGlobalKV(String key, Object value) {
        globalKV.put(key, value);
    }

    public static synchronized void removeGlobalKV(String key) {
        globalKV.remove(key);
    }
}
