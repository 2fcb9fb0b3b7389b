/*
 * Carries the text, image addresses and QR code values used to share one item. Plain getters and
 * setters store and return each value unchanged. The accessors are not in field order, and that
 * order has no effect.
 */
package com.braroto.yjlife.feature.model;

public class ShareCarOrderDetailBean {
    /**
     * The only int field, so it reads 0 when unset, while every String field here reads null. A
     * caller cannot tell a missing topic id from an id of 0.
     */
    private int taSayTopicId;
    private String taSayTopic;
    private String slogan;
    private String titlePicUrl;
    private String sharePicUrl;
    private String qrCodeSource;
    private String qrCodeUrl;
    private String shareTitle;
    /**
     * Kept only as the String it is given; this class never computes or checks it against the
     * other fields.
     */
    private String sign;

    public int getTaSayTopicId() {
        return taSayTopicId;
    }

    public void setTaSayTopicId(int taSayTopicId) {
        this.taSayTopicId = taSayTopicId;
    }

    public String getTitlePicUrl() {
        return titlePicUrl;
    }


    public void setTitlePicUrl(String titlePicUrl) {
        this.titlePicUrl = titlePicUrl;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public String getQrCodeSource() {
        return qrCodeSource;
    }

    public void setQrCodeSource(String qrCodeSource) {
        this.qrCodeSource = qrCodeSource;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }


    public String getTaSayTopic() {
        return taSayTopic;
    }

    public void setTaSayTopic(String taSayTopic) {
        this.taSayTopic = taSayTopic;
    }
}
