package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.ms.System.ByteConverter;

/// <summary>
/// Helper class for writing and reading numeric values in big-endian byte order
/// (most significant byte first).
/// </summary>
public class BigEndianConverter {

    /// <summary>
    /// Writes the integer value into bytes array in BIG-ENDIAN byte format.
    /// </summary>
    /// <param name="value"> integer value 4 bytes in length.</param>
    /// <param name="bytes"> bytes array to write integer into.</param>
    /// <param name="startIndex"> starting index in bytes array to write value.</param>
    public static void writeInt(int value, byte[] bytes, int startIndex) {
        // big-endian
        bytes[startIndex + 0] = (byte) ((value >> 24) & 0xFF);
        // Bytes go most significant first. Example: 0x12345678 is written as 12 34 56 78.
        bytes[startIndex + 1] = (byte) ((value >> 16) & 0xFF);
        bytes[startIndex + 2] = (byte) ((value >> 8) & 0xFF);
        bytes[startIndex + 3] = (byte) (value & 0xFF);
    }

    /// <summary>
    /// Writes the lower 4 bytes of the long value into bytes array in BIG-ENDIAN byte format.
    /// </summary>
    /// <param name="value"> long value.</param>
    /// <param name="bytes"> bytes array to write integer into.</param>
    /// <param name="startIndex"> starting index in bytes array to write value.</param>
    public static void writeLong(long value, byte[] bytes, int startIndex) {
        // big-endian
        bytes[startIndex + 0] = (byte) ((value >> 24) & 0xFF);
        bytes[startIndex + 1] = (byte) ((value >> 16) & 0xFF);
        bytes[startIndex + 2] = (byte) ((value >> 8) & 0xFF);
        bytes[startIndex + 3] = (byte) (value & 0xFF);
    }

    /// <summary>
    /// Writes the Float value into bytes array in BIG-ENDIAN byte format.
    /// </summary>
    /// <param name="value"> Float value 4 bytes in length.</param>
    /// <param name="bytes"> bytes array to write integer into.</param>
    /// <param name="startIndex"> starting index in bytes array to write value.</param>
    public static void writeFloat(float value, byte[] bytes, int startIndex) {
        // Reverses the 4 bytes returned by ByteConverter, which are taken as little-endian.
        byte[] data = ByteConverter.getBytes(value);
        bytes[startIndex + 0] = data[3];
        bytes[startIndex + 1] = data[2];
        bytes[startIndex + 2] = data[1];
        bytes[startIndex + 3] = data[0];
    }

    /// <summary>
    /// Writes the Double value into bytes array in BIG-ENDIAN byte format.
    /// </summary>
    /// <param name="value"> Double value 8 bytes in length.</param>
    /// <param name="bytes"> bytes array to write integer into.</param>
    /// <param name="startIndex"> starting index in bytes array to write value.</param>
    public static void writeDouble(double value, byte[] bytes, int startIndex) {
        // Reverses the 8 bytes returned by ByteConverter, which are taken as little-endian.
        byte[] data = ByteConverter.getBytes(value);
        bytes[startIndex + 0] = data[7];
        bytes[startIndex + 1] = data[6];
        bytes[startIndex + 2] = data[5];
        bytes[startIndex + 3] = data[4];
        bytes[startIndex + 4] = data[3];
        bytes[startIndex + 5] = data[2];
        bytes[startIndex + 6] = data[1];
        bytes[startIndex + 7] = data[0];
    }

    /// <summary>
    /// Writes the short value into bytes array in BIG-ENDIAN byte format.
    /// </summary>
    /// <param name="value"> short value 2 bytes in length.</param>
    /// <param name="bytes"> bytes array to write integer into.</param>
    /// <param name="startIndex"> starting index in bytes array to write value.</param>
    public static void writeShort(short value, byte[] bytes, int startIndex) {
        // Example: 0x1234 is written as 12 34.
        bytes[startIndex] = (byte) (value >> 8);
        bytes[startIndex + 1] = (byte) value;
    }

    /// <summary>
    /// Writes the lower 2 bytes of the value into bytes array in BIG-ENDIAN byte format.
    /// </summary>
    /// <param name="value"> unsigned short value.</param>
    /// <param name="bytes"> bytes array to write integer into.</param>
    /// <param name="startIndex"> starting index in bytes array to write value.</param>
    public static void writeUnsignedShort(int value, byte[] bytes, int startIndex) {
        // Only the low 16 bits count. Example: 0x12345 is written as 23 45.
        value &= 0xFFFF;
        bytes[startIndex] = (byte) (value >> 8);
        bytes[startIndex + 1] = (byte) value;
    }

    // readers

