package com.aspose.tasks.private_.ms.System;

/**
 * Short names for the string helpers of StringConcat.
 */
public final class StringUtil
{
    /** The parameter name the array copy checks report. */
    public static final String paramName = "destinationArray";

    private StringUtil()
    {
    }

    public static String concat(Object... parts)
    {
        return StringConcat.concat(parts);
    }

    public static String format(String format, Object... args)
    {
        return StringConcat.format(format, args);
    }
}
