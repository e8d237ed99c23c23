package com.aspose.tasks.private_.ms.System;

/**
 * String helpers: ordinal equality, concatenation, emptiness and hex text of bytes.
 */
public final class StringHelper
{
    private StringHelper()
    {
    }

    public static final String EMPTY = "";

    public static String format(String format, Object[] args)
    {
        return StringConcat.format(format, args);
    }

    public static String concatAll(String[] parts)
    {
        return StringConcat.concatStrings(parts);
    }

    public static boolean equals(String a, String b)
    {
        return StringConcat.equals(a, b);
    }

    public static boolean areEqual(String a, String b)
    {
        return StringConcat.areEqual(a, b);
    }

    public static String concat(Object[] parts)
    {
        return StringConcat.concat(parts);
    }

    public static boolean isNotEmpty(String s)
    {
        return s != null && !s.isEmpty();
    }

    /**
     * Two upper-case hex digits per byte, e.g. {0x0A, 0xFF} gives "0AFF".
     */
    public static String toHexString(byte[] data)
    {
        // A null array throws NullPointerException; an empty one gives "".
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data)
        {
            // The shift keeps the sign of bytes 0x80 and up, and the mask clears it, so 0xFF gives
            // "F" and not a negative digit.
            builder.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            builder.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return builder.toString();
    }

    public static boolean isNullOrEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    /**
     * The text trimmed and in lower case, so that ids written in different ways compare equal;
     * null stays null.
     */
    public static String normalize(String s)
    {
        // ROOT keeps the result independent of the default locale; a Turkish default would
        // otherwise change how "I" lowers.
        return s == null ? null : s.trim().toLowerCase(java.util.Locale.ROOT);
    }
}
