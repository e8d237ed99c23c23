/*
 * Single-method generic test that reports whether a value of T matches.
 */
package com.aspose.tasks.private_.ms.System;

public interface TypedPredicate<T>
{
    boolean test(T value);
}
