package com.braroto.yjlife.feature.maxuswidget;

import com.quaviza.common.model.LoveCarPageModel.BaseActionBeanX;

/**
 * Click action of a page widget (action name, router URL, login flag, analytics DTO), the same
 * bean the love-car widgets use.
 */
public class BaseWidgetAction extends BaseActionBeanX {
}
