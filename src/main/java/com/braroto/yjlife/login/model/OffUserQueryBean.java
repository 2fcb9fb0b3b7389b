package com.braroto.yjlife.login.model;

/**
 * Progress of an account-cancellation request: status 10021001 submitted, 10021002 done,
 * 10021003 refused (remark says why).
 */
public class OffUserQueryBean {
    public String status;
    public String remark;
}
