package com.aspose.tasks.private_.common;

/**
 * Small text helpers of the document writers.
 */
public final class TextUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private TextUtils() {
    }

    /** True when the text is neither null nor empty. */
    public static boolean hasText(String value) {
        return value != null && value.length() > 0;
    }

    /** Two upper-case hex digits per byte. */
    public static String toHex(byte[] data) {
        // An empty array gives "". A null array throws NullPointerException.
        char[] result = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking after the shift drops sign extension: byte 0xAB (-85) gives 'A' then 'B'.
            result[2 * i] = HEX[(data[i] >> 4) & 0xF];
            result[2 * i + 1] = HEX[data[i] & 0xF];
        }
        return new String(result);
    }
}
