package com.aspose.tasks.private_.ms.System;

/**
 * A runtime type, named by its Java class.
 */
public class TypeRef implements TypeToken
{
    private final Class<?> javaClass;

    public TypeRef(Class<?> javaClass)
    {
        this.javaClass = javaClass;
    }

    public Class<?> getJavaClass()
    {
        return javaClass;
    }

    public Class<?> toJavaClass()
    {
        return javaClass;
    }

    /**
     * The element type of an array type, or null.
     */
    public TypeRef getComponentType()
    {
        Class<?> component = javaClass.getComponentType();
        // Types that are not arrays give null.
        return component == null ? null : new TypeRef(component);
    }

    /**
     * This is the simple name, so an array gives "int[]" and an anonymous class gives "".
     */
    public String getName()
    {
        return javaClass.getSimpleName();
    }

    public boolean isSameType(TypeRef other)
    {
        return other != null && other.javaClass == javaClass;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Only the class is compared, so a TypeInfo and a TypeRef of the same class are equal and
        // hash alike.
        return obj instanceof TypeRef && ((TypeRef) obj).javaClass == javaClass;
    }

    @Override
    public int hashCode()
    {
        return javaClass.hashCode();
    }

    @Override
    public String toString()
    {
        return javaClass.getName();
    }
}
