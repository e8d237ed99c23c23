/*
 * Narrows Iterable so that iterator returns an ElementCursor.
 */
package com.aspose.tasks.private_.io;

public interface IEnumerable<T> extends Iterable<T> {
    ElementCursor<T> iterator();
}
