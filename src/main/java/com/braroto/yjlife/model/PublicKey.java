/*
 * Plain mutable holder of four public string fields, with no behavior.
 */
package com.braroto.yjlife.model;

public class PublicKey {
    public String privateKeyMd5Value;
    public String md5Value;
    public String pubKey;
    public String timestamp;
}
