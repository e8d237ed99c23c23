package com.aspose.tasks.private_.Exceptions;

/**
 * Thrown when an argument passed to a method is not valid.
 */
public class ArgumentException extends IllegalArgumentException
{
    /**
     * Set only by the (message, paramName) constructor; null otherwise.
     */
    private String paramName;

    public ArgumentException()
    {
        super();
    }

    public ArgumentException(String message)
    {
        super(message);
    }

    public ArgumentException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ArgumentException(String message, String paramName)
    {
        super(message);
        this.paramName = paramName;
    }

    /**
     * The name of the argument that caused this exception, or null.
     */
    public String getParamName()
    {
        return paramName;
    }

    @Override
    public String getMessage()
    {
        String message = super.getMessage();
        // A null or empty name leaves the message as it is. Otherwise a line break and the name
        // follow, e.g. "Bad" becomes "Bad" + newline + "Parameter name: count".
        return paramName == null || paramName.isEmpty() ? message
                : message + System.lineSeparator() + "Parameter name: " + paramName;
    }
}
