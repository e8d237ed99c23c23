package com.aspose.tasks.private_.collections;

import com.aspose.tasks.private_.io.ViewColumnSource;

/**
 * A sized collection that can be enumerated and copied to an array.
 */
public interface ElementCollection extends ViewColumnSource
{
    /**
     * True when the collection holds an item equal to value.
     */
    boolean contains(Object value);
}
