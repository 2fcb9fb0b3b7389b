/*
 * Gives the home shortcut widget's click action its own type, adding no fields.
 */
package com.braroto.yjlife.feature.model.home;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetAction;

public class HomeShortCutWidgetAction extends BaseWidgetAction{
}
