package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when a method or operation is not supported by the object.
 */
public class NotSupportedException extends UnsupportedOperationException
{
    /**
     * Extends UnsupportedOperationException, so existing handlers for that type catch it.
     */
    public NotSupportedException()
    {
        super();
    }

    public NotSupportedException(String message)
    {
        super(message);
    }

    public NotSupportedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
