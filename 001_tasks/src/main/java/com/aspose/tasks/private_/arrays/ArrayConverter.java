/*
 * Unboxes wrapper arrays into primitive arrays one element at a time, returning null for null
 * input and a new empty array for empty input.
 */
package com.aspose.tasks.private_.arrays;

public class ArrayConverter {

    public static byte[] toByteArray(Byte[] source) {
        if (null == source) {
            return null;
        } else if (0 == source.length) {
            return new byte[0];
        } else {
            final byte[] dest = new byte[source.length];
            // A null element throws NullPointerException on unboxing, so the source must hold no
            // nulls.
            for (int i = 0; i < source.length; i++)
                dest[i] = source[i];
            return dest;
        }
    }

    public static char[] toCharArray(Character[] source) {
        if (null == source) {
            return null;
        } else if (0 == source.length) {
            return new char[0];
        } else {
            final char[] dest = new char[source.length];
            for (int i = 0; i < source.length; i++)
                dest[i] = source[i];
            return dest;
        }
    }
}
