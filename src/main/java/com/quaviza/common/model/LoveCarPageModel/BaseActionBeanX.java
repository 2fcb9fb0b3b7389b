/*
 * The action carried by widget items: its name, a router URL, whether login is needed first, and
 * tracking data typed as BaseActionBean.EventDto. Every field is read-only through getters.
 */
package com.quaviza.common.model.LoveCarPageModel;

/**
 * 通用组件事件：{"actionName":…,"actionData":{"routerUrl":…},"needLogin":…}
 */
public class BaseActionBeanX {

    private String actionName;
    private ActionData actionData;
    /**
     * Stays false when the value is never set.
     */
    private boolean needLogin;
    private BaseActionBean.EventDto eventDto;

    public String getActionName() {
        return actionName;
    }

    public ActionData getActionData() {
        return actionData;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public BaseActionBean.EventDto getEventDto() {
        return eventDto;
    }

    public static class ActionData {
        private String routerUrl;

        public String getRouterUrl() {
            return routerUrl;
        }
    }
}
