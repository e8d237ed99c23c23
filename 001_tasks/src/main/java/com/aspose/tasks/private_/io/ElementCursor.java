package com.aspose.tasks.private_.io;

import java.util.Iterator;

/**
 * <summary>
 * Iterator that allows reading a collection, but not modifying it.
 * </summary>
 * <remarks>
 * <para> This interface is used for enumerating the contents of a
 * collection, map, or set, so a user can read it one element at a time,
 * but does not allow the user to modify the elements.</para>
 * </remarks>
 *
 */
public interface ElementCursor<T> extends Iterator<T> {
    /**
     * Implementations here refuse remove, so a cursor only reads.
     */
    T next();

    boolean hasNext();
}
