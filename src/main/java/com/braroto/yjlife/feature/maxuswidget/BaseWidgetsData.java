/*
 * Empty data type passed to setWidgerTimedRefresh, where only whether it is null matters.
 */
package com.braroto.yjlife.feature.maxuswidget;

public class BaseWidgetsData {

    public BaseWidgetsData() {
    }

}
