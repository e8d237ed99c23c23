package com.aspose.tasks.private_.common;

/**
 * Writes numbers into byte arrays.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    /** The four bytes of value at offset, least significant first. */
    public static void putInt(int value, byte[] bytes, int offset) {
        // Needs offset + 3 inside the array. Example: 0x01020304 gives bytes 04 03 02 01.
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >>> 8);
        bytes[offset + 2] = (byte) (value >>> 16);
        bytes[offset + 3] = (byte) (value >>> 24);
    }
}
