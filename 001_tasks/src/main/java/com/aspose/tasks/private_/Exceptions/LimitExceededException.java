package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when a configured size or count limit is exceeded.
 */
public class LimitExceededException extends RuntimeException
{
    /**
     * Unchecked: extends RuntimeException, so callers are not forced to handle it.
     */
    public LimitExceededException()
    {
        super();
    }

    public LimitExceededException(String message)
    {
        super(message);
    }

    public LimitExceededException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
