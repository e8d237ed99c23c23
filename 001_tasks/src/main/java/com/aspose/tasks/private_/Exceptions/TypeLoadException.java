package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when a type cannot be loaded or created.
 */
public class TypeLoadException extends RuntimeException
{
    /**
     * Unchecked, because it extends RuntimeException.
     */
    public TypeLoadException()
    {
        super();
    }

    public TypeLoadException(String message)
    {
        super(message);
    }

    public TypeLoadException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
