package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when the format of an argument is not valid.
 */
public class FormatException extends IllegalArgumentException
{
    /**
     * An IllegalArgumentException, so handlers for invalid arguments also catch it.
     */
    public FormatException()
    {
        super();
    }

    public FormatException(String message)
    {
        super(message);
    }

    public FormatException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
