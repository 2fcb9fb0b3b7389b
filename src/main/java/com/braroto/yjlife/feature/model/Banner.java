/*
 * Plain banner data: id, name, picture, detail and action string.
 */
package com.braroto.yjlife.feature.model;

/**
 * Banner实体类
 */
public class Banner {
    public int     id;
    public String  name;
    public String  pic;        // 轮播图
    public String  detail;
    public String action;
}
