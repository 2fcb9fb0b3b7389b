/*
 * Builds random strings of letters and digits from one shared SecureRandom.
 */
package com.quaviza.commonutil.util;

import java.security.SecureRandom;

public class RandomUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn evenly from the 62 in CHARS. A length of 0 gives ""; a
            // negative length throws at the StringBuilder.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
