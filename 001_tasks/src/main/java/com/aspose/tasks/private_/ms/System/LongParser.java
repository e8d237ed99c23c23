/*
 * Parses a long from a string starting at a caller-supplied offset, and reports where parsing
 * stopped through the one-element ending array.
 */
package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;

public class LongParser
{

    public static long parseLong(String s, int radix, int style, int[] ending)
    {
        if (s == null)
        {
            throw new ArgumentNullException("s");
        }
        String toParse;
        int end;
        int start = ending[0];
        // Style 8192 stops at the first char that is not a digit in the radix: "12ab" from 0
        // parses "12" and sets ending[0] to 2.
        if (style == 8192)
        {
            end = findDigitsEnd(s, radix, start);
        } else
        {
            end = s.length();
        }
        toParse = s.substring(start, end);
        ending[0] = end;
        return Long.parseLong(toParse, radix);
    }

    private static int findDigitsEnd(String s, int radix, int start)
    {
        int i = start;
        if (i < s.length() && s.charAt(i) == '-') i++;
        while (i < s.length() && Character.digit(s.charAt(i), radix) != -1)
        {
            i++;
        }
        return i;
    }
}
