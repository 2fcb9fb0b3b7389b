/*
 * Holds one vehicle's SIM card record as private strings behind plain getters and setters: the
 * vin, audit outcome and date, vehicle and owner-bound vehicle status, ICCID, returned phone
 * number, and the carrier's name and code. Every field is null until its setter runs.
 */
package com.quaviza.common.model;

public class SmsComBean {
    /**
     * No format check is made; any string, including null, is kept as given.
     */
    private String vin;
    private String auditResult; //审核结果
    /**
     * Stored as a string, so no date parsing or validation happens here.
     */
    private String auditDate; //审核通过时间
    private String vehicleStatus; //车辆状态
    private String customerVehicleStatus; //绑定车主车辆状态
    private String iccid;//运营商ICCID
    private String phoneNumber;//申请返回号码
    private String telcomName;//查询接口返回 运营商
    /**
     * A plain string; callers comparing carrier codes must use equals, since == compares
     * references.
     */
    private String telcomCode;//查询接口返回 运营商编码（目前根据编码区分）

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
    public String getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(String auditResult) {
        this.auditResult = auditResult;
    }
    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getCustomerVehicleStatus() {
        return customerVehicleStatus;
    }

    public void setCustomerVehicleStatus(String customerVehicleStatus) {
        this.customerVehicleStatus = customerVehicleStatus;
    }


    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTelcomName() {
        return telcomName;
    }

    public void setTelcomName(String telcomName) {
        this.telcomName = telcomName;
    }

    /**
     * Returns null until setTelcomCode is called, so callers must check before comparing.
     */
    public String getTelcomCode() {
        return telcomCode;
    }

    public void setTelcomCode(String telcomCode) {
        this.telcomCode = telcomCode;
    }

}
