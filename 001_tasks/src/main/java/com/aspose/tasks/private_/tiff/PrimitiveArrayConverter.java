/*
 * Supplies the big-endian conversions that TiffDataReader relies on. Raw byte arrays become arrays
 * of doubles, floats, ints, shorts and unsigned values, and such arrays are encoded back into a
 * byte buffer through BigEndianConverter. Each decoder makes one element per full group of bytes
 * and drops trailing bytes that do not fill a group. Each encoder writes element i at i times the
 * element width, so the target must hold at least that many bytes.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.dithering.BigEndianConverter;

final class PrimitiveArrayConverter extends TiffDataReader
{
    public PrimitiveArrayConverter(ByteOutputStream stream)
    {
        super(stream);
    }

    @Override
    protected double[] toDoubles(byte[] array)
    {
        // Integer division drops a partial group, e.g. 20 bytes yield 2 doubles and the last 4
        // bytes are ignored.
        double[] result = new double[array.length / 8];
        for (int i = 0; i < array.length / 8; i++)
        {
            result[i] = BigEndianConverter.readDouble(array, i * 8);
        }

        return result;
    }

    @Override
    protected float[] toFloats(byte[] array)
    {
        float[] result = new float[array.length / 4];
        for (int i = 0; i < array.length / 4; i++)
        {
            result[i] = BigEndianConverter.readFloat(array, i * 4);
        }

        return result;
    }

    @Override
    protected int[] toInts(byte[] array)
    {
        int[] result = new int[array.length / 4];
        for (int i = 0; i < array.length / 4; i++)
        {
            result[i] = BigEndianConverter.readInt(array, i * 4);
        }

        return result;
    }

    @Override
    protected short[] toShorts(byte[] array)
    {
        short[] result = new short[array.length / 2];
        for (int i = 0; i < array.length / 2; i++)
        {
            result[i] = BigEndianConverter.readShort(array, i * 2);
        }

        return result;
    }

    @Override
    protected long[] toUnsignedInts(byte[] array)
    {
        long[] result = new long[array.length / 4];
        for (int i = 0; i < array.length / 4; i++)
        {
            // Elements are read at a 4-byte stride, the width of an unsigned int, and held as long
            // so that values above the int maximum stay positive.
            result[i] = BigEndianConverter.readLong(array, i * 4);
        }

        return result;
    }

    @Override
    protected int[] toUnsignedShorts(byte[] array)
    {
        int[] result = new int[array.length / 2];
        for (int i = 0; i < array.length / 2; i++)
        {
            // Held as int so the range 0 to 65535 stays non-negative.
            result[i] = BigEndianConverter.readUnsignedShort(array, i * 2);
        }

        return result;
    }

    @Override
    protected void encodeInts(int[] array, byte[] data)
    {
        // data needs at least 4 bytes per element, e.g. 3 ints fill offsets 0, 4 and 8.
        for (int i = 0; i < array.length; i++)
        {
            BigEndianConverter.writeInt(array[i], data, i * 4);
        }
    }

    @Override
    protected void encodeUnsignedInts(long[] array, byte[] data)
    {
        for (int i = 0; i < array.length; i++)
        {
            // Uses the same 4-byte stride that toUnsignedInts reads, so the two round-trip.
            BigEndianConverter.writeLong(array[i], data, i * 4);
        }
    }

    @Override
    protected void encodeShorts(short[] array, byte[] data)
    {
        for (int i = 0; i < array.length; i++)
        {
            BigEndianConverter.writeShort(array[i], data, i * 2);
        }
    }

    @Override
    protected void encodeUnsignedShorts(int[] array, byte[] data)
    {
        for (int i = 0; i < array.length; i++)
        {
            BigEndianConverter.writeUnsignedShort(array[i], data, i * 2);
        }
    }

    @Override
    protected void encodeFloats(float[] array, byte[] data)
    {
        for (int i = 0; i < array.length; i++)
        {
            BigEndianConverter.writeFloat(array[i], data, i * 4);
        }
    }

    @Override
    protected void encodeDoubles(double[] array, byte[] data)
    {
        for (int i = 0; i < array.length; i++)
        {
            BigEndianConverter.writeDouble(array[i], data, i * 8);
        }
    }
}
