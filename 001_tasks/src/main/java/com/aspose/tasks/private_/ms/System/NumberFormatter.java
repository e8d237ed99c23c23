package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.ms.System.Globalization.NumberFormatOptions;
import com.aspose.tasks.private_.as.SingleParser;
import com.aspose.tasks.private_.numbers.ValueFormatter;

public final class NumberFormatter
{
    public static int floatHashCode(float f)
    {
        // Matches Float.hashCode, so hashes agree with boxed Float keys in hash collections.
        return new Float(f).hashCode();
    }

    public static boolean isNaN(float d)
    {
        // Widening to double keeps NaN as NaN, so this agrees with Float.isNaN.
        return Double.isNaN(d);
    }

    public static boolean isNegativeInfinity(float d)
    {
        // Infinities can be compared with == directly.
        return d == Float.NEGATIVE_INFINITY;
    }

    public static boolean isPositiveInfinity(float d)
    {
        return d == Float.POSITIVE_INFINITY;
    }

    public static float parseSingle(String value, FormatProvider provider)
    {
        return SingleParser.parse(value, provider);
    }

    public static float parseSingleStyled(String value, int style, FormatProvider provider)
    {
        return SingleParser.parse(value, style, provider);
    }

    public static String formatSingle(float value)
    {
        // Uses format "G" with the current culture's number options.
        return ValueFormatter.format("G", value, NumberFormatOptions.getCurrentInfo());
    }

    public static String formatSingleProvider(float value, FormatProvider provider)
    {
        // Passes a null format together with the provider's number options.
        return ValueFormatter.format((String)null, value, NumberFormatOptions.getInstance(provider));
    }

    public static String formatSingleFormat(float value, String format, FormatProvider provider)
    {
        return ValueFormatter.format(format, value, NumberFormatOptions.getInstance(provider));
    }
}
