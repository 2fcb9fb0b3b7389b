/*
 * Public-field holder for share content: text, thumbnail, URLs, target platform names and an
 * integer type.
 */
package com.quaviza.common.sharecenter.model;

public class ShareModel {
    public String title;
    public String description;
    public String thumbUrl;
    public String[] platform;
    public int type;
    public String url;
    public String linkUrl;
}
