package com.aspose.tasks.private_.ms.System;

/**
 * Reads and writes 16-bit values in little-endian byte order (as GIF stores them).
 */
public final class ToLittleEndianHelper
{
    private ToLittleEndianHelper()
    {
    }

    public static short toInt16(byte[] bytes, int index)
    {
        return BitConverter.toInt16(bytes, index);
    }

    /**
     * The low two bytes of the value, low byte first.
     */
    public static byte[] getBytes(int value)
    {
        // Bits above the sixteenth are dropped: 0x12345 gives {0x45, 0x23}.
        return new byte[] { (byte) value, (byte) (value >> 8) };
    }
}
