/*
 * Provides element-by-element copies of primitive arrays and creates generic arrays of a given
 * element type. The copy overloads return null for null input and a new empty array for empty
 * input. The four generic factory methods all funnel into newArray, which delegates array creation
 * to SystemArray and unwraps the result.
 */
package com.aspose.tasks.private_.dithering;

public class ArrayUtil {
    /**
     * Each copy overload builds a new array of the source length and copies it index by index. The
     * result never shares storage with the source, so later writes to either one leave the other
     * unchanged.
     */
    public static short[] copy(short[] sourceArray) {
        if (sourceArray == null) {
            return null;
        }

        short[] new_array = new short[sourceArray.length];
        for (int n = 0; n < sourceArray.length; n++) {
            new_array[n] = sourceArray[n];
        }
        return new_array;
    }

    public static int[] copy(int[] sourceArray) {
        if (sourceArray == null) {
            return null;
        }

        int[] new_array = new int[sourceArray.length];
        for (int n = 0; n < sourceArray.length; n++) {
            new_array[n] = sourceArray[n];
        }
        return new_array;
    }

    public static long[] copy(long[] sourceArray) {
        if (sourceArray == null) {
            return null;
        }

        long[] new_array = new long[sourceArray.length];
        for (int n = 0; n < sourceArray.length; n++) {
            new_array[n] = sourceArray[n];
        }
        return new_array;
    }

    public static byte[] copy(byte[] sourceArray) {
        if (sourceArray == null) {
            return null;
        }

        byte[] new_array = new byte[sourceArray.length];
        for (int n = 0; n < sourceArray.length; n++) {
            new_array[n] = sourceArray[n];
        }
        return new_array;
    }

    public static float[] copy(float[] sourceArray) {
        if (sourceArray == null) {
            return null;
        }

        float[] new_array = new float[sourceArray.length];
        for (int n = 0; n < sourceArray.length; n++) {
            new_array[n] = sourceArray[n];
        }
        return new_array;
    }

    public static double[] copy(double[] sourceArray) {
        if (sourceArray == null) {
            return null;
        }

        double[] new_array = new double[sourceArray.length];
        for (int n = 0; n < sourceArray.length; n++) {
            new_array[n] = sourceArray[n];
        }
        return new_array;
    }

    /**
     * The returned array is zero-filled, and a negative length throws NegativeArraySizeException.
     */
    public static int[] createIntArray(int len) {
        return new int[len];
    }

    /**
     * A new array of the given element type and length: value types (structs) get a default
     * instance in every slot, as the runtime's arrays do; other elements are null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] newArray(Class<T> elementType, int length) {
        // The element class is turned into a type reference for SystemArray. The wrapped result is
        // unwrapped back to a plain Java array, and the unchecked cast relies on it having the
        // requested element type.
        return (T[]) com.aspose.tasks.private_.ms.System.SystemArray.unwrap(com.aspose.tasks.private_.ms.System.SystemArray
                .newArray(com.aspose.tasks.private_.ms.lang.Cast.toTypeRef(elementType), length));
    }

    /**
     * newInstance, createArray and createInstance are aliases and return exactly what newArray
     * returns.
     */
    public static <T> T[] newInstance(Class<T> elementType, int length) {
        return newArray(elementType, length);
    }

    public static <T> T[] createArray(Class<T> elementType, int length) {
        return newArray(elementType, length);
    }

    public static <T> T[] createInstance(Class<T> elementType, int length) {
        return newArray(elementType, length);
    }

}
