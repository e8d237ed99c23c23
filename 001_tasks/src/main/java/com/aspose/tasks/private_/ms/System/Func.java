package com.aspose.tasks.private_.ms.System;

/**
 * A function of one argument, as a list's select takes it to map each item.
 */
public interface Func<T, R>
{
    /**
     * A single abstract method, so a lambda or method reference can stand in.
     */
    R invoke(T arg);
}
