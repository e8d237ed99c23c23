package com.aspose.tasks.private_.as;

import com.aspose.tasks.private_.Exceptions.OverflowException;
import com.aspose.tasks.private_.ms.System.FormatProvider;

/**
 * Byte.Parse of .NET: an unsigned 8-bit value (0..255) under the number style flags, returned
 * in a Java byte (200 comes back as (byte) 200).
 */
public final class ByteParser {

    private ByteParser() {
    }

    public static byte parse(String value, int styles, FormatProvider provider) {
        // The range check runs on the long, before any narrowing, so 256 or -1 fail here instead
        // of wrapping.
        long result = NumberParser.parseLong(value, styles, provider);
        if (result < 0 || result > 255) {
            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
        }
        // The cast keeps the low eight bits, so 200 becomes -56; mask with 0xFF to read 200 back.
        return (byte) result;
    }
}
