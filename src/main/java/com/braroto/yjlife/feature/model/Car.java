/*
 * Minimal car entry that holds only an id and a name.
 */
package com.braroto.yjlife.feature.model;

/**
 * 车辆列表
 */
public class Car {

    public int     id;
    public String  name;  // 车名
}
