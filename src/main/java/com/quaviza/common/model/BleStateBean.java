/*
 * Holds a Bluetooth connection snapshot as public fields: an int state code, the phone's Bluetooth
 * flag, whether the state has been fetched, an error text and the bound VIN. bleStateDisplay turns
 * an int state code into display text. The nested BleState enum is not read by any member here,
 * and bleStateDisplay takes a plain int code rather than a BleState value.
 */
package com.quaviza.common.model;

/**
* ble状态 信息。
*/
public class BleStateBean {

    public enum BleState{
        SCAN_FAILED,
        CONNECT_FAILED,
        AUTH_FAILED,
        ERROR_FAILED,
        SYNC_FAILED,
        SCAN_SUCCEED,
        CONNECT_SUCCEED,
        AUTH_SUCCEED,
        SYNC_SUCCEED,
        CONNECTED,//已连接
        SCAN_ING,//扫描中
        SYNC_ING;//同步中

    }

    public  int bleConnectState;//蓝牙连接状态
    public  boolean isBluetoothState;//手机蓝牙状态
    public  boolean isGainBleState;//是否获取过
    public  String bleMessage;//错误信息
    public  String vin;//绑定VIN

    public BleStateBean(boolean isBluetoothState) {
        this.isBluetoothState = isBluetoothState;
    }

    /**
     * Leaves every field at its default: bleConnectState 0, both flags false and both strings
     * null.
     */
    public BleStateBean() {

    }

    /**
     * 返回蓝牙连接状态的显示文字
     */
  public static String bleStateDisplay(int stateCode){
      // Codes 3 and 10 break without assigning, so they return this initial text; any code not
      // listed, such as 0, falls to the default text instead.
      String displayText = "已连接";
          switch (stateCode){
              case 1:displayText= "扫描成功 连接中";break;//扫描成功,开始连接
              case 2:displayText= "连接成功 鉴权中";break;//连接成功,开启鉴权
              case 3:break;//鉴权成功,显示已连接
              case 10:break;//建立链接
              case 11:displayText= "扫描中";break;
              case 12:displayText= "同步中";break;
              case -1:displayText= "扫描失败";break;//扫描失败
              case -2:displayText= "连接失败";break;//连接失败
              case -3:displayText= "鉴权失败";break;//鉴权失败
              case -4:displayText= "异常失败";break;
              case -5:displayText= "同步失败";break;
              case -6:displayText= "同步成功";break;
              case 100:displayText= "初始化中";break;//sdk初始化中
              case -100:displayText= "初始化失败";break;//sdk初始化失败
              case -101:displayText= "激活钥匙";break;//无默认钥匙  请激活
              default:displayText= "连接蓝牙";break;

          }
          return displayText;
  }

}
