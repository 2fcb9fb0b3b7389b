package com.braroto.yjlife.feature.model;

public class CarDetail {

  public String vin_name;//车辆型号
  public String series;//车系
  public String auth_date;//添加日期
  public String car_no;//车牌号
  public String engine_code;//发动机编号
  public String mobile;//手机号
  public String vin_code;//车架号 vin
  public String owner_name;//车主名字
  public String vehicleStatus;//车辆状态
  public String reg_date;//上牌日期

  /**
   * Fuel, mileage and range are kept as strings, not numbers.
   */
  public String oils;//剩余油量
  public String milage;//行驶里程数
  public String endurance;//续航

  public String uploadTime;//更新时间

  /**
   * Package-private with no accessor, so only this package can read it.
   */
  int id;

  public String uuid;
  public String is_default;

  public String deliver_date;//交车日期

}
