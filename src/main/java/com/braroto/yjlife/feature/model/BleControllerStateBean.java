/*
 * Groups a vehicle VIN with a BLE command and a menu name.
 */
package com.braroto.yjlife.feature.model;

public class BleControllerStateBean {
    public String vin;
    public String bleCommand;
    public String menuName;

}
