package com.quaviza.commonutil.util;

/**
 * Password rule: at least three of the four kinds digits, lower-case letters, upper-case letters
 * and other (special) characters. Length is checked by the screens.
 */
public class PasswordStrengh {

    public static boolean PwdFormat(String password) {
        if (password == null) {
            return false;
        }
        boolean digit = false, lower = false, upper = false, special = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else {
                special = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (special ? 1 : 0);
        return kinds >= 3;
    }
}
