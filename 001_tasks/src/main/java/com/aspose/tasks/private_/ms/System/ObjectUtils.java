package com.aspose.tasks.private_.ms.System;

/**
 * Object.ReferenceEquals of .NET.
 */
public final class ObjectUtils
{
    private ObjectUtils()
    {
    }

    public static boolean referenceEquals(Object a, Object b)
    {
        // Identity only: two equal strings held in different objects give false.
        return a == b;
    }
}
