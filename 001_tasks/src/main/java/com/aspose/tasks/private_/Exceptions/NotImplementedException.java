package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when a requested method or operation is not implemented.
 */
public class NotImplementedException extends UnsupportedOperationException
{
    /**
     * An UnsupportedOperationException, as is NotSupportedException, so one catch covers both.
     */
    public NotImplementedException()
    {
        super();
    }

    public NotImplementedException(String message)
    {
        super(message);
    }

    public NotImplementedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
