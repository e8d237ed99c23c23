package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown by methods invoked through reflection; wraps the exception the invoked member threw.
 */
public class TargetInvocationException extends RuntimeException
{
    public TargetInvocationException()
    {
        super();
    }

    public TargetInvocationException(String message)
    {
        super(message);
    }

    public TargetInvocationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * With only a cause, the message is the cause's toString, or null when the cause is null.
     */
    public TargetInvocationException(Throwable cause)
    {
        super(cause);
    }
}
