package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when an arithmetic, casting or conversion operation overflows.
 */
public class OverflowException extends ArithmeticException
{
    public OverflowException()
    {
        super();
    }

    public OverflowException(String message)
    {
        super(message);
    }

    /**
     * ArithmeticException has no constructor taking a cause, so initCause attaches it.
     */
    public OverflowException(String message, Throwable cause)
    {
        super(message);
        initCause(cause);
    }
}
