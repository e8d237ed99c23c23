package com.aspose.tasks.private_.ms.System;

/**
 * An object that holds resources and releases them when dispose is called.
 */
public interface IDisposable
{
    /**
     * Releases what the object holds once the caller is done with it.
     */
    void dispose();
}
