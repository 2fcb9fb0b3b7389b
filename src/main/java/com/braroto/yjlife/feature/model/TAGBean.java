package com.braroto.yjlife.feature.model;

public class TAGBean {
    public String tagName; //掌上标签名称
    public String tagCode; //掌上标签code
    /**
     * A new instance always starts unchecked, because a boolean field defaults to false.
     */
    public boolean check; //是否选中       注：该字段用于判断标签列表中是否选中，自增字段
}
