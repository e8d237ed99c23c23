package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when the number of parameters of an invocation does not match the number expected.
 */
public class TargetParameterCountException extends RuntimeException
{
    /**
     * Extends RuntimeException, so code that throws it needs no throws clause.
     */
    public TargetParameterCountException()
    {
        super();
    }

    public TargetParameterCountException(String message)
    {
        super(message);
    }

    public TargetParameterCountException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
