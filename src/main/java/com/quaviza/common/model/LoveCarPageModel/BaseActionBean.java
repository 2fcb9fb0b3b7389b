/*
 * Carries only tracking data. EventDto is an empty subclass of EventDtoBean, so other beans can
 * refer to it as BaseActionBean.EventDto.
 */
package com.quaviza.common.model.LoveCarPageModel;

import com.quaviza.common.model.EventDtoBean;

/**
 * 组件事件的基类，只带埋点信息；actionName 与 actionData 由各子类按自己的类型声明
 */
public class BaseActionBean {

    private EventDto eventDto;

    public EventDto getEventDto() {
        return eventDto;
    }

    public static class EventDto extends EventDtoBean {
    }
}
