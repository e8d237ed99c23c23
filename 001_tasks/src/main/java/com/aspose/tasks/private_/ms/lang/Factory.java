package com.aspose.tasks.private_.ms.lang;

/**
 * Internal interface.
 * Simple producer for ValueType.
 */
@FunctionalInterface
public interface Factory<T> {
    /**
     * Creates a new instance.
     *
     * @return The created instance
     */
    T create();
}