    /// <summary>
    /// Converts bytes in BIG-ENDIAN byte format to integer.
    /// </summary>
    /// <param name="bytes"> Array of bytes</param>
    /// <param name="startIndex"> Starting index in <paramref name="bytes"/>.</param>
    /// <returns> return value converted from bytes array.</returns>
    public static int readInt(byte[] bytes, int startIndex) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        // Checks the whole 4-byte span, not just the start index.
        if (startIndex < 0 || startIndex + 4 > bytes.length) {
            throw new ArgumentOutOfRangeException(
                    "index", "The index falls outside the bytes array.");
        }
        // The & 0xFF masks stop sign extension. Without them, byte 0x80 would become 0xFFFFFF80
        // before the shift.
        return ((bytes[startIndex] & 0xFF) << 24)
                | ((bytes[startIndex + 1] & 0xFF) << 16)
                | ((bytes[startIndex + 2] & 0xFF) << 8)
                | ((bytes[startIndex + 3] & 0xFF));
    }

    /// <summary>
    /// Converts bytes in BIG-ENDIAN byte format to float.
    /// </summary>
    /// <param name="bytes"> Array of bytes</param>
    /// <param name="startIndex"> Starting index in <paramref name="bytes"/>.</param>
    /// <returns> return value converted from bytes array.</returns>
    public static float readFloat(byte[] bytes, int startIndex) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (startIndex < 0 || startIndex + 4 > bytes.length) {
            throw new ArgumentOutOfRangeException(
                    "index", "The index falls outside the bytes array.");
        }
        // Reversed into little-endian order for ByteConverter.
        byte[] toFloat =
                new byte[] { bytes[startIndex + 3], bytes[startIndex + 2], bytes[startIndex + 1],
                        bytes[startIndex + 0] };
        return ByteConverter.toFloat(toFloat, 0);
    }

    /// <summary>
    /// Converts bytes in BIG-ENDIAN byte format to double.
    /// </summary>
    /// <param name="bytes"> Array of bytes</param>
    /// <param name="startIndex"> Starting index in <paramref name="bytes"/>.</param>
    /// <returns> return value converted from bytes array.</returns>
    public static double readDouble(byte[] bytes, int startIndex) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (startIndex < 0 || startIndex + 8 > bytes.length) {
            throw new ArgumentOutOfRangeException(
                    "index", "The index falls outside the bytes array.");
        }
        // Reversed into little-endian order for ByteConverter.
        byte[] toDouble =
                new byte[] { bytes[startIndex + 7], bytes[startIndex + 6], bytes[startIndex + 5],
                        bytes[startIndex + 4], bytes[startIndex + 3], bytes[startIndex + 2],
                        bytes[startIndex + 1], bytes[startIndex + 0] };
        return ByteConverter.toDouble(toDouble, 0);
    }

    /// <summary>
    /// Converts 4 bytes in BIG-ENDIAN byte format to long.
    /// </summary>
    /// <param name="bytes"> Array of bytes</param>
    /// <param name="startIndex"> Starting index in <paramref name="bytes"/>.</param>
    /// <returns> return value converted from bytes array.</returns>
    public static long readLong(byte[] bytes, int startIndex) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (startIndex < 0 || startIndex + 4 > bytes.length) {
            throw new ArgumentOutOfRangeException(
                    "index", "The index falls outside the bytes array.");
        }
        // Widened to long first, so a top byte of 0x80 or more gives a positive result instead of
        // a negative one.
        return (((long) (bytes[startIndex] & 0xFF) << 24))
                | ((bytes[startIndex + 1] & 0xFF) << 16)
                | ((bytes[startIndex + 2] & 0xFF) << 8)
                | ((bytes[startIndex + 3] & 0xFF));
    }

    /// <summary>
    /// Converts bytes in BIG-ENDIAN byte format to short.
    /// </summary>
    /// <param name="bytes"> Array of bytes</param>
    /// <param name="startIndex"> Starting index in <paramref name="bytes"/>.</param>
    /// <returns> return value converted from bytes array.</returns>
    public static short readShort(byte[] bytes, int startIndex) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (startIndex < 0 || startIndex + 2 > bytes.length) {
            throw new ArgumentOutOfRangeException(
                    "index", "The index falls outside the bytes array.");
        }
        // The top bit of the first byte becomes the sign. Example: FF FE gives -2.
        return (short) (((bytes[startIndex] & 0xFF) << 8) | (bytes[startIndex + 1] & 0xFF));
    }

    /// <summary>
    /// Converts bytes in BIG-ENDIAN byte format to unsigned short value.
    /// </summary>
    /// <param name="bytes"> Array of bytes</param>
    /// <param name="startIndex"> Starting index in <paramref name="bytes"/>.</param>
    /// <returns> return value converted from bytes array.</returns>
    public static int readUnsignedShort(byte[] bytes, int startIndex) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (startIndex < 0 || startIndex + 2 > bytes.length) {
            throw new ArgumentOutOfRangeException(
                    "index", "The index falls outside the bytes array.");
        }
        // The result is always in 0..65535.
        return ((bytes[startIndex] & 0xFF) << 8) | (bytes[startIndex + 1] & 0xFF);
    }

}
