package com.braroto.yjlife.feature.menu;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay request a page hands to the wechatPay bridge; its fields go into the WeChat PayReq.
 */
public class WechatPayH5Bean {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
