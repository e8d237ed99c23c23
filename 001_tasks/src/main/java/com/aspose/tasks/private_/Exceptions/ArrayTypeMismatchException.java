package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when an element of the wrong type is stored into an array.
 */
public class ArrayTypeMismatchException extends RuntimeException
{
    /**
     * Extends RuntimeException, not ArrayStoreException, so catch blocks for ArrayStoreException
     * do not catch it.
     */
    public ArrayTypeMismatchException()
    {
        super();
    }

    public ArrayTypeMismatchException(String message)
    {
        super(message);
    }

    public ArrayTypeMismatchException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
