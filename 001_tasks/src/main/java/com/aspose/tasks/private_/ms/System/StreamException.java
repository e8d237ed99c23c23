package com.aspose.tasks.private_.ms.System;

/**
 * Thrown when a stream cannot be read or written, for example when it ends too early.
 */
public class StreamException extends RuntimeException
{
    public StreamException()
    {
        super();
    }

    public StreamException(String message)
    {
        super(message);
    }

    public StreamException(String message, Throwable cause)
    {
        // Keeps the underlying I/O failure as the cause, with its stack trace.
        super(message, cause);
    }
}
