package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Buffer.BlockCopy of .NET: copies bytes between arrays of primitive numbers, offsets and count
 * in bytes, the elements laid out little-endian.
 */
public final class BufferUtils
{
    private BufferUtils()
    {
    }

    /**
     * Offsets and count are in bytes, not elements: offset 4 of an int[] starts at its second
     * element.
     */
    public static void copyBytes(SystemArray source, int sourceOffset, SystemArray destination, int destinationOffset, int count)
    {
        if (source == null)
        {
            throw new ArgumentNullException("src");
        }
        if (destination == null)
        {
            throw new ArgumentNullException("dst");
        }
        if (sourceOffset < 0 || destinationOffset < 0 || count < 0)
        {
            // When several values are negative, count is named first, then srcOffset.
            throw new ArgumentOutOfRangeException(count < 0 ? "count" : sourceOffset < 0 ? "srcOffset" : "dstOffset",
                    "Non-negative number required.");
        }
        Object src = SystemArray.unwrap(source);
        Object dst = SystemArray.unwrap(destination);
        // Any other array gets a little-endian byte image; an unsupported element type throws
        // ArgumentException in toBytes.
        byte[] srcBytes = src instanceof byte[] ? (byte[]) src : toBytes(src);
        boolean direct = dst instanceof byte[];
        // A byte[] destination is written in place; any other type is copied into an image that is
        // written back afterwards.
        byte[] dstBytes = direct ? (byte[]) dst : toBytes(dst);
        // Written as offset > length - count so that offset + count cannot overflow int; count is
        // already known to be non-negative.
        if (sourceOffset > srcBytes.length - count || destinationOffset > dstBytes.length - count)
        {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        // System.arraycopy copies correctly even when source and destination are the same byte[]
        // and the ranges overlap.
        System.arraycopy(srcBytes, sourceOffset, dstBytes, destinationOffset, count);
        if (!direct)
        {
            // The whole destination is rebuilt from its image, so elements outside the copied
            // range get their own bytes back.
            fromBytes(dstBytes, dst);
        }
    }

    private static ByteBuffer buffer(int size)
    {
        // Little-endian, so every view below lays out each element low byte first.
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * The typed views write through to the backing array of b, so b.array() holds the full image.
     */
    private static byte[] toBytes(Object array)
    {
        if (array instanceof short[])
        {
            short[] a = (short[]) array;
            ByteBuffer b = buffer(a.length * 2);
            b.asShortBuffer().put(a);
            return b.array();
        }
        if (array instanceof char[])
        {
            char[] a = (char[]) array;
            ByteBuffer b = buffer(a.length * 2);
            b.asCharBuffer().put(a);
            return b.array();
        }
        if (array instanceof int[])
        {
            int[] a = (int[]) array;
            ByteBuffer b = buffer(a.length * 4);
            b.asIntBuffer().put(a);
            return b.array();
        }
        if (array instanceof long[])
        {
            long[] a = (long[]) array;
            ByteBuffer b = buffer(a.length * 8);
            b.asLongBuffer().put(a);
            return b.array();
        }
        if (array instanceof float[])
        {
            float[] a = (float[]) array;
            ByteBuffer b = buffer(a.length * 4);
            b.asFloatBuffer().put(a);
            return b.array();
        }
        if (array instanceof double[])
        {
            double[] a = (double[]) array;
            ByteBuffer b = buffer(a.length * 8);
            b.asDoubleBuffer().put(a);
            return b.array();
        }
        if (array instanceof boolean[])
        {
            boolean[] a = (boolean[]) array;
            // One byte per boolean: 1 for true, 0 for false.
            byte[] b = new byte[a.length];
            for (int i = 0; i < a.length; i++)
            {
                b[i] = (byte) (a[i] ? 1 : 0);
            }
            return b;
        }
        // Object arrays and any other type end here.
        throw new ArgumentException("Object must be an array of primitives.");
    }

    /**
     * array was converted by toBytes, so it is one of the types listed there; the last branch
     * relies on this.
     */
    private static void fromBytes(byte[] bytes, Object array)
    {
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (array instanceof short[])
        {
            b.asShortBuffer().get((short[]) array);
        }
        else if (array instanceof char[])
        {
            b.asCharBuffer().get((char[]) array);
        }
        else if (array instanceof int[])
        {
            b.asIntBuffer().get((int[]) array);
        }
        else if (array instanceof long[])
        {
            b.asLongBuffer().get((long[]) array);
        }
        else if (array instanceof float[])
        {
            b.asFloatBuffer().get((float[]) array);
        }
        else if (array instanceof double[])
        {
            b.asDoubleBuffer().get((double[]) array);
        }
        else
        {
            boolean[] a = (boolean[]) array;
            for (int i = 0; i < a.length; i++)
            {
                // Any non-zero byte reads back as true, so copying 0x02 into a boolean[] gives
                // true.
                a[i] = bytes[i] != 0;
            }
        }
    }
}
