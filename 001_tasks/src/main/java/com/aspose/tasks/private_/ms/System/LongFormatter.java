package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.as.NumberParser;
import com.aspose.tasks.private_.numbers.ValueFormatter;

/**
 * Text of 64-bit values: decimal, .NET format strings, and parsing under number style flags.
 */
public final class LongFormatter
{
    private LongFormatter()
    {
    }

    public static String toDecimalString(long value)
    {
        return Long.toString(value);
    }

    public static String format(long value, String format, FormatProvider provider)
    {
        return ValueFormatter.format(format, value, provider);
    }

    /**
     * Parses under the style flags (7: surrounding white space and a leading sign); false, with
     * result[0] = 0, when the text is no such number.
     */
    public static boolean tryParse(String s, int style, FormatProvider provider, long[] result)
    {
        // Any runtime failure of the parser, whether bad text or overflow, gives false. result
        // must have at least one slot.
        try
        {
            result[0] = NumberParser.parseLong(s, style, provider);
            return true;
        }
        catch (RuntimeException e)
        {
            // On failure the slot is reset to 0, so a value from an earlier call never leaks
            // through.
            result[0] = 0L;
            return false;
        }
    }
}
