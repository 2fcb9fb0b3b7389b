/*
 * Describes a user's car, mostly through private string fields with getters and setters. The two
 * constructors set the VIN and series, and optionally the display name; every other field starts
 * null. Some members, isClw and indexes, are public and have no accessors, and owner, mobile and
 * card id are filled only through setters.
 */
package com.braroto.yjlife.feature.model;

public class CarInfo {

    private  String vin_code;  //车架号（vin）
    private  String series;    //车系
    private  String mobile;   //手机号
    private  String card_id;   //证件号
    private  String owner_name; // 车主名字
    private  String auth_date;
    private  String id;

    private  String vin_name;//用于展示
    private  String is_default;//0 非默认 1默认
    private  String uuid;

  /**
   * isClw defaults to false and is set only by outside code.
   */
  public boolean isClw;      // 是否是车联网数据


    private  String deliver_date;

  /**
   * indexes defaults to 0 and has no accessor.
   */
  public  int indexes;

    /**
     * The owner, mobile, id, default flag, uuid and delivery date stay null until their setters
     * are called.
     */
    public CarInfo(String vin_code, String series) {
        this.vin_code = vin_code;
        this.series = series;
    }
  /**
   * Same as the two-argument constructor, but it also fills vin_name so the car has a display name
   * right away.
   */
  public CarInfo(String vin_code, String series,String vinname) {
    this.vin_code = vin_code;
    this.series = series;
    this.vin_name=vinname;
  }


  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getSeries() {
    return series;
  }

  public void setSeries(String series) {
    this.series = series;
  }

  public String getOwner_name() {
    return owner_name;
  }

  public void setOwner_name(String owner_name) {
    this.owner_name = owner_name;
  }

  public String getVin_code() {
    return vin_code;
  }

  public void setVin_code(String vin_code) {
    this.vin_code = vin_code;
  }

  public String getIs_default() {
    return is_default;
  }

  public void setIs_default(String is_default) {
    this.is_default = is_default;
  }

  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public String getDeliver_date() {
    return deliver_date;
  }

  public void setDeliver_date(String deliver_date) {
    this.deliver_date = deliver_date;
  }

  public String getVin_name() {
    return vin_name;
  }

  public void setVin_name(String vin_name) {
    this.vin_name = vin_name;
  }

  public String getCard_id() {
    return card_id;
  }

  public void setCard_id(String card_id) {
    this.card_id = card_id;
  }

  public String getAuth_date() {
    return auth_date;
  }

  public void setAuth_date(String auth_date) {
    this.auth_date = auth_date;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }
}
