package com.aspose.tasks.private_.codepages;

import java.nio.charset.Charset;

/**
 * GB18030 encoding table, filled from the platform's GB18030 charset. rowIndex maps the high byte
 * of a char to a row of 256 packed values in charRows (low four bits: row, others: string). A
 * packed value above 0x80FF is a lead and trail byte pair; a smaller one holds a four-byte linear
 * code as (code / 256 + 32, code % 256), from 0xE000 less 33469 and from 0xF900 less 37801.
 * 0xFFFD marks no mapping.
 */
final class Gb18030Lookup {
    static final short[] rowIndex = new short[256];
    static final String[] charRows = new String[16];

    private Gb18030Lookup() {
    }

    static {
        Charset gb = Charset.forName("GB18030");
        for (int s = 0; s < charRows.length; s++) {
            StringBuilder rows = new StringBuilder(16 * 256);
            for (int hi = s * 16; hi < s * 16 + 16; hi++) {
                // rowIndex is the identity, so row hi sits at offset (hi % 16) * 256 in
                // charRows[hi / 16].
                rowIndex[hi] = (short) hi;
                for (int lo = 0; lo < 256; lo++)
                    rows.append(pack((char) (hi << 8 | lo), gb));
            }
            charRows[s] = rows.toString();
        }
    }

    private static char pack(char c, Charset gb) {
        // A lone surrogate has no mapping of its own.
        if (Character.isSurrogate(c))
            return '\uFFFD';
        byte[] b = String.valueOf(c).getBytes(gb);
        if (b.length == 2)
            return (char) ((b[0] & 0xFF) << 8 | b[1] & 0xFF);
        if (b.length != 4)
            return '\uFFFD';
        // The four-byte form is turned into a linear index: 81 30 81 30 gives 0.
        int code = (((b[0] & 0xFF) - 0x81) * 10 + (b[1] - 0x30)) * 126 + ((b[2] & 0xFF) - 0x81);
        code = code * 10 + (b[3] - 0x30);
        if (c >= '\uF900')
            code -= 37801;
        else if (c >= '\uE000')
            code -= 33469;
        // Codes outside 0..24575 do not fit the 96 rows from 0x20 and are marked unmapped. Code
        // 300 packs as 0x212C.
        return code < 0 || code >= 96 * 256 ? '\uFFFD' : (char) ((code / 256 + 32) << 8 | code % 256);
    }
}
