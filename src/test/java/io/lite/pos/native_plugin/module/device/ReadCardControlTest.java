/*
 * Calls the private static hex2Decimal by reflection, so renaming it or changing its parameter
 * type makes this test fail at run time instead of at compile time.
 */
package io.lite.pos.native_plugin.module.device;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Method;

/**
 * The card number rule: the reader's 8 hex digits, byte-reversed, as a decimal number of 10 digits.
 */
public class ReadCardControlTest {
    @Test
    public void hex2DecimalReversesTheBytesAndPadsToTenDigits() throws Exception {
        // "12345678" with its bytes reversed is 0x78563412, or 2018915346; "01000000" becomes 1
        // padded to ten digits; "FFFFFFFF" is the largest value and needs no padding.
        assertEquals("2018915346", hex2Decimal("12345678"));
        assertEquals("0000000001", hex2Decimal("01000000"));
        assertEquals("0000000171", hex2Decimal("ab000000"));
        assertEquals("4294967295", hex2Decimal("FFFFFFFF"));
    }

    private static String hex2Decimal(String uid) throws Exception {
        Method rule = ReadCardControl.class.getDeclaredMethod("hex2Decimal", String.class);
        rule.setAccessible(true);
        return (String) rule.invoke(null, uid);
    }
}
