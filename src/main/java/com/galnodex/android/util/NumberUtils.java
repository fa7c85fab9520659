package com.galnodex.android.util;

import java.util.regex.Pattern;

/**
 * Checks and display forms of phone and bank card numbers.
 */
public final class NumberUtils {
    /** Mainland China mobile: 11 digits starting with 13 to 19. */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for a mainland China mobile number, e.g. "13800138000"; false for null.
     */
    public static boolean PhoneNumValid(String phoneNum) {
        return phoneNum != null && PHONE_PATTERN.matcher(phoneNum).matches();
    }

    /**
     * Phone number split 3-4-4 by spaces: "13800138000" gives "138 0013 8000". Digits after the
     * eleventh stay in the last group; "" for null.
     */
    public static String formatPhoneNum(String phoneNum) {
        if (phoneNum == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(phoneNum);
        if (builder.length() > 7) {
            builder.insert(7, ' ');
        }
        if (builder.length() > 3) {
            builder.insert(3, ' ');
        }
        return builder.toString();
    }

    /**
     * Card number in groups of 4 separated by spaces: "6222021234567890123" gives
     * "6222 0212 3456 7890 123"; "" for null.
     */
    public static String formatBankCardNo(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cardNo.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(cardNo.charAt(i));
        }
        return builder.toString();
    }
}
