/*
 * Plain data for an activity window: title, link, type and image.
 */
package com.braroto.yjlife.feature.model;

public class ActivityWindow {
    public String title;// 标题
    public String linkUrl;
    public String activityType;//   1 浮屏广告  2 弹屏广告
    public String iconUrl;// 浮屏或弹屏图片地址


}
