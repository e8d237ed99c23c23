package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when an index lies outside the bounds of an array or collection.
 */
public class IndexOutOfRangeException extends IndexOutOfBoundsException
{
    public IndexOutOfRangeException()
    {
        super();
    }

    public IndexOutOfRangeException(String message)
    {
        super(message);
    }

    /**
     * IndexOutOfBoundsException has no constructor taking a cause, so the cause is attached with
     * initCause.
     */
    public IndexOutOfRangeException(String message, Throwable cause)
    {
        super(message);
        initCause(cause);
    }
}
