package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when a null object reference is dereferenced.
 */
public class NullReferenceException extends NullPointerException
{
    public NullReferenceException()
    {
        super();
    }

    public NullReferenceException(String message)
    {
        super(message);
    }

    /**
     * NullPointerException has no constructor taking a cause, so initCause attaches it.
     */
    public NullReferenceException(String message, Throwable cause)
    {
        super(message);
        initCause(cause);
    }
}
