package com.aspose.tasks.private_.generic;

import com.aspose.tasks.private_.Exceptions.ArgumentException;

import java.util.Comparator;

/**
 * The default comparer: orders values by their Comparable implementation, nulls first.
 */
public final class Comparer
{
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static final Comparator DEFAULT = (a, b) -> {
        // The same reference, including two nulls, compares equal before any null check.
        if (a == b)
        {
            return 0;
        }
        if (a == null)
        {
            return -1;
        }
        if (b == null)
        {
            return 1;
        }
        if (a instanceof Comparable)
        {
            return ((Comparable) a).compareTo(b);
        }
        if (b instanceof Comparable)
        {
            // Only b is Comparable, so its result is negated to keep the a-versus-b order.
            return -((Comparable) b).compareTo(a);
        }
        throw new ArgumentException("At least one object must implement Comparable.");
    };

    private Comparer()
    {
    }

    /**
     * Unchecked cast: one raw instance serves every T.
     */
    @SuppressWarnings("unchecked")
    public static <T> Comparator<T> getDefault()
    {
        return DEFAULT;
    }
}
