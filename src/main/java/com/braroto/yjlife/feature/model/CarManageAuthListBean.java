package com.braroto.yjlife.feature.model;

/**
 * The answer of OwnerApi.getAuthorizedCarList; no caller reads any of its fields.
 */
public class CarManageAuthListBean {
}
