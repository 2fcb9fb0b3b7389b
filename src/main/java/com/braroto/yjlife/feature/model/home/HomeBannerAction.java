/*
 * Gives a home banner item's click action its own type, adding no fields.
 */
package com.braroto.yjlife.feature.model.home;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetAction;

public class HomeBannerAction extends BaseWidgetAction {}
