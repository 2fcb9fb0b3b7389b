/*
 * Holds one navigation widget wrapper apart from a list of further widget wrappers for the home
 * page.
 */
package com.braroto.yjlife.feature.model.home;

import com.braroto.yjlife.feature.maxuswidget.WidgetWrapper;

import java.util.List;

public class HomePageWidegetData {
    public WidgetWrapper navigationWidgetWrapper;
    public List<WidgetWrapper> widgetWrappers;
}
