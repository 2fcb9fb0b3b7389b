/*
 * Plain mutable holder of five public string fields and one long, without behavior.
 */
package com.braroto.yjlife.model;

public class AesPublicKey {
    public String aesKeyMd5Value;
    public String md5Value;
    public String aesSecretKey;
    public String rsaKeyMd5Value;
    public long aesValueExpire;
    public String timestamp;
}
