/*
 * Click handling for widget actions. The entry points unpack a BaseWidgetAction, or loose fields,
 * into an action name, router URL and login flag. The four-argument actionClick then either runs a
 * caller-supplied listener or, for the action name "ActionRouter", opens the URL through
 * RouterFactory with that login requirement. onlyAnalytics stops after reading the event data and
 * never navigates.
 */
package com.braroto.yjlife.feature.lovecar_widget_helper.basewidget;

import android.content.Context;
import android.text.TextUtils;

import com.quaviza.common.model.LoveCarPageModel.BaseActionBean;
import com.quaviza.common.router.RouterFactory;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetAction;

import java.util.HashMap;
import java.util.Map;

public class LoveCarActionAnalytics {

    public interface OnActionClickListener {
        void click();
    }

    private OnActionClickListener onClickListener;

    /**
     * 处理一组事件跳转并携带埋点
     */
    public static void actionClick(Context context, BaseWidgetAction baseWidgetAction, final OnActionClickListener onActionClickListener) {
        // Returns before anything else when the context, the action or its action data is missing,
        // so a listener passed here is not run in those cases; the overload taking loose fields
        // has no such guard.
        if (context == null || baseWidgetAction == null || baseWidgetAction.getActionData() == null) {
            return;
        }
        // Event data is optional; its absence does not stop the dispatch below.
        if (baseWidgetAction.getEventDto() != null) {
            if (!TextUtils.isEmpty(baseWidgetAction.getEventDto().getEventId())) {
                Map<String, String> map=new HashMap<>();
                map.put("itemId",baseWidgetAction.getEventDto().getItemId());
                map.put("itemName",baseWidgetAction.getEventDto().getItemName());
            }
        }
        // getActionData() is known to be non-null here because of the guard above.
        actionClick(baseWidgetAction.getActionName(), baseWidgetAction.getActionData().getRouterUrl(), baseWidgetAction.isNeedLogin(), onActionClickListener);
    }


    /**
     * 处理一组事件跳转并携带埋点
     */
    public static void actionClick(Context context, String actionName, String actionRouteUrl, boolean isNeedLogin, BaseActionBean.EventDto eventDto, final OnActionClickListener onActionClickListener) {
        if (eventDto != null) {
            if (!TextUtils.isEmpty(eventDto.getEventId())) {
                Map<String, String> map=new HashMap<>();
                map.put("itemId",eventDto.getItemId());
                map.put("itemName",eventDto.getItemName());
            }
        }
        actionClick(actionName,actionRouteUrl,isNeedLogin,onActionClickListener);
    }

    // 仅仅进行埋点
    public static void onlyAnalytics(Context context, BaseWidgetAction baseWidgetAction) {
        // Event data is required here, unlike in actionClick, because reading it is all this
        // method does.
        if (context == null || baseWidgetAction == null || baseWidgetAction.getEventDto()==null) {
            return;
        }
        if(!TextUtils.isEmpty(baseWidgetAction.getEventDto().getEventId())){
            Map<String, String> map=new HashMap<>();
            map.put("itemId",baseWidgetAction.getEventDto().getItemId());
            map.put("itemName",baseWidgetAction.getEventDto().getItemName());
        }
    }


    /**
     * A non-null listener takes precedence and suppresses routing. Otherwise only the name
     * "ActionRouter" routes; any other name, or null, is ignored without error. isNeedLogin is
     * handed straight to the router.
     */
    public static void actionClick(String actionName, String actionRouteUrl, boolean isNeedLogin, final OnActionClickListener onActionClickListener) {
        if (onActionClickListener != null) {
            onActionClickListener.click();
        }else if (actionName != null) {
            switch (actionName) {
                case "ActionRouter":
                    RouterFactory.goSchemeLoginInter(actionRouteUrl,isNeedLogin);
                    break;
            }
        }

    }


}
