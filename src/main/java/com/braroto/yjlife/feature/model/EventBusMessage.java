/*
 * Carries an event name and one string parameter as a plain message.
 */
package com.braroto.yjlife.feature.model;

public class EventBusMessage {
    public String event;
    public String pararm;
}
