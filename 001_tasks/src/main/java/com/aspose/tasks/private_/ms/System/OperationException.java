package com.aspose.tasks.private_.ms.System;

/**
 * The base exception for errors of a format reader or writer; format-specific exceptions extend it.
 */
public class OperationException extends RuntimeException
{
    public OperationException()
    {
        super();
    }

    public OperationException(String message)
    {
        super(message);
    }

    public OperationException(String message, Throwable cause)
    {
        // Keeps the underlying failure as the cause for callers that catch this base type.
        super(message, cause);
    }
}
