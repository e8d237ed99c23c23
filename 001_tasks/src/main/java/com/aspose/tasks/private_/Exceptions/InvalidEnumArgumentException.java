package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when an argument is not a defined value of its enumeration.
 */
public class InvalidEnumArgumentException extends ArgumentException
{
    /**
     * None of these constructors sets a parameter name, so getMessage returns the message
     * unchanged.
     */
    public InvalidEnumArgumentException()
    {
        super();
    }

    public InvalidEnumArgumentException(String message)
    {
        super(message);
    }

    public InvalidEnumArgumentException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
