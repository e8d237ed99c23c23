package com.aspose.tasks.private_.ms.System;

/**
 * Thrown when image data cannot be decoded or drawn.
 */
public class ImageException extends RuntimeException
{
    public ImageException()
    {
        super();
    }

    public ImageException(String message)
    {
        super(message);
    }

    /**
     * Keeps the decoding failure as the cause so its stack trace is not lost.
     */
    public ImageException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
