package com.aspose.tasks.private_.filters;

/**
 * The ASCII hexadecimal filter: two hex digits per byte, ended with '>'.
 */
public class AsciiHexEncoder extends ImageEncoder {
    private static final byte[] DIGITS = "0123456789ABCDEF".getBytes(java.nio.charset.StandardCharsets.US_ASCII);

    @Override
    public byte[] encode(byte[] data) {
        // Two digits per byte plus the '>' end marker, so 3 bytes give 7.
        byte[] result = new byte[data.length * 2 + 1];
        for (int i = 0; i < data.length; i++) {
            // Masking after the shift drops the sign bits, so byte -1 gives "FF".
            result[2 * i] = DIGITS[(data[i] >> 4) & 0xF];
            result[2 * i + 1] = DIGITS[data[i] & 0xF];
        }
        result[result.length - 1] = '>';
        return result;
    }

    @Override
    public String getFilterName() {
        return "/ASCIIHexDecode";
    }
}
