package com.aspose.tasks.private_.collections;

/**
 * Decides equality of two values and gives hash codes that agree with it.
 */
public interface EqualityComparer<T>
{
    /**
     * Implementations must give equal hash codes to the values they call equal.
     */
    boolean areEqual(T x, T y);

    int getHashCode(T obj);

    /**
     * Equality by equals, with null equal only to null.
     */
    class DefaultEqualityComparer<T> implements EqualityComparer<T>
    {
        public boolean areEqual(T x, T y)
        {
            return x == null ? y == null : x.equals(y);
        }

        public int getHashCode(T obj)
        {
            // Null hashes to 0, in line with null being equal only to null.
            return obj == null ? 0 : obj.hashCode();
        }
    }
}
