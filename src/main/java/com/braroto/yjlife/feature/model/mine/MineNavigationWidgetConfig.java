/*
 * Config type for the mine navigation widget, adding nothing to the inherited fields.
 */
package com.braroto.yjlife.feature.model.mine;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsConfig;

public class MineNavigationWidgetConfig extends BaseWidgetsConfig{
}
