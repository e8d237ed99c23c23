package com.aspose.tasks.private_.ms.System;

/**
 * The Unicode category tests of .NET Char, for the character at an index of a string.
 */
public final class CharHelper
{
    private CharHelper()
    {
    }

    /** Space, line and paragraph separators (Zs, Zl, Zp). */
    public static boolean isSeparator(String s, int index)
    {
        // A bad index throws StringIndexOutOfBoundsException; a surrogate half is classified on
        // its own.
        switch (Character.getType(s.charAt(index)))
        {
            case Character.SPACE_SEPARATOR:
            case Character.LINE_SEPARATOR:
            case Character.PARAGRAPH_SEPARATOR:
                return true;
            default:
                return false;
        }
    }

    /** Connector, dash, open, close, quote and other punctuation (Pc, Pd, Ps, Pe, Pi, Pf, Po). */
    public static boolean isPunctuation(String s, int index)
    {
        // Classifies the single char at index, so a supplementary character is never recognized
        // through its surrogate halves.
        switch (Character.getType(s.charAt(index)))
        {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
                return true;
            default:
                return false;
        }
    }

    /** Math, currency, modifier and other symbols (Sm, Sc, Sk, So). */
    public static boolean isSymbol(String s, int index)
    {
        switch (Character.getType(s.charAt(index)))
        {
            case Character.MATH_SYMBOL:
            case Character.CURRENCY_SYMBOL:
            case Character.MODIFIER_SYMBOL:
            case Character.OTHER_SYMBOL:
                return true;
            default:
                return false;
        }
    }

    /** Separators plus the control characters tab to carriage return, U+0085 and U+00A0. */
    public static boolean isWhiteSpace(String s, int index)
    {
        char ch = s.charAt(index);
        // U+0085 is a control character that the separator test misses. U+00A0 is also Zs, so its
        // explicit test only answers early.
        return (ch >= '\t' && ch <= '\r') || ch == '\u0085' || ch == '\u00A0' || isSeparator(s, index);
    }
}
