package com.aspose.tasks.private_.generic;

import java.util.Iterator;

/**
 * An iterator that can be set back to before the first element.
 */
public interface ElementIterator<T> extends Iterator<T>
{
    /**
     * After reset, next returns the first element again.
     */
    void reset();
}
