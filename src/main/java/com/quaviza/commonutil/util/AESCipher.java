package com.quaviza.commonutil.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for request/response bodies and passwords. Formats (the server must use the same):
 * <ul>
 * <li>{@link #aesEncryptbase64keyString} / {@link #aesDecryptString}: the app session key, kept
 * in preference "AES" as standard Base64 of the raw key bytes (16/24/32 bytes);
 * AES/ECB/PKCS5Padding; cipher text is standard Base64 (padded, no line breaks) of the UTF-8
 * text.</li>
 * <li>{@link #aesEncryptString}: key and iv are plain strings whose UTF-8 bytes are the raw key
 * (16/24/32 bytes) and iv (16 bytes); AES/CBC/PKCS5Padding; result is standard Base64.</li>
 * </ul>
 */
public class AESCipher {

    private static final String ECB = "AES/ECB/PKCS5Padding";
    private static final String CBC = "AES/CBC/PKCS5Padding";

    public static String aesEncryptString(String content, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(CBC);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String aesEncryptbase64keyString(String content, String base64Key) throws Exception {
        Cipher cipher = Cipher.getInstance(ECB);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(base64Key, Base64.DEFAULT), "AES"));
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String aesDecryptString(String content, String base64Key) throws Exception {
        Cipher cipher = Cipher.getInstance(ECB);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(base64Key, Base64.DEFAULT), "AES"));
        return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
