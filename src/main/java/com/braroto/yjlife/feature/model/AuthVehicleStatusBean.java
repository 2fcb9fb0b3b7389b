/*
 * Holds a vehicle's authorization state as a bean with a getter and setter for each field. Every
 * field except vehicleStatus is kept as a string, including lockTime, so callers must parse any
 * time or status codes themselves.
 */
package com.braroto.yjlife.feature.model;

public class AuthVehicleStatusBean {
    private String auditResult;

    private String customerVehicleStatus;

    private String lockTime;

    private String pinState;

    private boolean vehicleStatus;

    private String vin;

    public String getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(String auditResult) {
        this.auditResult = auditResult;
    }

    public String getCustomerVehicleStatus() {
        return customerVehicleStatus;
    }

    public void setCustomerVehicleStatus(String customerVehicleStatus) {
        this.customerVehicleStatus = customerVehicleStatus;
    }

    public String getLockTime() {
        return lockTime;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }

    public String getPinState() {
        return pinState;
    }

    public void setPinState(String pinState) {
        this.pinState = pinState;
    }

    /**
     * The boolean getter uses the get prefix instead of is, so bean tools that look for
     * isVehicleStatus will not find it.
     */
    public boolean getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(boolean vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
