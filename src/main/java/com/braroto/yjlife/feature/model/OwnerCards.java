package com.braroto.yjlife.feature.model;

/**
 * The answer of OwnerApi.getUserCard and getCardAll; no caller reads any of its fields.
 */
public class OwnerCards {
}
