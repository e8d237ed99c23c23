package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when there is not enough memory to continue.
 */
public class OutOfMemoryException extends RuntimeException
{
    /**
     * A RuntimeException, not an Error: catch (OutOfMemoryError) does not catch it.
     */
    public OutOfMemoryException()
    {
        super();
    }

    public OutOfMemoryException(String message)
    {
        super(message);
    }

    public OutOfMemoryException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
