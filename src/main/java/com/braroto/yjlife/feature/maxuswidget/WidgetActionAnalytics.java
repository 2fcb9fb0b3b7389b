/*
 * Routes widget action clicks: a supplied listener always takes the click, and only without one
 * does the action name decide, with "ActionRouter" sending the router URL to
 * RouterFactory.goScheme. The overloads taking a Context check their inputs and then delegate to
 * the three-argument actionClick.
 */
package com.braroto.yjlife.feature.maxuswidget;

import android.content.Context;
import android.text.TextUtils;

import com.quaviza.common.model.LoveCarPageModel.BaseActionBean;
import com.quaviza.common.router.RouterFactory;

import java.util.HashMap;
import java.util.Map;

public class WidgetActionAnalytics {

  /**
   * Does nothing at all, not even calling the listener, when the context, the action or its action
   * data is null.
   */
  public static void actionClick(Context context, BaseWidgetAction action,
      OnActionClickListener listener) {
    if (context != null && action != null
        && action.getActionData() != null) {
      if (action.getEventDto() != null) {
        if (!TextUtils.isEmpty(action.getEventDto().getEventId())) {
          Map map = new HashMap<>();
          map.put("itemId", action.getEventDto().getItemId());
          map.put("itemName", action.getEventDto().getItemName());
        }
      }
      actionClick(action.getActionName(), action.getActionData().getRouterUrl(), listener);
    }
  }

  public static void actionClick(Context context, String actionName, String routerUrl,
      BaseActionBean.EventDto eventDto, OnActionClickListener listener) {
    if (eventDto != null) {
      if (!TextUtils.isEmpty(eventDto.getEventId())) {
        Map map = new HashMap<>();
        map.put("itemId", eventDto.getItemId());
        map.put("itemName", eventDto.getItemName());
      }
    }
    actionClick(actionName, routerUrl, listener);
  }

  /**
   * A non-null listener wins even for "ActionRouter", so the URL is not opened; other action names
   * do nothing.
   */
  public static void actionClick(String actionName, String routerUrl,
      OnActionClickListener listener) {
    if (listener != null) {
      listener.click();
    } else {
      // Reached only without a listener; a null actionName throws NullPointerException here, as
      // any switch on a null String does.
      switch (actionName) {
        case "ActionRouter":
          RouterFactory.goScheme(routerUrl);
          break;
        default:
          break;
      }
    }
  }

  public static void onlyAnalytics(Context context, BaseWidgetAction action
      ) {
    if (context != null && action != null) {
      if (action.getEventDto() != null) {
        if (!TextUtils.isEmpty(action.getEventDto().getEventId())) {
          Map map = new HashMap<>();
          map.put("itemId", action.getEventDto().getItemId());
          map.put("itemName", action.getEventDto().getItemName());
        }
      }
    }
  }

  private OnActionClickListener onClickListener;

  public interface OnActionClickListener {

    void click();

  }
}
