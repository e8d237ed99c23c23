package com.aspose.tasks.private_.binary;

/**
 * Byte order swaps of the values a {@link CipherContext} reads: swapInt swaps the two bytes of a
 * 16-bit value, swapLong the four bytes of a 32-bit value.
 */
public final class Endian {
    private Endian() {
    }

    public static int swapInt(int value) {
        // 0x1234 becomes 0x3412; any bits above the low 16 are dropped.
        return (value & 0xFF) << 8 | value >> 8 & 0xFF;
    }

    public static long swapLong(long value) {
        // The result is masked back to unsigned: 0x12345678 becomes 0x78563412.
        return Integer.reverseBytes((int) value) & 0xFFFFFFFFL;
    }
}
