package com.aspose.tasks.private_.collections;

/**
 * A sequence of values that can be walked (a .NET IEnumerable); lists are value sources.
 */
public interface ValueSource<T> extends Iterable<T>
{
}
