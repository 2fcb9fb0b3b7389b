package com.braroto.yjlife.feature.model;

/**
 * The answer of OwnerApi.getOwnerCardInfo; no caller reads any of its fields.
 */
public class CardManageInfoBean {
}
