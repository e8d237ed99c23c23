package com.aspose.tasks.private_.Exceptions;

/**
 * The base exception for errors reported by native or external code.
 */
public class ExternalException extends RuntimeException
{
    /**
     * Unchecked: extends RuntimeException, so code that throws it declares nothing.
     */
    public ExternalException()
    {
        super();
    }

    public ExternalException(String message)
    {
        super(message);
    }

    public ExternalException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
