/*
 * Holds a VIN set by the constructor and an isConnect flag that stays false until assigned.
 */
package com.quaviza.common.model;

/*
 *  * 初始化SDKBean
 * */


public class BleSDKinitBean {

        public BleSDKinitBean(String vin) {
            this.vin = vin;
        }
        public  String vin;
        public  boolean isConnect;
}
