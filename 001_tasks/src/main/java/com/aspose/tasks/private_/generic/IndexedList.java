package com.aspose.tasks.private_.generic;

/**
 * A read view of an indexed sequence.
 */
public interface IndexedList<T> extends Iterable<T>
{
    T get(int index);

    int size();

    /**
     * Narrows Iterable's return type so callers can reset the iteration.
     */
    ElementIterator<T> iterator();
}
