/*
 * Cursor that also exposes the current entry, key and value.
 */
package com.aspose.tasks.private_.io;

public interface IDictionaryEnumerator<T> extends ElementCursor<T> {
    FixedRecord getEntry();

    Object getKey();

    Object getValue();
}
