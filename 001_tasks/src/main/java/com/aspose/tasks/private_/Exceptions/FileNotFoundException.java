package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when a file that is looked up does not exist.
 */
public class FileNotFoundException extends IOException
{
    /**
     * Extends this package's unchecked IOException, not java.io.FileNotFoundException; catch
     * blocks for that miss it.
     */
    public FileNotFoundException()
    {
        super();
    }

    public FileNotFoundException(String message)
    {
        super(message);
    }

    public FileNotFoundException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
