package com.aspose.tasks.private_.ms.System;

/**
 * Unsigned 32-bit integers, held in a long.
 */
public final class UInt32
{
    public static final long MaxValue = 0xFFFFFFFFL;

    private UInt32()
    {
    }

    /**
     * Parses decimal text in the range 0 to 4294967295.
     */
    public static long parse(String text)
    {
        if (text == null)
        {
            throw new com.aspose.tasks.private_.Exceptions.ArgumentNullException("text");
        }
        long value;
        try
        {
            // The text is trimmed and a leading '+' is accepted. Digits beyond the long range
            // raise FormatException, not OverflowException.
            value = Long.parseLong(text.trim());
        }
        catch (NumberFormatException e)
        {
            throw new com.aspose.tasks.private_.Exceptions.FormatException("Input string was not in a correct format.");
        }
        // "-1" and "4294967296" both throw OverflowException.
        if (value < 0 || value > MaxValue)
        {
            throw new com.aspose.tasks.private_.Exceptions.OverflowException("Value was either too large or too small for a UInt32.");
        }
        return value;
    }
}
