package com.aspose.tasks.private_.ms.System;

/**
 * A test on a list element, as filter and find helpers take it.
 */
public interface ICondition<T>
{
    /**
     * True when the element meets the condition.
     */
    boolean check(T element);
}
