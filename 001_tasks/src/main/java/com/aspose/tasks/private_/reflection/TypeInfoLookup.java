package com.aspose.tasks.private_.reflection;

import com.aspose.tasks.private_.ms.System.TypeInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one TypeInfo per Java class, so type objects can be compared by reference.
 */
public final class TypeInfoLookup
{
    private static final ConcurrentHashMap<Class<?>, TypeInfo> TYPES = new ConcurrentHashMap<>();

    private TypeInfoLookup()
    {
    }

    public static TypeInfo lookup(Class<?> c)
    {
        // computeIfAbsent is atomic, so concurrent callers for one class get the same TypeInfo;
        // null maps to null and is never stored.
        return c == null ? null : TYPES.computeIfAbsent(c, TypeInfo::new);
    }
}
