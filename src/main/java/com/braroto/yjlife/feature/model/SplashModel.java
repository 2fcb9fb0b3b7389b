/*
 * Four public String fields with no logic; each stays null until assigned.
 */
package com.braroto.yjlife.feature.model;

/**
 * 启动页闪屏广告model类
 */
public class SplashModel {

    public String endTime;
    public String showTime;
    public String pic;
    public String action;


}
