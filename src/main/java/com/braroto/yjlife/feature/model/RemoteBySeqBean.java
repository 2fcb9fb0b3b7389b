package com.braroto.yjlife.feature.model;

/**
 * The answer of OwnerApi.getRemoteBySeq; no caller reads any of its fields.
 */
public class RemoteBySeqBean {
}
