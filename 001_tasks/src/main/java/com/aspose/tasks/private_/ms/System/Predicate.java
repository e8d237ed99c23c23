package com.aspose.tasks.private_.ms.System;

/**
 * A condition on a value, as a list's removeAllMatching or find takes it.
 */
public interface Predicate<T> extends TypedPredicate<T>
{
}
