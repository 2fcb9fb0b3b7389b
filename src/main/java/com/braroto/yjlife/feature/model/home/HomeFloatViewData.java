/*
 * Carries three switches for the home floating view. Each switch is a string flag, not a boolean.
 */
package com.braroto.yjlife.feature.model.home;

public class HomeFloatViewData {
    /**
     * The fields are package-private and stay null until set. Code that compares them against the
     * flag text should handle null before calling methods on them.
     */
    String cloudButler;//	String	云管家 0 关 1 开
    String customerServiceOnLine;//	String	在线客服 0 关 闭/1开启
    String enable;//	String	开关 0 关 闭/1开启

    public String getCloudButler() {
        return cloudButler;
    }

    public void setCloudButler(String cloudButler) {
        this.cloudButler = cloudButler;
    }

    public String getCustomerServiceOnLine() {
        return customerServiceOnLine;
    }

    public void setCustomerServiceOnLine(String customerServiceOnLine) {
        this.customerServiceOnLine = customerServiceOnLine;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
