/*
 * Gives a home navigation widget's action its own type, adding no fields.
 */
package com.braroto.yjlife.feature.model.home;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetAction;

public class HomeNavigationWidgetAction extends BaseWidgetAction {
}
