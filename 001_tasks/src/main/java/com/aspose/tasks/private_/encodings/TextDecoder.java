package com.aspose.tasks.private_.encodings;

/**
 * Base of the stateful decoders, with a helper for fixed-size, zero-padded text fields.
 */
public abstract class TextDecoder extends Decoder {
    /**
     * Cuts a fixed-size text field at its first NUL char.
     */
    public static String decode(String text) {
        if (text == null)
            return null;
        // Without a NUL the whole string is kept; "ab\0\0" gives "ab".
        int end = text.indexOf('\0');
        return end < 0 ? text : text.substring(0, end);
    }
}
