package com.braroto.yjlife.feature.model;

/**
 * The answer of OwnerApi.getOwnerSreviceInfo; no caller reads any of its fields.
 */
public class ServiceManageInfoBean {
}
