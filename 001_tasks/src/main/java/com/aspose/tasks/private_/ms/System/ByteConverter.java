package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.as.ByteParser;
import com.aspose.tasks.private_.numbers.ValueFormatter;

/**
 * Thin wrappers that pass the given provider to ByteParser and ValueFormatter.
 */
public final class ByteConverter
{
    public static byte parseByte(String value, int styles, FormatProvider provider)
    {
        return ByteParser.parse(value, styles, provider);
    }

    public static String formatByte(byte value, String format, FormatProvider provider)
    {
        return ValueFormatter.format(format, value, provider);
    }
}
