package com.aspose.tasks.private_.io;

/**
 * Ordered collection of objects.
 */
public interface IList extends ViewColumnSource {
    Object getItem(int index);

    /**
     * Returns the index where the value landed; read-only views throw instead.
     */
    int add(Object value);
}
