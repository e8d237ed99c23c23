/*
 * Converts between primitive values and their little-endian byte forms, and hands byte parsing and
 * formatting to shared parser and formatter helpers. The int overloads of BitConverter do the byte
 * work. Long values go through a ByteBuffer set to little-endian order. Float and double values
 * travel as their raw bit patterns, so NaN payloads survive a round trip.
 */
package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.as.ByteParser;
import com.aspose.tasks.private_.numbers.ValueFormatter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteConverter
{
    public static byte parseByte(String value, int styles, FormatProvider provider)
    {
        return ByteParser.parse(value, styles, provider);
    }

    public static String formatByte(byte value, String format, FormatProvider provider)
    {
        return ValueFormatter.format(format, value, provider);
    }

    /** The little-endian bytes of the value, as BitConverter.GetBytes gives them. */
    public static byte[] getBytes(int value)
    {
        return BitConverter.getBytes(value);
    }

    public static byte[] getBytes(long value)
    {
        // Eight bytes, lowest first: 1L gives 01 00 00 00 00 00 00 00.
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array();
    }

    public static byte[] getBytes(float value)
    {
        return BitConverter.getBytes(Float.floatToRawIntBits(value));
    }

    public static byte[] getBytes(double value)
    {
        return getBytes(Double.doubleToRawLongBits(value));
    }

    /** The unsigned 16-bit value stored little-endian at startIndex. */
    public static int toUInt16(byte[] value, int startIndex)
    {
        // The mask undoes sign extension: bytes FF FF read as -1, and -1 & 0xFFFF is 65535.
        return BitConverter.toInt16(value, startIndex) & 0xFFFF;
    }

    /** The unsigned 32-bit value stored little-endian at startIndex. */
    public static long toUInt32(byte[] value, int startIndex)
    {
        // The long mask keeps values up to 4294967295 positive.
        return BitConverter.toInt32(value, startIndex) & 0xFFFFFFFFL;
    }

    public static float toFloat(byte[] value, int startIndex)
    {
        return Float.intBitsToFloat(BitConverter.toInt32(value, startIndex));
    }

    public static double toDouble(byte[] value, int startIndex)
    {
        return Double.longBitsToDouble(BitConverter.toInt64(value, startIndex));
    }
}
