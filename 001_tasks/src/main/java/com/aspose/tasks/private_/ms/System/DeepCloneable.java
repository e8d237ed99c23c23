package com.aspose.tasks.private_.ms.System;

/**
 * An object that can make a copy of itself, including copies of the state it owns.
 */
public interface DeepCloneable
{
    /**
     * Changes to the returned copy must not reach this object's owned state.
     */
    Object deepClone();
}
