/*
 * Holds one widget's data, config and both type strings as public fields.
 */
package com.braroto.yjlife.feature.maxuswidget;

public class WidgetWrapper {

  public String widgetDataType;
  public String widgetConfigType;
  public BaseWidgetsConfig widgetConfig;
  public BaseWidgetsData widgetData;
}
