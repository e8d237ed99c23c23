package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;

/**
 * The GC calls .NET dispose code makes.
 */
public final class GarbageCollection
{
    private GarbageCollection()
    {
    }

    /**
     * Tells the collector that the object needs no finalization. The disposable classes here
     * declare no finalizers, so after the null check nothing is left to cancel.
     */
    public static void suppressFinalize(Object obj)
    {
        // Only the null check remains, so a null argument still fails as in .NET.
        if (obj == null)
        {
            throw new ArgumentNullException("obj");
        }
    }
}
