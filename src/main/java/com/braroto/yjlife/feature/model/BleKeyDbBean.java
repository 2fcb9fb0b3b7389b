/*
 * Row-shaped record for a BLE key: ids, VIN, user, validity times, source and usage timestamps.
 */
package com.braroto.yjlife.feature.model;

public class BleKeyDbBean {
    public int id;
    public String vin;
    public String user_id;
    public int bt_key_id;
    public int start_time;
    public int end_time;
    public int car_source;
    public int last_use_timestamp;
    public int create_timestamp;
}
