/*
 * Plain data for an activity entry: title, icon, link and activity type.
 */
package com.braroto.yjlife.feature.model;

public class ActivityFloat {
    public String title;// 标题
    public String iconUrl;
    public String linkUrl;
    public String activityType;//   1 浮屏广告  2 弹屏广告
}
