/*
 * Gives a home recommend widget item's action its own type, adding no fields.
 */
package com.braroto.yjlife.feature.model.home;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetAction;

public class HomeRecomendWidgetAction extends BaseWidgetAction {

}
