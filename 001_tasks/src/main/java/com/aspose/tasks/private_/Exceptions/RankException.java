package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when an array with the wrong number of dimensions is passed to a method.
 */
public class RankException extends RuntimeException
{
    /**
     * Unchecked: extends RuntimeException, so throwing it needs no throws clause.
     */
    public RankException()
    {
        super();
    }

    public RankException(String message)
    {
        super(message);
    }

    public RankException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
