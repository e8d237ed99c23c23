package com.aspose.tasks.private_.types;

import java.util.HashMap;
import java.util.Map;

/**
 * Relations between Java types used by the array helpers: boxing and widening of primitives.
 */
public final class TypeUtil
{
    /**
     * Maps each primitive and each wrapper to the wrapper, so a lookup accepts either form.
     */
    private static final Map<Class<?>, Class<?>> WRAPPERS = new HashMap<Class<?>, Class<?>>();
    /** Each primitive with the primitives it widens to (itself included), per the JLS. */
    private static final Map<Class<?>, Class<?>[]> WIDENINGS = new HashMap<Class<?>, Class<?>[]>();

    static
    {
        Class<?>[][] pairs = {
            {boolean.class, Boolean.class}, {byte.class, Byte.class}, {short.class, Short.class},
            {char.class, Character.class}, {int.class, Integer.class}, {long.class, Long.class},
            {float.class, Float.class}, {double.class, Double.class},
        };
        for (Class<?>[] pair : pairs)
        {
            WRAPPERS.put(pair[0], pair[1]);
            // A wrapper maps to itself, so wrapperOf(Integer.class) gives Integer rather than
            // null.
            WRAPPERS.put(pair[1], pair[1]);
        }
        WIDENINGS.put(boolean.class, new Class<?>[] {boolean.class});
        WIDENINGS.put(byte.class, new Class<?>[] {byte.class, short.class, int.class, long.class, float.class, double.class});
        WIDENINGS.put(short.class, new Class<?>[] {short.class, int.class, long.class, float.class, double.class});
        WIDENINGS.put(char.class, new Class<?>[] {char.class, int.class, long.class, float.class, double.class});
        WIDENINGS.put(int.class, new Class<?>[] {int.class, long.class, float.class, double.class});
        WIDENINGS.put(long.class, new Class<?>[] {long.class, float.class, double.class});
        WIDENINGS.put(float.class, new Class<?>[] {float.class, double.class});
        WIDENINGS.put(double.class, new Class<?>[] {double.class});
    }

    private TypeUtil()
    {
    }

    /**
     * The wrapper class of a primitive or wrapper type (Integer for int and Integer), else null.
     */
    public static Class<?> wrapperOf(Class<?> type)
    {
        return WRAPPERS.get(type);
    }

    /**
     * The primitive for a primitive or wrapper class, else null; found by scanning the map.
     */
    private static Class<?> primitiveOf(Class<?> type)
    {
        if (type.isPrimitive())
        {
            return type;
        }
        for (Map.Entry<Class<?>, Class<?>> e : WRAPPERS.entrySet())
        {
            if (e.getKey().isPrimitive() && e.getValue() == type)
            {
                return e.getKey();
            }
        }
        return null;
    }

    /**
     * Whether a value of type from can be stored as type to: by reference assignment, or for
     * primitives and their wrappers by a widening conversion (Integer to long, not Long to int).
     */
    public static boolean canWiden(Class<?> from, Class<?> to)
    {
        // Reference assignment comes first: Integer to Number or Object passes here with no
        // widening.
        if (to.isAssignableFrom(from))
        {
            return true;
        }
        Class<?> source = primitiveOf(from);
        Class<?> target = primitiveOf(to);
        // Any reference type that is not a wrapper, such as String, ends here with false.
        if (source == null || target == null)
        {
            return false;
        }
        // Both sides are reduced to primitives, so Integer to long passes and Long to int fails.
        // For the same reason Integer to Long also passes.
        for (Class<?> c : WIDENINGS.get(source))
        {
            if (c == target)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether System.arraycopy can copy between arrays of these element types: the same
     * primitive type, or reference types where every source element fits the destination.
     */
    public static boolean isCopyCompatible(Class<?> sourceElement, Class<?> destinationElement)
    {
        // Primitive arrays never convert elements: int[] to long[] is refused even though int
        // widens to long.
        if (sourceElement.isPrimitive() || destinationElement.isPrimitive())
        {
            return sourceElement == destinationElement;
        }
        // Reference arrays need each source element to be assignable: String into Object passes,
        // the reverse does not.
        return destinationElement.isAssignableFrom(sourceElement);
    }
}
