package com.aspose.tasks.private_.ms.System;

/**
 * A type handed around as a value (what .NET code writes as typeof(T)).
 */
public interface TypeToken
{
    /**
     * This is the Java class that stands for the type; TypeRef returns its own.
     */
    Class<?> toJavaClass();
}
