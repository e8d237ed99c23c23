package com.aspose.tasks.private_.ms.System;

/**
 * The .NET name of the array wrapper: Array.wrap gives the SystemArray view of a Java array.
 */
public final class Array
{
    private Array()
    {
    }

    /**
     * Passes the Java array straight to SystemArray.wrap; no checks are made here.
     */
    public static SystemArray wrap(Object array)
    {
        return SystemArray.wrap(array);
    }
}
