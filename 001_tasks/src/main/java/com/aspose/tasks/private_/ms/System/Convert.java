package com.aspose.tasks.private_.ms.System;

/**
 * Conversions of setting texts to values.
 */
public final class Convert
{
    private Convert()
    {
    }

    /**
     * The bytes of a base64 text (white space allowed, as .NET's FromBase64String takes it).
     */
    public static byte[] toBytes(String base64)
    {
        // The MIME decoder skips characters outside the base64 alphabet, line breaks included; bad
        // padding throws IllegalArgumentException.
        return java.util.Base64.getMimeDecoder().decode(base64);
    }
}
