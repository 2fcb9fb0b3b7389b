/*
 * Holds a single VIN; the no-argument constructor leaves it null.
 */
package com.quaviza.common.model;

public class CheckBleStateBean {

    public CheckBleStateBean(String vin){
        this.vin = vin;
    }

    public CheckBleStateBean(){

    }
    public String vin;
}
