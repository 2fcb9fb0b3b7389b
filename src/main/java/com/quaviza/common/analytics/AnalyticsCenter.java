/*
 * Static entry point for analytics. Page, event, login, order and global key-value calls go to
 * TalkingData's TCAgent. The self-hosted path packs event fields into a string map, serializes it
 * with GsonUtils and queues it as the "extras_message" extra to PostEventService, or to
 * PostEventBlueToothService for Bluetooth unlock records. The four-argument String onEvent sends
 * to both paths only while the static platformBoth flag is true, and the varargs onEvent lets each
 * call pick its targets. The static flags and the global key-value map are shared by every caller
 * in the process.
 */
package com.quaviza.common.analytics;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quaviza.common.analytics.routerserve.PostEventBlueToothService;
import com.quaviza.common.model.User;
import com.quaviza.commonutil.util.GsonUtils;
import com.tendcloud.tenddata.Order;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import java.util.HashMap;
import java.util.Map;

/**
 * des  统计上报的中心类.
 * 直接引用此类进行上报.
 */
public class AnalyticsCenter {

    public static final String JsMethod = "android";

    private static boolean para = true;//是否支持para链路
    private static boolean talkdata = true;//是否支持talkingdata
    private static boolean platformBoth = true;//是否双平台并行

    /**
     * Sets up TalkingData with the given app id and channel id, then turns on its reporting of
     * uncaught exceptions.
     */
    public static void initTalkingData(Context context, String appId, String channelId) {
        TCAgent.init(context, appId, channelId);
        TCAgent.setReportUncaughtExceptions(true);

    }

    //运用场景(应用内) (onPageStart&onPageEnd)
    public static void onPageStart(Context context, String pageName) {
        // Delegates with null extras; the three-argument overload hands only the context and page
        // name to TCAgent.
        onPageStart(context, pageName, null);
    }

    public static void onPageStart(Context context, String pageName, Map<String, String> extras) {
        TCAgent.onPageStart(context, pageName);
    }

    public static void onPageStart(Class<?> page, String title) {

    }

    /**
     * The page argument, not title, becomes the TalkingData page name; title and extras are not
     * sent.
     */
    public static void onPageStart(Context context, String title, String page, Map<String, String> extras) {
        TCAgent.onPageStart(context, page);
    }

    public static void onPageEnd(Context context, String page) {
        TCAgent.onPageEnd(context, page);
    }

    public static void onPageEnd(Context context, String page, Map<String, String> extras) {
        TCAgent.onPageEnd(context, page);
    }

    public static void onPageEnd(Class<?> page, String title) {
        // Only reads the class name and discards it; a null page throws NullPointerException here.
        page.getName();
    }

    /**
     * The uuid becomes the account id and name the display name, both under account type TYPE1; a
     * null user reports nothing.
     */
    public static void setUser(User user) {
        //设置登录用户
        if (user != null) {
            TCAgent.onLogin(user.getUuid(), TDAccount.AccountType.TYPE1, user.getName());
        }
    }

    public static void setLogout() {
        // Reports a login with an empty account id and an empty name rather than calling a
        // separate logout method.
        TCAgent.onLogin("", TDAccount.AccountType.TYPE1, "");
    }

    //运用场景(应用内) (onEvent)
    public static void onEvent(Context context, AnalyticsValue event) {
        // Passes a null map and 0L, so TCAgent receives the event id and label with a null map.
        onEvent(context, event, null, 0L);
    }

    public static void onEvent(Class<?> page, AnalyticsValue event, Context context) {
        onEvent(page, event, null, 0L, context);
    }

    public static void onEvent(Context context, AnalyticsValue event, Map map, long platFormType) {
        TCAgent.onEvent(context, event.getEventId(), event.getEventLable(), map);
    }

    public static void onEvent(Class<?> page, AnalyticsValue event, Map map, long platFormType, Context context) {
        // Nothing is reported when page or event is null; page is only checked, never sent.
        if (page != null && event != null) {
            // A non-empty map goes with the event; a null or empty map selects TCAgent's overload
            // without one, so a map of size 0 ends in the two-string call.
            if (map != null && map.size() > 0) {
                TCAgent.onEvent(context, event.getEventId(), event.getEventLable(), map);
            } else {
                TCAgent.onEvent(context, event.getEventId(), event.getEventLable());
            }
        }
    }

    public static void onEvent(Context context, String eventM, boolean increase) {
        // The raw string is queued unchanged as the "extras_message" extra, without the
        // page/intent wrapping that onEventSelf adds.
        Intent intent = new Intent();
        intent.putExtra("extras_message", eventM);
        PostEventService.enqueueWork(context, intent);

    }

    public static void onEvent(Context context, String intent, String eventId,
                               Map paramsMap) {
        // With platformBoth false this overload reports nothing; with it true the same event goes
        // to TalkingData first and then to the self-hosted queue.
        if (platformBoth) {
            onEventTALKING(context, intent, eventId, paramsMap);
            onEventSelf(context, intent, eventId, paramsMap);
        }


    }

