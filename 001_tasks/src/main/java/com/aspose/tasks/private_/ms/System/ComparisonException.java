package com.aspose.tasks.private_.ms.System;

/**
 * Thrown when a comparer fails while comparing two elements, for example during a sort.
 */
public class ComparisonException extends RuntimeException
{
    public ComparisonException()
    {
        super();
    }

    public ComparisonException(String message)
    {
        super(message);
    }

    /**
     * Keeps the exception thrown by the comparer as the cause, so its stack trace is kept.
     */
    public ComparisonException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
