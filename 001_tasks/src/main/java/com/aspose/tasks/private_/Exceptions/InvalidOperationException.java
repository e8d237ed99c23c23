package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when a call is not valid for the object's current state.
 */
public class InvalidOperationException extends IllegalStateException
{
    /**
     * Extends IllegalStateException, so handlers for IllegalStateException also catch it and its
     * subclasses.
     */
    public InvalidOperationException()
    {
        super();
    }

    public InvalidOperationException(String message)
    {
        super(message);
    }

    public InvalidOperationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
