/*
 * Static float helpers: classification tests, parsing through a single-value parser, and a
 * whole-number greatest common divisor. Formatting goes through a shared value formatter, with
 * number options taken from the current culture or from a provider.
 */
package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.ms.System.Globalization.NumberFormatOptions;
import com.aspose.tasks.private_.as.SingleParser;
import com.aspose.tasks.private_.numbers.ValueFormatter;

public final class NumberFormatter
{
    public static int floatHashCode(float f)
    {
        // Matches Float.hashCode, which is computed from the float's bit pattern.
        return new Float(f).hashCode();
    }

    public static boolean isNaN(float d)
    {
        // The float widens to double exactly and NaN stays NaN, so this agrees with Float.isNaN.
        return Double.isNaN(d);
    }

    public static boolean isNegativeInfinity(float d)
    {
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
        return ValueFormatter.format("G", value, NumberFormatOptions.getCurrentInfo());
    }

    public static String formatSingleProvider(float value, FormatProvider provider)
    {
        // A null format string is passed, which leaves the choice of format to the formatter.
        return ValueFormatter.format((String)null, value, NumberFormatOptions.getInstance(provider));
    }

    public static String formatSingleFormat(float value, String format, FormatProvider provider)
    {
        return ValueFormatter.format(format, value, NumberFormatOptions.getInstance(provider));
    }

    public static boolean isNonFinite(float value)
    {
        return Float.isNaN(value) || Float.isInfinite(value);
    }

    /**
     * Formats with format "G" and the culture's number options.
     */
    public static String format(float value, com.aspose.tasks.private_.ms.System.Globalization.CultureInfo culture)
    {
        return ValueFormatter.format("G", value, culture);
    }

    /**
     * A PDF real: plain decimal notation with at most four decimals.
     */
    public static String format(float value)
    {
        return com.aspose.tasks.private_.serialization.HexEncoder.format(value);
    }

    /**
     * The greatest common divisor of two whole-number coordinates (at least 1); 1 when either is
     * not a whole number.
     */
    public static int gcd(float a, float b)
    {
        // Any fractional input returns 1 at once, so gcd(2.5f, 4f) is 1.
        if (a != (int) a || b != (int) b)
        {
            return 1;
        }
        int x = Math.abs((int) a);
        int y = Math.abs((int) b);
        // Euclid's algorithm: gcd(12f, -18f) starts from 12 and 18 and steps through (18, 12),
        // (12, 6) and (6, 0), so the result is 6.
        while (y != 0)
        {
            int t = x % y;
            x = y;
            y = t;
        }
        // Two zero inputs leave x at 0, which max lifts to 1.
        return Math.max(x, 1);
    }
}
