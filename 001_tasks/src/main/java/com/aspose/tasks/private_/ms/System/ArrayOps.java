package com.aspose.tasks.private_.ms.System;

/**
 * Array operations of .NET on wrapped arrays.
 */
public final class ArrayOps
{
    private ArrayOps()
    {
    }

    /** Array.Copy: copies length elements from sourceIndex to destinationIndex. */
    public static void copy(SystemArray source, int sourceIndex, SystemArray destination, int destinationIndex, int length)
    {
        // No bounds or null checks are made here; those are left to SystemArray.copy.
        SystemArray.copy(source, sourceIndex, destination, destinationIndex, length);
    }
}
