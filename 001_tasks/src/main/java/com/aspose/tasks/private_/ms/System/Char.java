package com.aspose.tasks.private_.ms.System;

/**
 * Character tests and case mapping with .NET names.
 */
public final class Char
{
    private Char()
    {
    }

    public static boolean isDigit(char ch)
    {
        // Accepts any Unicode decimal digit, not only 0 to 9.
        return Character.isDigit(ch);
    }

    public static boolean isLower(char ch)
    {
        return Character.isLowerCase(ch);
    }

    public static boolean isUpper(char ch)
    {
        return Character.isUpperCase(ch);
    }

    public static boolean isLetter(char ch)
    {
        return Character.isLetter(ch);
    }

    /**
     * White space as .NET counts it: Unicode space separators plus the control characters
     * U+0009..U+000D, U+0085 and the line and paragraph separators.
     */
    public static boolean isWhiteSpace(char ch)
    {
        // isSpaceChar covers Zs, Zl and Zp; the range adds tab through carriage return, and U+0085
        // is tested on its own.
        return Character.isSpaceChar(ch) || ch >= 9 && ch <= 13 || ch == 0x85;
    }

    public static boolean isSurrogate(char ch)
    {
        return Character.isSurrogate(ch);
    }

    public static char toUpper(char ch)
    {
        // One char in, one char out: mappings that change the length cannot be expressed here.
        return Character.toUpperCase(ch);
    }

    public static char toLower(char ch)
    {
        return Character.toLowerCase(ch);
    }
}
