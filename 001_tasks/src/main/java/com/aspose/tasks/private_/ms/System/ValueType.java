package com.aspose.tasks.private_.ms.System;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of value types: objects copied by value. Clone makes a field-by-field copy and CloneTo
 * copies this object's fields into another instance; subclasses may override both.
 */
public abstract class ValueType<T> implements Cloneable
{
    @SuppressWarnings("unchecked")
    public T Clone()
    {
        try
        {
            // The copy is shallow: reference fields point to the same objects as the original's.
            return (T) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // ValueType implements Cloneable, so this is not expected; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Copies every instance field declared below ValueType into that.
     */
    public void CloneTo(T that)
    {
        // The walk climbs to ValueType, so fields inherited from intermediate subclasses are
        // copied too. That must be an instance of this class, or field.set throws
        // IllegalArgumentException.
        for (Class<?> c = getClass(); c != null && c != ValueType.class; c = c.getSuperclass())
        {
            for (Field field : c.getDeclaredFields())
            {
                if (Modifier.isStatic(field.getModifiers()))
                {
                    continue;
                }
                try
                {
                    field.setAccessible(true);
                    // References are copied as they are, not cloned.
                    field.set(that, field.get(this));
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * The copy the value is passed on as; the same as Clone().
     */
    public T copy()
    {
        return Clone();
    }

    public void copyTo(T that)
    {
        CloneTo(that);
    }

    @Override
    public Object clone()
    {
        return Clone();
    }
}
