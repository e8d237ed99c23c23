package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when an I/O error occurs.
 */
public class IOException extends RuntimeException
{
    /**
     * Unchecked, unlike java.io.IOException, whose catch blocks do not catch it.
     */
    public IOException()
    {
        super();
    }

    public IOException(String message)
    {
        super(message);
    }

    public IOException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
