/*
 * Gives a mine list widget row's action its own type, adding no fields.
 */
package com.braroto.yjlife.feature.model.mine;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetAction;

public class MineListWidgetAction extends BaseWidgetAction {
}
