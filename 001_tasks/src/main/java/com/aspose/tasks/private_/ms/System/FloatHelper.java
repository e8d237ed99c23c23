package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.Exceptions.InvalidCastException;
import com.aspose.tasks.private_.Exceptions.OverflowException;
import com.aspose.tasks.private_.numbers.ValueFormatter;

/**
 * Conversions of .NET Convert for boxed numbers: to whole numbers with rounding half to even,
 * to text, to Base64 and from text.
 */
public final class FloatHelper
{
    private FloatHelper()
    {
    }

    /**
     * Convert.ToInt64: whole numbers as they are, floating values rounded half to even.
     */
    public static long toLong(Object value)
    {
        if (value == null)
        {
            // A null value gives 0.
            return 0L;
        }
        if (value instanceof Double || value instanceof Float)
        {
            double d = ((Number) value).doubleValue();
            // 9.223372036854775807E18 as a double is exactly 2^63, one past Long.MAX_VALUE, hence
            // >=; -2^63 itself is accepted.
            if (Double.isNaN(d) || d >= 9.223372036854775807E18 || d < -9.223372036854775808E18)
            {
                throw new OverflowException("Value was either too large or too small for an Int64.");
            }
            // rint rounds halves to even: 2.5 gives 2 and 3.5 gives 4.
            return (long) Math.rint(d);
        }
        if (value instanceof Number)
        {
            // longValue drops any fraction of the other Number types.
            return ((Number) value).longValue();
        }
        if (value instanceof Character)
        {
            return (Character) value;
        }
        if (value instanceof Boolean)
        {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof String)
        {
            // Text that is not a whole number throws NumberFormatException.
            return Long.parseLong(((String) value).trim());
        }
        throw new InvalidCastException("Unable to cast object of type '" + value.getClass().getSimpleName() + "' to type 'Int64'.");
    }

    /**
     * Convert.ToInt32 of a float: rounded half to even, overflow outside the int range.
     */
    public static int toInt(Float value)
    {
        // Unboxing a null value throws NullPointerException; rounding happens before the range
        // check.
        double d = Math.rint(value.doubleValue());
        if (Double.isNaN(d) || d > Integer.MAX_VALUE || d < Integer.MIN_VALUE)
        {
            throw new OverflowException("Value was either too large or too small for an Int32.");
        }
        return (int) d;
    }

    /**
     * The float's text in the general format of the current culture.
     */
    public static String toText(Float value)
    {
        return ValueFormatter.format("G", value, null);
    }

    public static String toBase64(byte[] data)
    {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * A number written with invariant separators, e.g. "1.5" gives 1.5.
     */
    public static double parse(String s)
    {
        try
        {
            // parseDouble ignores the culture, so "1,5" ends in a FormatException; a null s throws
            // NullPointerException instead.
            return Double.parseDouble(s.trim());
        }
        catch (NumberFormatException e)
        {
            throw new FormatException("Input string was not in a correct format.");
        }
    }
}
