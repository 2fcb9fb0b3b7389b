/*
 * Declares an empty analytics interface with no methods or constants.
 */
package com.quaviza.common.analytics;

public interface AnalyticsApi {
}
