package com.quaviza.commonutil.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rule the register and change-password screens apply: three of digits, lower case,
 * upper case and special characters.
 */
public class PasswordStrenghTest {

    @Test
    public void threeKindsOfCharactersPass() {
        assertTrue(PasswordStrengh.PwdFormat("abcdefG1"));
        assertTrue(PasswordStrengh.PwdFormat("abcdefg1!"));
        assertTrue(PasswordStrengh.PwdFormat("ABCDEF1_"));
    }

    @Test
    public void twoKindsOrFewerFail() {
        assertFalse(PasswordStrengh.PwdFormat("abcdefg12"));
        assertFalse(PasswordStrengh.PwdFormat("ABCDEFgh"));
        assertFalse(PasswordStrengh.PwdFormat("12345678"));
    }
}
