/*
 * Gives the mine navigation widget's action its own type, adding no fields.
 */
package com.braroto.yjlife.feature.model.mine;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetAction;

public class MineNavigationWidgetAction  extends BaseWidgetAction {
}
