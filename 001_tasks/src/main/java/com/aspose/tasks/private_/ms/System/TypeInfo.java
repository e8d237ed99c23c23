package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.ms.lang.Cast;

import java.lang.reflect.Modifier;
import java.math.BigDecimal;

/**
 * Describes a type as .NET code asks about it: its base type, whether it is a value type or
 * an enum, and its TypeCode.
 */
public class TypeInfo extends TypeRef
{
    public TypeInfo(Class<?> javaClass)
    {
        super(javaClass);
    }

    /**
     * The .NET TypeCode of the type: 3 Boolean, 4 Char, 5 SByte (Java byte), 7 Int16, 9 Int32,
     * 11 Int64, 13 Single, 14 Double, 15 Decimal, 18 String, 1 any other object, 0 for null.
     */
    public static int getTypeCode(TypeInfo type)
    {
        if (type == null)
        {
            // A null type has TypeCode 0 (Empty).
            return 0;
        }
        Class<?> c = type.toJavaClass();
        // A box and its primitive always map to the same code.
        if (c == Boolean.class || c == boolean.class) return 3;
        if (c == Character.class || c == char.class) return 4;
        if (c == Byte.class || c == byte.class) return 5;
        if (c == Short.class || c == short.class) return 7;
        if (c == Integer.class || c == int.class) return 9;
        if (c == Long.class || c == long.class) return 11;
        if (c == Float.class || c == float.class) return 13;
        if (c == Double.class || c == double.class) return 14;
        // Only BigDecimal counts as Decimal. BigInteger and other Number subclasses fall through
        // to 1.
        if (c == BigDecimal.class) return 15;
        if (c == String.class) return 18;
        return 1;
    }

    public TypeInfo getBaseType()
    {
        Class<?> base = toJavaClass().getSuperclass();
        // Interfaces, primitives and Object have no superclass, so they give null.
        return base == null ? null : Cast.getTypeInfo(base);
    }

    public String getFullName()
    {
        return toJavaClass().getName();
    }

    public boolean isEnum()
    {
        // Java enums and EnumBase subclasses both count as enums.
        return toJavaClass().isEnum() || EnumBase.class.isAssignableFrom(toJavaClass());
    }

    /**
     * Primitives, their boxes, enums and value types (ValueType subclasses) are value types.
     */
    public boolean isValueType()
    {
        Class<?> c = toJavaClass();
        // && binds tighter than ||. Void and the abstract Number itself are excluded, while
        // BigInteger and BigDecimal count as value types.
        return c.isPrimitive() && c != void.class || Number.class.isAssignableFrom(c) && c != Number.class
                || c == Boolean.class || c == Character.class || isEnum() || ValueType.class.isAssignableFrom(c);
    }

    public boolean isArray()
    {
        return toJavaClass().isArray();
    }

    public boolean isInterface()
    {
        return toJavaClass().isInterface();
    }

    public boolean isAbstract()
    {
        return Modifier.isAbstract(toJavaClass().getModifiers());
    }

    public boolean isSubclassOf(TypeInfo other)
    {
        // A type is not its own subclass. Implemented interfaces also count as bases.
        return other != null && other.toJavaClass() != toJavaClass() && other.toJavaClass().isAssignableFrom(toJavaClass());
    }

    public boolean isAssignableFrom(TypeInfo other)
    {
        // A null other gives false and never throws.
        return other != null && toJavaClass().isAssignableFrom(other.toJavaClass());
    }

    public boolean isInstanceOfType(Object obj)
    {
        return toJavaClass().isInstance(obj);
    }

    public boolean isEquivalentTo(TypeRef other)
    {
        return isSameType(other);
    }

    public boolean isEqualTo(TypeRef other)
    {
        return isSameType(other);
    }
}
