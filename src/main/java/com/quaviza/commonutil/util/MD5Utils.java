/*
 * Hashes text with MD5 and formats the digest as hex. MD5 is only another name for encrypt.
 */
package com.quaviza.commonutil.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as 32 lower-case hex characters of the UTF-8 text.
 */
public class MD5Utils {

    public static String encrypt(String text) {
        try {
            // A null text throws NullPointerException here, before any hashing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as
                // "ff"; %02x keeps the leading zero.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String MD5(String text) {
        return encrypt(text);
    }
}
