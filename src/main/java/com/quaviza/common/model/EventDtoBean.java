/*
 * Holds an event id, an item id and an item name for tracking, exposed only through getters.
 */
package com.quaviza.common.model;

/**
 * 埋点信息
 */
public class EventDtoBean {
    private String eventId;
    private String itemId;
    private String itemName;

    public String getEventId() {
        return eventId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }
}
