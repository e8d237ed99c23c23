package com.aspose.tasks.private_.codepages;

import java.nio.charset.Charset;

/**
 * GB18030 decoding tables, filled from the platform's GB18030 charset. twoByteIndex maps a lead
 * byte to a row of 191 trail values (0x40 to 0xFE) in twoByteChars; fourByteIndex maps the high
 * byte of a mapped four-byte linear code to a row of 256 values in fourByteChars. In both, the low
 * four bits of an entry pick the row and the others the string; U+FFFD marks no mapping.
 */
final class Gb18030Ranges {
    static final short[] twoByteIndex = new short[256];
    static final String[] twoByteChars = new String[16];
    static final short[] fourByteIndex = new short[154];
    static final String[] fourByteChars = new String[10];

    private Gb18030Ranges() {
    }

    static {
        // Every entry comes from this charset, so the tables follow the platform's own GB18030
        // mapping.
        Charset gb = Charset.forName("GB18030");
        for (int s = 0; s < twoByteChars.length; s++) {
            StringBuilder rows = new StringBuilder(16 * 191);
            for (int lead = s * 16; lead < s * 16 + 16; lead++) {
                // An entry equal to its lead byte puts that lead's row at lead & 15 in string lead
                // >> 4.
                twoByteIndex[lead] = (short) lead;
                // Leads outside 0x81 to 0xFE and trail 0x7F get U+FFFD, so every row stays 191
                // chars long.
                for (int trail = 0x40; trail <= 0xFE; trail++)
                    rows.append(lead >= 0x81 && lead <= 0xFE && trail != 0x7F
                            ? single(new String(new byte[] {(byte) lead, (byte) trail}, gb)) : '\uFFFD');
            }
            twoByteChars[s] = rows.toString();
        }
        for (int s = 0; s < fourByteChars.length; s++) {
            StringBuilder rows = new StringBuilder(16 * 256);
            for (int hi = s * 16; hi < s * 16 + 16; hi++) {
                // Rows past the 154 index entries are still filled, so each string keeps 16 rows
                // of 256.
                if (hi < fourByteIndex.length)
                    fourByteIndex[hi] = (short) hi;
                for (int lo = 0; lo < 256; lo++)
                    rows.append(mapped(hi << 8 | lo) ? single(new String(bytesOf(hi << 8 | lo), gb)) : '\uFFFD');
            }
            fourByteChars[s] = rows.toString();
        }
    }

    private static boolean mapped(int code) {
        // Codes outside these ranges get U+FFFD without asking the charset.
        return code <= 19042 || code >= 33469 && code <= 33549 || code >= 37801 && code <= 39417;
    }

    private static char single(String s) {
        // A result of more than one char, such as a surrogate pair, becomes U+FFFD.
        return s.length() == 1 ? s.charAt(0) : '\uFFFD';
    }

    /**
     * The four bytes (lead, digit, lead, digit) of a linear code.
     */
    static byte[] bytesOf(int code) {
        // Example: code 12345 gives 0x81 0x39 0xE5 0x35, and code 0 gives 0x81 0x30 0x81 0x30.
        byte b4 = (byte) (code % 10 + 0x30);
        code /= 10;
        byte b3 = (byte) (code % 126 + 0x81);
        code /= 126;
        return new byte[] {(byte) (code / 10 + 0x81), (byte) (code % 10 + 0x30), b3, b4};
    }
}
