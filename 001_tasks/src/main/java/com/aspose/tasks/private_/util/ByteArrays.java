package com.aspose.tasks.private_.util;

/**
 * Byte array helpers.
 */
public final class ByteArrays
{
    /** The shared empty array. */
    public static final byte[] EMPTY = new byte[0];

    private ByteArrays()
    {
    }

    /**
     * The low eight bits of each value as bytes, written into target when it is given and long
     * enough, else into a new array; e.g. {0x42, 0x4D} gives the bytes "BM".
     */
    public static byte[] fromInts(int[] values, byte[] target)
    {
        // A target that is too short is left untouched and a new array is returned, so callers
        // must use the result. Bytes of target past values.length keep their old values.
        byte[] result = target != null && target.length >= values.length ? target : new byte[values.length];
        for (int i = 0; i < values.length; i++)
        {
            result[i] = (byte) values[i];
        }
        return result;
    }
}
