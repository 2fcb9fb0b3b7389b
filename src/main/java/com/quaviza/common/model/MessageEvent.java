/*
 * An immutable pair of event name and message, both set once in the constructor; either may be
 * null.
 */
package com.quaviza.common.model;

/**
 * EventBus 消息：事件名与内容
 */
public class MessageEvent {
    private final String event;
    private final String message;

    public MessageEvent(String event, String message) {
        this.event = event;
        this.message = message;
    }

    public String getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }
}
