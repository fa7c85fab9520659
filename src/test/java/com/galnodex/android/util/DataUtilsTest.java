/*
 * Pins exact outputs of helpers from DataUtils, Utils and NumberUtils: cent amounts rendered as
 * grouped yuan text, half-up rounding to a set scale, three-way double comparison, zero fallback
 * for bad numeric text, and phone and bank card checks and spacing.
 */
package com.galnodex.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The money and number rules the screens rely on: amounts arrive in cents.
 */
public class DataUtilsTest {

    @Test
    public void centsBecomeYuanText() {
        assertEquals("3.75", DataUtils.convertCurrencyFormat(375L));
        assertEquals("1,234.56", DataUtils.convertCurrencyFormat(123456L));
        assertEquals("-3.75", DataUtils.convertCurrencyFormat(-375L));
        // Whole yuan drop their decimals: 10000 cents gives "100", not "100.00".
        assertEquals("100", DataUtils.convertToYuan(10000L));
        assertEquals("123.45", DataUtils.convertToYuan(12345L));
        assertEquals("12,345", DataUtils.convertNumberFormat(12345L));
    }

    @Test
    public void decimalsRoundHalfUp() {
        assertEquals("150.00", DataUtils.convertNumberScale("150.0000", 2));
        assertEquals("1.2346", DataUtils.convertNumberScale("1.23455", 4));
        // As a double, 2.675 lies just below 2.675, so rounding the raw binary value gives 2.67;
        // expecting 2.68 needs rounding on the decimal form.
        assertEquals("2.68", DataUtils.convertTwoDecimal(2.675));
        assertEquals("0.125", DataUtils.convertThreeDecimal(0.1245));
    }

    @Test
    public void compareGivesExactSigns() {
        assertEquals(1, DataUtils.compareDouble(2.5, 1));
        // A gap of only 0.01 already gives -1, so any tolerance must be smaller than that.
        assertEquals(-1, DataUtils.compareDouble(-0.01, 0));
        assertEquals(0, DataUtils.compareDouble(1.0, 1));
    }

    @Test
    public void typedNumbersFallBackToZero() {
        // Empty and non-numeric text give 0 rather than throwing; the third argument is the
        // allowed delta.
        assertEquals(0, Utils.stringToLong(""), 0);
        assertEquals(0, Utils.stringToLong("abc"), 0);
        assertEquals(0.0, Utils.stringToDouble(null), 0);
        assertEquals(12.5, Utils.stringToDouble("12.5"), 0);
    }

    @Test
    public void phoneNumbersAreChecked() {
        assertTrue(NumberUtils.PhoneNumValid("13800138000"));
        // A second digit of 2 is rejected, as are ten digits and a letter among eleven characters.
        assertFalse(NumberUtils.PhoneNumValid("12800138000"));
        assertFalse(NumberUtils.PhoneNumValid("1380013800"));
        assertFalse(NumberUtils.PhoneNumValid("1380013800a"));
        assertEquals("138 0013 8000", NumberUtils.formatPhoneNum("13800138000"));
        // Groups of four run from the left, so a 15-digit card ends with a group of three.
        assertEquals("6222 0212 3456 789", NumberUtils.formatBankCardNo("622202123456789"));
    }
}
