package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.numbers.ValueFormatter;

/**
 * Formats a double with a .NET numeric format string.
 */
public final class NumberFormat
{
    private NumberFormat()
    {
    }

    /** Uses the current culture. */
    public static String format(double value, String format)
    {
        return ValueFormatter.format(format, value, null);
    }

    public static String format(double value, String format, FormatProvider provider)
    {
        return ValueFormatter.format(format, value, provider);
    }
}
