package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Object comparisons as .NET writes them: reference equality, and value equality where null
 * equals only null.
 */
public final class ObjectEquality
{
    private ObjectEquality()
    {
    }

    public static boolean referenceEquals(Object a, Object b)
    {
        return a == b;
    }

    public static boolean isSameReference(Object a, Object b)
    {
        return a == b;
    }

    public static boolean sameReference(Object a, Object b)
    {
        return a == b;
    }

    public static boolean areEqual(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(Object a, Object b)
    {
        return areEqual(a, b);
    }

    /**
     * The runtime type of the object.
     */
    public static TypeInfo getType(Object obj)
    {
        return Cast.getTypeInfo(obj.getClass());
    }
}
