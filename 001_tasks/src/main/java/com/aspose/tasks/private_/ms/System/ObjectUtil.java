/*
 * Null-aware equality and reference tests, plus a runtime type lookup that unwraps array wrappers
 * before asking for type info.
 */
package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.NullReferenceException;
import com.aspose.tasks.private_.ms.lang.Cast;

public final class ObjectUtil
{
    public ObjectUtil()
    {
    }

    public static boolean isEqual(Object obj1, Object obj2)
    {
        // Two nulls are equal, exactly one null is unequal, and otherwise equals decides.
        return obj1 == obj2 || obj1 != null && obj2 != null && obj1.equals(obj2);
    }

    public static boolean isSameReference(Object obj1, Object obj2)
    {
        return obj1 == obj2;
    }

    public static TypeInfo getType(Object obj)
    {
        Class c;

        if (obj == null) throw new NullReferenceException();

        // Unwrapping makes the reported type that of the wrapped array, not that of the wrapper.
        if (obj instanceof SystemArray)
        {
            obj = SystemArray.unwrap((SystemArray)obj);
        }

        c = obj.getClass();

        return Cast.getTypeInfo(c);
    }

    public static TypeInfo getPrimitiveType(int n)
    {
        return Cast.getTypeInfo(int.class);
    }
}
