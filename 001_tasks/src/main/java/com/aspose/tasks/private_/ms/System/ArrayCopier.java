package com.aspose.tasks.private_.ms.System;

/**
 * Array.Copy of .NET: copies a range of elements between wrapped arrays.
 */
public final class ArrayCopier
{
    private ArrayCopier()
    {
    }

    /**
     * Same as ArrayOps.copy: every argument goes unchanged to SystemArray.copy.
     */
    public static void copy(SystemArray source, int sourceIndex, SystemArray destination, int destinationIndex, int length)
    {
        SystemArray.copy(source, sourceIndex, destination, destinationIndex, length);
    }
}
