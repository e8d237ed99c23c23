package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when a null argument is passed to a method that does not accept it.
 * The one-string constructor takes the parameter name, as its callers pass it.
 */
public class ArgumentNullException extends ArgumentException
{
    private static final String DEFAULT_MESSAGE = "Value cannot be null.";

    public ArgumentNullException()
    {
        super(DEFAULT_MESSAGE);
    }

    public ArgumentNullException(String paramName)
    {
        super(DEFAULT_MESSAGE, paramName);
    }

    /**
     * The parameter name comes first and the message second, the reverse of ArgumentException's
     * two-string constructor.
     */
    public ArgumentNullException(String paramName, String message)
    {
        super(message, paramName);
    }

    /**
     * With a cause, the string is the message and no parameter name is set.
     */
    public ArgumentNullException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
