package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when a cast or explicit conversion is not valid.
 */
public class InvalidCastException extends ClassCastException
{
    public InvalidCastException()
    {
        super();
    }

    public InvalidCastException(String message)
    {
        super(message);
    }

    /**
     * ClassCastException has no constructor taking a cause, so initCause attaches it.
     */
    public InvalidCastException(String message, Throwable cause)
    {
        super(message);
        initCause(cause);
    }
}
