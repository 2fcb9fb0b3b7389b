package com.braroto.yjlife.feature.model.home;

import com.braroto.yjlife.feature.maxuswidget.HomeBBBBBBData;

/**
 * Home top bar: a title and the left1/right1/right2 icons with their red dots.
 */
public class HomeNavigationWidgetData extends HomeBBBBBBData.NavigationWidgetWrapperBean.WidgetDataBean {
}
