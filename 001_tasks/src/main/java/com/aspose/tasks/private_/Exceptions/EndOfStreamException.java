package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when reading is attempted past the end of a stream.
 */
public class EndOfStreamException extends IOException
{
    /**
     * Extends this package's unchecked IOException, not java.io.IOException, so no throws clause
     * is needed.
     */
    public EndOfStreamException()
    {
        super();
    }

    public EndOfStreamException(String message)
    {
        super(message);
    }

    public EndOfStreamException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
