/*
 * Click handling for event-driven actions. The two overloads that take an action name hand off to
 * a private dispatcher: it runs the caller's listener when one is given, and otherwise opens the
 * action name as a scheme through RouterFactory. The two overloads without an action name never
 * navigate.
 */
package com.braroto.yjlife.feature.listener;

import android.content.Context;
import android.text.TextUtils;

import com.quaviza.common.model.EventDtoBean;
import com.quaviza.common.router.RouterFactory;

import java.util.HashMap;
import java.util.Map;

public class EventDtoActionAnalytics {

    /**
     * When supplied, this callback replaces routing entirely.
     */
    public interface OnActionClickListener{
        void click();
    }
    private OnActionClickListener onClickListener;


    /**
     * 处理一组事件跳转并携带埋点
     */
    public static void actionClick(Context context, String actionName, EventDtoBean eventDtoBean, final OnActionClickListener onActionClick){
        // A null bean or an empty event id only skips building the item map; the dispatch below
        // still runs.
        if(eventDtoBean!=null && !TextUtils.isEmpty(eventDtoBean.getEventId())){
            Map<String, String> map=new HashMap<>();
            map.put("itemId",eventDtoBean.getItemId());
            map.put("itemName",eventDtoBean.getItemName());
        }
        actionClick(actionName,onActionClick);
    }


    /**
     * 处理一组事件跳转并携带埋点
     */
    public static void actionClick(Context context, String actionName, String eventId, String targetModule, final OnActionClickListener onActionClick){
        Map<String, String> map=new HashMap<>();
        map.put("itemId","");
        map.put("itemName","");
        actionClick(actionName,onActionClick);
    }

    // 仅仅进行埋点
    public static void actionClick(Context context, String eventId, String targetModule){
        Map<String, String> map=new HashMap<>();
        map.put("itemId","");
        map.put("itemName","");
    }

    // 仅仅进行埋点
    public static void actionClick(Context context, String eventId, String itemType, String itemId, String itemName){
        Map<String, String> map=new HashMap<>();
        map.put("itemId",itemId);
        map.put("itemName",itemName);
    }



    /**
     * The listener wins over the scheme: with a non-null listener the action name is ignored even
     * if it is set, and with neither a listener nor a non-empty name nothing happens.
     */
    private static void actionClick(String actionName, final OnActionClickListener onActionClickListener) {
        if (onActionClickListener != null) {
            onActionClickListener.click();
        }else if(!TextUtils.isEmpty(actionName)){
            RouterFactory.goScheme(actionName);
        }
    }

}
