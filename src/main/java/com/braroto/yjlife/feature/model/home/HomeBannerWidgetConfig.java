/*
 * Banner widget settings with an autoplay flag and a long interval, added to the inherited
 * configuration fields.
 */
package com.braroto.yjlife.feature.model.home;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsConfig;

public class HomeBannerWidgetConfig extends BaseWidgetsConfig{
    /*
     * 是否自动播放
     */
    public boolean autoPlay;

    /*
     * 播放间隔
     */
    public long interval;

}
