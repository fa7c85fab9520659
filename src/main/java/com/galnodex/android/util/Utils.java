package com.galnodex.android.util;

import java.nio.charset.Charset;

/**
 * Small conversions between strings, numbers and bytes.
 */
public final class Utils {
    // Charset.forName rather than StandardCharsets, which needs API 19 (minSdk is 14).
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * UTF-8 bytes of the string; null for null.
     */
    public static byte[] stringToBytes(String string) {
        if (string == null) {
            return null;
        }
        return string.getBytes(UTF_8);
    }

    /**
     * Lowercase hex text of the bytes, two digits per byte; null for null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            hex[i * 2] = HEX_DIGITS[b >>> 4];
            hex[i * 2 + 1] = HEX_DIGITS[b & 0x0f];
        }
        return new String(hex);
    }

    /**
     * Parses the trimmed text; 0 for null, empty or invalid text, never throws.
     */
    public static double stringToDouble(String string) {
        if (string == null) {
            return 0;
        }
        try {
            return Double.parseDouble(string.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses the trimmed text; 0 for null, empty or invalid text (including "12.5"), never throws.
     */
    public static long stringToLong(String string) {
        if (string == null) {
            return 0;
        }
        try {
            return Long.parseLong(string.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
