/*
 * Plain holder for one analytics event, filled from JSON by PointBuringServiceImpl through Gson;
 * eventName and eventAttrs are optional.
 */
package com.quaviza.common.analytics.model;

import java.util.Map;

public class PointBuringModel {

    public String eventId;
    public String eventName;   //非必要
    public Map<String, String> eventAttrs;//非必要

    public PointBuringModel() {}

    public PointBuringModel(String id, String name) {
        this.eventId = id;
        this.eventName = name;
    }
}
