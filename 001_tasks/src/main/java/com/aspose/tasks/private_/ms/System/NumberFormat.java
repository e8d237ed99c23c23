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

    /** The general format ("G") in the current culture, as double's ToString(). */
    public static String format(double value)
    {
        return ValueFormatter.format("G", value, null);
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

    /**
     * A double written in the current culture, as double.Parse(s).
     */
    public static double parse(String s)
    {
        return parse(s, com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getCurrentCulture());
    }

    /**
     * A double written in the culture: group separators are skipped and an exponent is allowed;
     * other text throws FormatException.
     */
    public static double parse(String s, com.aspose.tasks.private_.ms.System.Globalization.CultureInfo culture)
    {
        java.text.DecimalFormatSymbols symbols = java.text.DecimalFormatSymbols.getInstance(culture.getLocale());
        // Group separators are removed everywhere, so in a culture that groups with "," the text
        // "1,2,3" reads as 123. The decimal separator then becomes "." for Double.parseDouble.
        String text = s.trim().replace(String.valueOf(symbols.getGroupingSeparator()), "")
                .replace(symbols.getDecimalSeparator(), '.');
        // This pattern rejects text that Double.parseDouble would otherwise take: "NaN",
        // "Infinity", hex forms and a trailing "d" or "f". For example, "1.5e3" passes and gives
        // 1500.
        if (!text.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?"))
        {
            throw new com.aspose.tasks.private_.Exceptions.FormatException("Input string was not in a correct format.");
        }
        return Double.parseDouble(text);
    }

    public static boolean isNaN(double value)
    {
        return Double.isNaN(value);
    }

    /**
     * Not a number or infinite.
     */
    public static boolean isInvalid(double value)
    {
        // Positive and negative infinity both count as invalid, as NaN does.
        return Double.isNaN(value) || Double.isInfinite(value);
    }
}
