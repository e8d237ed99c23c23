package com.aspose.tasks.private_.as;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.Exceptions.OverflowException;
import com.aspose.tasks.private_.ms.System.Globalization.NumberFormatOptions;

/**
 * The token steps of NumberParser. Positions pass in and out through index[0]; a step that
 * fails stores its exception in error[0] unless the parse is a quiet (aggressive) one.
 */
final class NumberParseHelper
{
    /** All NumberStyles bits that are defined. */
    private static final int VALID_STYLES = 0x3FF;

    private NumberParseHelper()
    {
    }

    static FormatException formatError()
    {
        return new FormatException("Input string was not in a correct format.");
    }

    /**
     * Refuses undefined style bits, and hex combined with anything but white space.
     */
    static boolean checkStyle(int style, boolean quiet, RuntimeException[] error)
    {
        // Any bit above 0x3FF fails. Hex (512) may carry only bits 1 and 2, so 0x203 passes and
        // 0x207 fails because of bit 4.
        if ((style & ~VALID_STYLES) != 0 || (style & 512) != 0 && (style & ~(512 | 1 | 2)) != 0)
        {
            if (!quiet)
            {
                error[0] = new ArgumentException("An undefined NumberStyles value is being used.", "style");
            }
            return false;
        }
        return true;
    }

    /**
     * Skips white space from index[0]. With mustFinish set the text may not end there; without
     * it, anything but the end of the text after the white space is an error.
     */
    static boolean skipWhitespace(int[] index, String s, boolean mustFinish, boolean quiet, RuntimeException[] error)
    {
        int i = index[0];
        // Character.isWhitespace does not accept U+00A0, so a non-breaking space is not skipped.
        while (i < s.length() && Character.isWhitespace(s.charAt(i)))
        {
            i++;
        }
        index[0] = i;
        // With mustFinish, text that is all white space fails. Without it, "12 x" fails once the
        // white space after "12" has been skipped.
        if (mustFinish ? i >= s.length() : i < s.length())
        {
            if (!quiet)
            {
                error[0] = formatError();
            }
            return false;
        }
        return true;
    }

    static void findSign(int[] index, String s, NumberFormatOptions nf, boolean[] found, boolean[] negative)
    {
        int i = index[0];
        // The negative sign is tried first. negative[0] is only ever set, never cleared, so
        // callers must start it as false. When neither sign matches, nothing is changed.
        if (s.startsWith(nf.getNegativeSign(), i))
        {
            negative[0] = true;
            found[0] = true;
            index[0] = i + nf.getNegativeSign().length();
        }
        else if (s.startsWith(nf.getPositiveSign(), i))
        {
            found[0] = true;
            index[0] = i + nf.getPositiveSign().length();
        }
    }

    static void findCurrency(int[] index, String s, NumberFormatOptions nf, boolean[] found)
    {
        String symbol = nf.getCurrencySymbol();
        // An empty symbol would match at every position, so it is never taken as found.
        if (!symbol.isEmpty() && s.startsWith(symbol, index[0]))
        {
            found[0] = true;
            index[0] += symbol.length();
        }
    }

    static boolean findOther(int[] index, String s, String other)
    {
        // The empty-string guard is needed here too, because startsWith("") is always true.
        if (!other.isEmpty() && s.startsWith(other, index[0]))
        {
            index[0] += other.length();
            return true;
        }
        return false;
    }

    static boolean isValidDigit(char ch, boolean hex)
    {
        // Only ASCII digits count, plus a-f in either case for hex; full-width and other Unicode
        // digits fail.
        return ch >= '0' && ch <= '9' || hex && (ch >= 'a' && ch <= 'f' || ch >= 'A' && ch <= 'F');
    }

    /**
     * Reads an exponent ("e+5", "E-3") at index[0] and adds it to exponent[0]. Returns true when
     * the parse has to stop, with the reason in error[0]; text that is not an exponent is left
     * for the caller.
     */
    static boolean findExponent(int[] index, String s, int[] exponent, boolean quiet, RuntimeException[] error)
    {
        int i = index[0];
        // Not at an 'e' or 'E': returns false with index[0] unchanged.
        if (i >= s.length() || Character.toLowerCase(s.charAt(i)) != 'e')
        {
            return false;
        }
        i++;
        boolean negative = false;
        if (i < s.length() && (s.charAt(i) == '+' || s.charAt(i) == '-'))
        {
            negative = s.charAt(i) == '-';
            i++;
        }
        // An 'e' with no digit after it, as in "1e" or "1e+", is a format error. The parse does
        // not stop before the 'e'.
        if (i >= s.length() || !isValidDigit(s.charAt(i), false))
        {
            if (!quiet)
            {
                error[0] = formatError();
            }
            return true;
        }
        long value = 0;
        while (i < s.length() && isValidDigit(s.charAt(i), false))
        {
            value = value * 10 + (s.charAt(i++) - '0');
            // The check runs after every digit on a long, so the long itself never overflows.
            // "2147483648" fails at its tenth digit.
            if (value > Integer.MAX_VALUE)
            {
                if (!quiet)
                {
                    error[0] = new OverflowException("Value too large or too small.");
                }
                return true;
            }
        }
        // The exponent is added, not assigned, so any shift already held in exponent[0] is kept.
        exponent[0] += negative ? -(int) value : (int) value;
        // index[0] moves past the exponent only on success; on failure it stays at the 'e'.
        index[0] = i;
        return false;
    }
}
