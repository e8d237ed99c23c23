package com.aspose.tasks.private_.ms.System;

/**
 * Thrown when encoded data (for example a compressed image stream) is malformed and cannot be decoded.
 */
public class DataFormatException extends RuntimeException
{
    public DataFormatException()
    {
        super();
    }

    public DataFormatException(String message)
    {
        super(message);
    }

    /**
     * Keeps the decoder failure as the cause.
     */
    public DataFormatException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
