package com.aspose.tasks.private_.ms.System;

/**
 * A view of any Java array that tells its length.
 */
public final class ArrayBox {
    private final Object array;

    private ArrayBox(Object array) {
        this.array = array;
    }

    /** Wraps an array of any element type. */
    public static ArrayBox box(Object array) {
        // Rejects null and non-array objects here, so getLength never meets a bad reference.
        if (array == null || !array.getClass().isArray()) {
            throw new IllegalArgumentException("array");
        }
        return new ArrayBox(array);
    }

    public int getLength() {
        // Reflection reads the length of primitive and object arrays alike.
        return java.lang.reflect.Array.getLength(array);
    }
}
