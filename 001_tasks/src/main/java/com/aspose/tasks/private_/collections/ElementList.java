package com.aspose.tasks.private_.collections;

/**
 * An indexed collection of objects.
 */
public interface ElementList extends ElementCollection
{
    /**
     * Reads the item stored at the given index.
     */
    Object getValue(int index);

    /**
     * Adds a value and returns its index; fixed-size lists throw.
     */
    int add(Object value);
}
