package com.aspose.tasks.private_.io;

import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * A sized, enumerable collection that can be copied to an array
 */
public interface ViewColumnSource<T> extends IEnumerable<T> {
    /**
     * Gets the count of elements in the collection
     */
    int size();

    /**
     * Gets an object that can be used to synchronize access to the collection
     */
    Object getSyncRoot();

    /**
     * Copies the contents to given array
     */
    void copyTo(SystemArray array, int index);
}
