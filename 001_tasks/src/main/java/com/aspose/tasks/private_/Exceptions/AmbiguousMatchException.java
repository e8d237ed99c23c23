package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when binding to a member finds more than one member that matches.
 */
public class AmbiguousMatchException extends RuntimeException
{
    /**
     * Extends RuntimeException, so callers need neither declare nor catch it.
     */
    public AmbiguousMatchException()
    {
        super();
    }

    public AmbiguousMatchException(String message)
    {
        super(message);
    }

    public AmbiguousMatchException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
