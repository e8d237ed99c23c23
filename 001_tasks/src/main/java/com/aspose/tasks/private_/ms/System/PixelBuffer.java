/*
 * Wraps any object, usually a primitive array, and exposes it as bytes or ints in little-endian
 * order. Setting a short, int or long array encodes it at once into a ByteBuffer. toBytes then
 * copies from that buffer, returns a byte array as it is, or encodes the elements one by one.
 * toIntArray regroups those bytes four at a time, and element access and length go through
 * reflection.
 */
package com.aspose.tasks.private_.ms.System;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PixelBuffer
{

    private Object value;
    /**
     * Holds the encoding made in setValue, so getBytes reflects the array as it was when wrapped,
     * while getElement reads it live.
     */
    private ByteBuffer buffer;
    private byte[] bytes = new byte[0];

    public PixelBuffer()
    {
        this.value = null;
    }

    public PixelBuffer(Object value)
    {
        setValue(value);
    }
    public PixelBuffer(byte[] value)
    {
        this((Object)value);
    }

    public boolean isNull()
    {
        return value == null;
    }

    public boolean isArray()
    {
        return value != null && value.getClass().isArray();
    }

    public boolean isByte()
    {
        return isComponentOf(byte.class);
    }

    public boolean isShort()
    {
        return isComponentOf(short.class);
    }

    public boolean isInt()
    {
        return isComponentOf(int.class);
    }

    public boolean isLong()
    {
        return isComponentOf(long.class);
    }

    public boolean isPrimitiveArray()
    {
        return isArray() && value.getClass().getComponentType().isPrimitive();
    }
    
    /**
     * Shared instance whose null value makes getBytes and getInts return empty arrays.
     */
    public static PixelBuffer Empty = new PixelBuffer((Object)null);

    private void setValue(Object value)
    {
        this.value = value;
        this.buffer = null;

        // Non-arrays, object arrays and byte arrays keep a null buffer; byte arrays need no
        // encoding.
        if (!isPrimitiveArray())
        {
            return;
        }

        if (isShort())
        {
            writeShorts((short[])value);
        } else if (isInt())
        {
            writeInts((int[])value);
        } else if (isLong())
        {
            writeLongs((long[])value);
        }
    }

    private void writeShorts(short[] values)
    {
        // Two bytes per element, low byte first: short[]{1, -2} becomes 01 00 FE FF.
        buffer = ByteBuffer.allocate(values.length * getShortSize());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (short value : values)
        {
            buffer.putShort(value);
        }
    }

    private void writeInts(int[] values)
    {
        buffer = ByteBuffer.allocate(values.length * getIntSize());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (int value : values)
        {
            buffer.putInt(value);
        }
    }

    private void writeLongs(long[] values)
    {
        buffer = ByteBuffer.allocate(values.length * getLongSize());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (long value : values)
        {
            buffer.putLong(value);
        }
    }

    private boolean isComponentOf(Class type)
    {
        return isPrimitiveArray() && value.getClass().getComponentType().equals(type);
    }
    
    public Object getElement(int index)
    {
        // Index errors come from Array.get as ArrayIndexOutOfBoundsException.
        if (!isArray())
            throw new RuntimeException("IntPtr is not array!");
        return Array.get(value, index);
    }
    
    public int getLength()
    {
        if (!isArray())
            throw new RuntimeException("IntPtr is not array!");
        return Array.getLength(value);
    }
    
    private static int getShortSize()
    {
        return 2;
    }

    private static int getIntSize()
    {
        return 4;
    }

    private static int getLongSize()
    {
        return 8;
    }

    private int getElementSize()
    {
        if (isPrimitiveArray())
        {
            if (isByte())
            {
                return 1;
            } else if (isShort())
            {
                return getShortSize();
            } else if (isInt())
            {
                return getIntSize();
            } else if (isLong())
            {
                return getLongSize();
            }
        }

        // Zero covers non-primitive values and any primitive type other than byte, short, int and
        // long.
        return 0;
    }

    private byte[] toBytes()
    {
        if (value == null)
        {
            return new byte[0];
        }

        // Null marks a value with no byte form, unlike the empty array returned for a null value.
        if (!isPrimitiveArray())
        {
            return null;
        }

        if (isByte())
        {
            // The wrapped array itself is returned, so writes to the result change the wrapped
            // value.
            return (byte[])value;
        }

        int size = getElementSize();
        int count = getLength();
        byte[] bytes = new byte[size * count];

        if (buffer != null)
        {
            buffer.rewind();
            buffer.get(bytes);
        } else
        {
            // Size 8 needs an all-ones mask because in Java 1L << 64 shifts by 0. For size 2 the
            // mask is 0xFFFF, and an element of -2 is written as FE FF.
            long mask = size == getLongSize() ? -1 : (1L << (8 * size)) - 1;
            for (int i = 0; i < count; i++)
            {
                long val = new Long(""+this.getElement(i)) & mask;
                for (int j = 0; j < size; j++)
                {
                    bytes[i * size + j] = (byte)((val >> (8 * j)) & 0xFFL);
                }
            }
        }

        return bytes;
    }

    private int[] bytesToInts(byte[] bytes)
    {
        if (bytes == null)
        {
            return new int[0];
        }
        int size = getIntSize();
        // Trailing bytes that do not fill a whole int are dropped: six bytes give one int.
        int[] ints = new int[bytes.length / size];
        for (int i = 0; i < ints.length; i++)
        {
            for (int j = 0; j < size; j++)
            {
                // Each byte is masked to 0..255 before shifting, so no sign bits spread into
                // higher bytes; 01 02 00 00 gives 513.
                ints[i] |= (bytes[i * size + j] & 0xFF) << (8 * j);
            }
        }
        return ints;
    }

    public byte[] toByteArray()
    {
        return toBytes();
    }

    public byte[] getBytes()
    {
        return toBytes();
    }

    public int[] getInts()
    {
        return toIntArray();
    }

    public int[] toIntArray()
    {
        if (value == null)
        {
            return new int[0];
        }

        if (!isPrimitiveArray())
        {
            return null;
        }

        if (isInt())
        {
            return (int[])value;
        }

        // Other primitive arrays are regrouped from their bytes: short[]{1, 2} gives 01 00 02 00
        // and so the int 131073.
        return bytesToInts(toBytes());
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PixelBuffer that = (PixelBuffer)o;

        // Arrays compare by identity under equals, so two buffers over equal but distinct arrays
        // are unequal.
        return ObjectUtil.isEqual(value, that.value);
    }

    @Override
    public int hashCode()
    {
        // Hashing the value in the same way keeps hashCode in line with equals.
        return value != null ? value.hashCode() : 0;
    }
}
