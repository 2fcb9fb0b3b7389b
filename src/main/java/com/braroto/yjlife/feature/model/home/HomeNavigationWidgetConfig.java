/*
 * Config type for the home navigation widget, adding nothing to the inherited fields.
 */
package com.braroto.yjlife.feature.model.home;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsConfig;

public class HomeNavigationWidgetConfig extends BaseWidgetsConfig {
}
