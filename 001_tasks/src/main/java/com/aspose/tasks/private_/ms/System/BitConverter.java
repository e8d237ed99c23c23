package com.aspose.tasks.private_.ms.System;

/**
 * Converts between values and their little-endian bytes.
 */
public final class BitConverter
{
    private BitConverter()
    {
    }

    public static byte[] getBytes(short value)
    {
        // Low byte first: 0x1234 gives {0x34, 0x12}.
        return new byte[] { (byte) value, (byte) (value >> 8) };
    }

    public static byte[] getBytes(int value)
    {
        return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
    }

    public static short toInt16(byte[] value, int startIndex)
    {
        // Each byte is masked with 0xFF so its sign is not extended before the shift.
        return (short) ((value[startIndex] & 0xFF) | (value[startIndex + 1] & 0xFF) << 8);
    }

    public static int toInt32(byte[] value, int startIndex)
    {
        return (value[startIndex] & 0xFF) | (value[startIndex + 1] & 0xFF) << 8
                | (value[startIndex + 2] & 0xFF) << 16 | (value[startIndex + 3] & 0xFF) << 24;
    }

    public static long toInt64(byte[] value, int startIndex)
    {
        // The low word is masked to unsigned so its sign bit cannot fill the high 32 bits.
        return (toInt32(value, startIndex) & 0xFFFFFFFFL) | (long) toInt32(value, startIndex + 4) << 32;
    }
}
