/*
 * Probes RequestHelper's input checks exactly at their limits: username length, password
 * characters, phone digit count, and text length.
 */
package com.mitano.chinanews.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    @Test
    public void checksAcceptAndRefuseAtTheirBounds() {
        assertTrue(RequestHelper.isValidUsername("abcd", 4, 16));
        assertFalse(RequestHelper.isValidUsername("abc", 4, 16));
        assertTrue(RequestHelper.isValidUsername("新闻读者", 4, 16));
        // 16 characters is accepted and 17 refused, so both bounds are inclusive.
        assertTrue(RequestHelper.isValidUsername("abcdefghij123456", 4, 16));
        assertFalse(RequestHelper.isValidUsername("abcdefghij1234567", 4, 16));
        assertTrue(RequestHelper.isValidPassword("a1!b2@", 6, 20));
        // A space makes the password invalid, while the punctuation above is allowed.
        assertFalse(RequestHelper.isValidPassword("a1 b2@", 6, 20));
        assertTrue(RequestHelper.isValidPhone("13800138000"));
        // 11 digits pass and 10 fail.
        assertFalse(RequestHelper.isValidPhone("1380013800"));
        String text = new String(new char[1000]).replace('\0', '评');
        // 1000 of this character fit a 2000 limit while 1001 do not, so each counts as two. That
        // gives 2000 against 2002.
        assertTrue(RequestHelper.isLengthInRange(text, 1, 2000));
        assertFalse(RequestHelper.isLengthInRange(text + "论", 1, 2000));
        assertFalse(RequestHelper.isLengthInRange("", 1, 2000));
    }
}
