package com.aspose.tasks.private_.arrays;

/**
 * Reads and writes the elements of Java arrays of any element type. Boxed values are unboxed
 * and widened for primitive arrays (an Integer fits a long[]); a value the array cannot hold
 * fails with ArrayStoreException, a bad index with ArrayIndexOutOfBoundsException.
 */
public class ArrayAccessor
{
    private static final ArrayAccessor ROOT = new ArrayAccessor(Object.class);

    private final Class<?> elementType;

    private ArrayAccessor(Class<?> elementType)
    {
        this.elementType = elementType;
    }

    /**
     * The accessor for the outer levels of a multi-dimensional array, whose elements are arrays.
     */
    public static ArrayAccessor root()
    {
        return ROOT;
    }

    public static ArrayAccessor of(Class<?> elementType)
    {
        // Null and Object share the single root instance. Other types get a new accessor on each
        // call, so compare accessors by element type, not identity.
        return elementType == null || elementType == Object.class ? ROOT : new ArrayAccessor(elementType);
    }

    public Class<?> getElementType()
    {
        return elementType;
    }

    public int length(Object array)
    {
        return java.lang.reflect.Array.getLength(array);
    }

    public Object get(Object array, int index)
    {
        // Elements of primitive arrays come back boxed, e.g. an int[] element as an Integer.
        return java.lang.reflect.Array.get(array, index);
    }

    public void set(Object array, int index, Object value)
    {
        try
        {
            // A bad index throws ArrayIndexOutOfBoundsException, which passes through uncaught; a
            // null array throws NullPointerException.
            java.lang.reflect.Array.set(array, index, value);
        }
        catch (IllegalArgumentException e)
        {
            // Array.set reports a value the array cannot hold, such as null for an int[], or a
            // non-array target as IllegalArgumentException. It is rethrown as ArrayStoreException
            // with the original as its cause.
            ArrayStoreException store = new ArrayStoreException(value == null ? "null"
                    : value.getClass().getName() + " cannot be stored in " + array.getClass().getSimpleName());
            store.initCause(e);
            throw store;
        }
    }
}
