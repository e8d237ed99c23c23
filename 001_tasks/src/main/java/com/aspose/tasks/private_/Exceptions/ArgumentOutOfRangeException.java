package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when an argument lies outside the range of values the method allows.
 * The one-string constructor takes the parameter name, as its callers pass it.
 */
public class ArgumentOutOfRangeException extends ArgumentException
{
    private static final String DEFAULT_MESSAGE = "Specified argument was out of the range of valid values.";

    public ArgumentOutOfRangeException()
    {
        super(DEFAULT_MESSAGE);
    }

    public ArgumentOutOfRangeException(String paramName)
    {
        super(DEFAULT_MESSAGE, paramName);
    }

    /**
     * The parameter name comes first and the message second, the reverse of ArgumentException's
     * (message, paramName) order.
     */
    public ArgumentOutOfRangeException(String paramName, String message)
    {
        super(message, paramName);
    }

    /**
     * With a cause, the string is the message, so getMessage adds no parameter line.
     */
    public ArgumentOutOfRangeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
