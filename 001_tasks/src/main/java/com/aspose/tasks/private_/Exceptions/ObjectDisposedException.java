package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when an operation is performed on an object that was already disposed.
 */
public class ObjectDisposedException extends InvalidOperationException
{
    /**
     * An InvalidOperationException, so handlers for it or IllegalStateException also catch this.
     */
    public ObjectDisposedException()
    {
        super();
    }

    public ObjectDisposedException(String message)
    {
        super(message);
    }

    public ObjectDisposedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
