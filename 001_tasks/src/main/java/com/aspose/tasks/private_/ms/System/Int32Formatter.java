package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.numbers.ValueFormatter;

/**
 * Writes and reads 32-bit integers the .NET way.
 */
public final class Int32Formatter
{
    private Int32Formatter()
    {
    }

    public static String format(int value)
    {
        return Integer.toString(value);
    }

    public static String toString(int value)
    {
        return Integer.toString(value);
    }

    /**
     * The general format ("G") with the provider's number format.
     */
    public static String format(int value, FormatProvider provider)
    {
        // "G" writes the shortest form: 1234 gives "1234", with the provider's negative sign.
        return ValueFormatter.format("G", Integer.valueOf(value), provider);
    }

    /**
     * Formats with a .NET numeric format string ("X8", "D3", ...).
     */
    public static String format(int value, String format, FormatProvider provider)
    {
        return ValueFormatter.format(format, Integer.valueOf(value), provider);
    }

    /**
     * Parses an optionally signed decimal integer with surrounding white space allowed; bad text
     * throws FormatException, a value outside the int range OverflowException.
     */
    public static int parse(String s)
    {
        if (s == null)
        {
            throw new com.aspose.tasks.private_.Exceptions.ArgumentNullException("s");
        }
        String text = s.trim();
        // Only ASCII digits with at most one leading sign pass. Group separators, a decimal point,
        // inner spaces and "" after trimming all throw.
        if (!text.matches("[+-]?[0-9]+"))
        {
            throw new com.aspose.tasks.private_.Exceptions.FormatException("Input string was not in a correct format.");
        }
        // BigInteger holds any length, so "99999999999" is range-checked here instead of wrapping
        // or failing inside Integer.parseInt.
        java.math.BigInteger value = new java.math.BigInteger(text.startsWith("+") ? text.substring(1) : text);
        // bitLength above 31 means the value is outside the int range: 2147483648 has 32 bits,
        // while -2147483648 has 31 and passes.
        if (value.bitLength() > 31)
        {
            throw new com.aspose.tasks.private_.Exceptions.OverflowException("Value was either too large or too small for an Int32.");
        }
        return value.intValue();
    }

    public static int compare(int a, int b)
    {
        return Integer.compare(a, b);
    }
}