    private static void onEventTALKING(Context context, String intent, String eventId,
                                       Map paramsMap) {
        // intent fills the event-id slot and eventId the label slot; the map is passed through as
        // given, null included.
        TCAgent.onEvent(context, intent, eventId, paramsMap);
    }

    private static void onEventSelf(Context context, String intent, String eventId, Map paramsMap) {


        // For intent "open", eventId "home" and params {a=1}, the map holds page=home, intent=open
        // and record set to the params already serialized, so the outer JSON carries record as a
        // string value.
        Map<String, String> paramEvent = new HashMap<>();
        paramEvent.put("page", eventId);
        paramEvent.put("intent", intent);
        if (paramsMap != null) {
            String record = GsonUtils.toJson(paramsMap);
            // An empty serialization result leaves record out instead of adding an empty value.
            if (!TextUtils.isEmpty(record)) {
                paramEvent.put("record", record);
            }

        }
        Intent mIntent = new Intent();
        // The key must match what PostEventService.onHandleWork reads.
        mIntent.putExtra("extras_message", GsonUtils.toJson(paramEvent));
        PostEventService.enqueueWork(context, mIntent);
    }

    /**
     * 蓝牙解锁数据上报
     *
     * @param context
     * @param recordType 上报类型
     * @param vin
     * @param teeuuid
     * @param request    请求参数
     * @param response   返回
     */
    public static void onEventBlueTooth(Context context, String recordType, String vin, String teeuuid, Map request, Map response) {
        // Same packing as onEventSelf: the identifiers go in as plain entries, and request and
        // response are each serialized to a string and added only when non-null and non-empty,
        // then queued to the Bluetooth service instead of PostEventService.
        Map<String, String> paramEvent = new HashMap<>();
        paramEvent.put("recordType", recordType);
        paramEvent.put("vin", vin);
        paramEvent.put("teeuuid", teeuuid);
        if (request != null) {
            String record = GsonUtils.toJson(request);
            if (!TextUtils.isEmpty(record)) {
                paramEvent.put("request", record);
            }

        }

        if (response != null) {
            String record = GsonUtils.toJson(response);
            if (!TextUtils.isEmpty(record)) {
                paramEvent.put("response", record);
            }

        }
        Intent mIntent = new Intent();
        mIntent.putExtra("extras_message", GsonUtils.toJson(paramEvent));
        PostEventBlueToothService.enqueueWork(context, mIntent);

        //上报蓝牙行为
    }

    //运用场景(应用内) (onEvent)
    public static void onEvent(Context context, String intentName, String page, final Map param, PlatFormType... platFormType) {

        // Platforms are handled in the order given: PARA is skipped, and TALKINGDATA and SELF send
        // once per occurrence, so (SELF, SELF) sends twice and an empty list sends nothing;
        // platformBoth is not checked here.
        for (PlatFormType platform : platFormType) {
            if (platform != PlatFormType.PARA) {
                if (platform == PlatFormType.TALKINGDATA) {
                    onEventTALKING(context, intentName, page, param);
                } else if (platform == PlatFormType.SELF) {
                    onEventSelf(context, intentName, page, param);
                }

            }
        }
    }

    /**
     * 记录下单
     *
     * @param itemId
     * @param order
     */
    public static void onPlaceOrder(String itemId, Order order) {
        TCAgent.onPlaceOrder(itemId, order);
    }

    public static void onOrderPaySucc(String payId, String payType, Order order) {
        TCAgent.onOrderPaySucc(payId, payType, order);
    }

    /**
     * Local copy of each key-value pair handed to TCAgent.setGlobalKV, kept in step by setGlobalKV
     * and removeGlobalKV.
     */
    private static Map<String, Object> globalKv = new HashMap<>();

    /**
     * 设置全局KV值，在onEvent上报过程中将参数一起传输到服务器端
     *
     * @param key
     * @param value
     */
    public static void setGlobalKV(String key, Object value) {
        // Empty keys and null values are dropped before they reach TalkingData or the local map.
        if (TextUtils.isEmpty(key)) return;
        if (value == null) return;
        TCAgent.setGlobalKV(key, value);
        globalKv.put(key, value);
    }

    public static void removeGlobalKV(String key) {
        if (TextUtils.isEmpty(key)) return;
        // The TalkingData removal runs even when the key was never stored locally.
        TCAgent.removeGlobalKV(key);
        if (globalKv.containsKey(key)) {
            globalKv.remove(key);
        }
    }

    // --- 控制类 ===================================================================

    /**
     * 是否双重统计
     *
     * @param platformBoth
     */

    public static void setPlatformBoth(boolean platformBoth) {
        // Read by the four-argument String onEvent to decide whether it reports at all.
        AnalyticsCenter.platformBoth = platformBoth;
    }

    /**
     * 设置是否支持talkdata
     *
     * @param talkdata
     */
    public static void setTalkdata(boolean talkdata) {
        AnalyticsCenter.talkdata = talkdata;
    }

    public static void setPara(boolean para) {
        AnalyticsCenter.para = para;
    }
}
