/*
 * Reporting targets chosen per call by the varargs AnalyticsCenter.onEvent, which skips PARA.
 */
package com.quaviza.common.analytics;

public enum PlatFormType {
    PARA,
    TALKINGDATA,
    SELF;
}
