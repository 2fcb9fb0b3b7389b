/*
 * Banner widget settings: an autoplay flag and an int interval, on top of the inherited
 * configuration.
 */
package com.braroto.yjlife.feature.model.home;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsConfig;

public class HomeBannerConfig  extends BaseWidgetsConfig {
    public boolean autoplay ;
    public int interval ;
}
