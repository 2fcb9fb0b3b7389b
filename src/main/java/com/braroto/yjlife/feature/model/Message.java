/*
 * Holds one message with title, content, link and image data; urls can list several addresses
 * beside the single url and imgUrl, and catalog is marked deprecated.
 */
package com.braroto.yjlife.feature.model;

import java.util.List;

public class Message {
    public String       uuid;
    @Deprecated
    public String       catalog;
    public String       title;
    public String       content;
    public String       url;
    public String       imgUrl;
    public String       createBy;
    public String       createDate;
    public String       updateBy;
    public String       updateDate;
    public List<String> urls;
    public String       appId;
    public String       type;
    public String       extra;
}
