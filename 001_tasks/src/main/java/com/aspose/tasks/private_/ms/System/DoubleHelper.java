package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.numbers.ValueFormatter;

/**
 * double.ToString(format) of .NET, with the current culture.
 */
public final class DoubleHelper
{
    private DoubleHelper()
    {
    }

    public static String format(double value, String format)
    {
        // The null provider leaves the culture to ValueFormatter, which gives the current culture.
        return ValueFormatter.format(format, value, null);
    }
}
