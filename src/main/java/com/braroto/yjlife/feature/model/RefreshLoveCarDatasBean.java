/*
 * Pairs a vin with an order string; the constructor takes vin first.
 */
package com.braroto.yjlife.feature.model;

public class RefreshLoveCarDatasBean {

    public String order;
public String vin;
    public RefreshLoveCarDatasBean(String vin,String order) {
        this.order = order;
        this.vin=vin;
    }
}
