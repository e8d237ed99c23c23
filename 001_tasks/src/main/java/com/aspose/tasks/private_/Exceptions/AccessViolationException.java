package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when memory is read or written outside its valid range.
 */
public class AccessViolationException extends RuntimeException
{
    /**
     * Unchecked, since it extends RuntimeException, so methods throwing it need no throws clause.
     */
    public AccessViolationException()
    {
        super();
    }

    public AccessViolationException(String message)
    {
        super(message);
    }

    public AccessViolationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
