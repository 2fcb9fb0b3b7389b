/*
 * Holds a tracking event's id, name and custom attribute map; both constructors leave eventAttrs
 * null until assigned.
 */
package com.quaviza.common.model;

import java.util.Map;

/**
 * 埋点事件
 */
public class PointBuringModel {
    public String eventId;//eventID	事件id
    public String eventName;//事件名称
    public Map<String, String> eventAttrs;//eventParam	事件自定义参数

    public PointBuringModel(String eventId, String eventName) {
        this.eventId = eventId;
        this.eventName = eventName;
    }

    public PointBuringModel() {
    }

}
