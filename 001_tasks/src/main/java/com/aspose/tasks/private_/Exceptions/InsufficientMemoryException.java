package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when a check for enough available memory fails.
 */
public class InsufficientMemoryException extends OutOfMemoryException
{
    /**
     * Extends this package's OutOfMemoryException, a RuntimeException, so catching
     * OutOfMemoryError misses it.
     */
    public InsufficientMemoryException()
    {
        super();
    }

    public InsufficientMemoryException(String message)
    {
        super(message);
    }

    public InsufficientMemoryException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
