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

    public static boolean isNullOrEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    /**
     * Splits at any of the separators, or at white space when none are given; empty parts stay.
     */
    public static String[] split(String s, char[] separators)
    {
        if (separators == null || separators.length == 0)
        {
            // The -1 limit keeps trailing empty parts. Each single white-space character splits,
            // so "a  b" gives "a", "", "b".
            return s.split("\\s", -1);
        }
        StringBuilder pattern = new StringBuilder("[");
        for (char c : separators)
        {
            // Quoting keeps separators such as ']' or '-' literal inside the character class.
            pattern.append(java.util.regex.Pattern.quote(String.valueOf(c)));
        }
        return s.split(pattern.append(']').toString(), -1);
    }
}
