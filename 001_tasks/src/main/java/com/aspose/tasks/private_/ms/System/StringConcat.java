package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.numbers.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers with .NET semantics: concatenation where null counts as "", composite
 * formatting ("{0}", "{1,-8:X4}", "{{" for a brace), Substring(start, length), Split keeping
 * empty entries, and comparisons that accept nulls.
 */
public final class StringConcat
{
    public static final String EMPTY = "";
    public static final String empty = "";

    private StringConcat()
    {
    }

    public static String concat(Object... parts)
    {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts)
        {
            // Each part goes through toText: null adds nothing and numbers use the current
            // culture.
            sb.append(toText(part, null, null));
        }
        return sb.toString();
    }

    public static String concatStrings(String[] parts)
    {
        // The cast passes the array as the parts list itself rather than as one part.
        return concat((Object[]) parts);
    }

    public static String append(String text, Object value)
    {
        return concat(text, value);
    }

    /**
     * Concatenates the texts of the parts (a format call with no format string).
     */
    public static String format(Object[] parts)
    {
        return concat(parts);
    }

    public static String format(String format, Object... args)
    {
        return format(null, format, args);
    }

    /**
     * Replaces each format item {index[,alignment][:formatString]} by the text of args[index];
     * numbers are written with the provider's number format. "{{" and "}}" stand for braces.
     */
    public static String format(FormatProvider provider, String format, Object... args)
    {
        if (format == null)
        {
            throw new ArgumentNullException("format");
        }
        if (args == null)
        {
            // A null args array means one null argument, so "{0}" gives "" and "{1}" throws.
            args = new Object[] { null };
        }
        StringBuilder sb = new StringBuilder(format.length() + 16);
        int i = 0;
        int n = format.length();
        while (i < n)
        {
            char ch = format.charAt(i++);
            if (ch == '}')
            {
                // "}}" writes one brace; a lone "}" outside an item is an error.
                if (i < n && format.charAt(i) == '}')
                {
                    i++;
                    sb.append('}');
                    continue;
                }
                throw badFormat();
            }
            if (ch != '{')
            {
                sb.append(ch);
                continue;
            }
            // "{{" writes one brace instead of opening an item.
            if (i < n && format.charAt(i) == '{')
            {
                i++;
                sb.append('{');
                continue;
            }
            // An item ends at the next "}", so an item's format string cannot contain "}".
            int close = format.indexOf('}', i);
            if (close < 0)
            {
                throw badFormat();
            }
            String item = format.substring(i, close);
            i = close + 1;
            String itemFormat = null;
            // The colon is split off before the comma, so in "{0:#,0}" the comma stays in the
            // format string.
            int colon = item.indexOf(':');
            if (colon >= 0)
            {
                itemFormat = item.substring(colon + 1);
                item = item.substring(0, colon);
            }
            int alignment = 0;
            int comma = item.indexOf(',');
            try
            {
                if (comma >= 0)
                {
                    // Spaces around the alignment are allowed, as in "{0, -8}".
                    alignment = Integer.parseInt(item.substring(comma + 1).trim());
                    item = item.substring(0, comma);
                }
                // A non-numeric index or alignment throws NumberFormatException, which the catch
                // below turns into FormatException.
                int index = Integer.parseInt(item.trim());
                if (index < 0 || index >= args.length)
                {
                    throw new FormatException("Index (zero based) must be greater than or equal to zero and less than the size of the argument list.");
                }
                String text = toText(args[index], itemFormat, provider);
                // "{0,5}" with "ab" gives "   ab" and "{0,-5}" gives "ab   "; longer text is never
                // cut.
                int pad = Math.abs(alignment) - text.length();
                if (pad > 0 && alignment > 0)
                {
                    sb.append(" ".repeat(pad)).append(text);
                }
                else if (pad > 0)
                {
                    sb.append(text).append(" ".repeat(pad));
                }
                else
                {
                    sb.append(text);
                }
            }
            catch (NumberFormatException e)
            {
                throw badFormat();
            }
        }
        return sb.toString();
    }

    private static FormatException badFormat()
    {
        return new FormatException("Input string was not in a correct format.");
    }

    /**
     * The text .NET would write for a value: "" for null, "True"/"False" for booleans, numbers
     * through the numeric formatter (so 1.0f gives "1").
     */
    private static String toText(Object value, String format, FormatProvider provider)
    {
        if (value == null)
        {
            return "";
        }
        if (value instanceof Boolean)
        {
            return ((Boolean) value).booleanValue() ? "True" : "False";
        }
        if (value instanceof Number)
        {
            // Numbers use the given provider, or the current culture when there is none.
            return ValueFormatter.format(format, value, provider != null ? provider : CultureInfo.getCurrentCulture());
        }
        // A char array is written as its characters, not as the array's toString.
        if (value instanceof char[])
        {
            return new String((char[]) value);
        }
        return value.toString();
    }

    public static boolean isNullOrEmpty(String s)
    {
        return s == null || s.isEmpty();
    }

    public static boolean equals(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean areEqual(String a, String b)
    {
        return equals(a, b);
    }

    public static boolean isEqualString(String a, String b)
    {
        return equals(a, b);
    }

    /**
     * Compares with a .NET StringComparison value: the odd ones (1, 3, 5) ignore case.
     */
    public static boolean equalsWithOptions(String a, String b, short comparison)
    {
        if (a == null || b == null)
        {
            // A null string equals only null.
            return a == b;
        }
        // Only bit 0 is read; every value compares characters directly, and bit 0 alone turns on
        // ignoring case.
        return (comparison & 1) != 0 ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /**
     * Orders two strings; null sorts first.
     */
    public static int compare(String a, String b, boolean ignoreCase)
    {
        if (a == null || b == null)
        {
            // Two nulls compare equal.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // Ordering follows the current thread's culture.
        return CultureInfo.getCurrentCulture().getCompareInfo().compare(a, b, ignoreCase);
    }

    public static boolean startsWith(String s, String prefix)
    {
        return s.startsWith(prefix);
    }

    public static boolean endsWith(String s, String suffix)
    {
        return s.endsWith(suffix);
    }

    /**
     * The length characters that start at startIndex.
     */
    public static String substring(String s, int startIndex, int length)
    {
        // For example, ("abcdef", 2, 3) gives "cde"; a range ending exactly at the end of the
        // string is allowed.
        if (startIndex < 0 || length < 0 || startIndex + length > s.length())
        {
            throw new ArgumentOutOfRangeException(startIndex < 0 ? "startIndex" : "length",
                    "Index and length must refer to a location within the string.");
        }
        return s.substring(startIndex, startIndex + length);
    }

    public static String substringFrom(String s, int startIndex)
    {
        // startIndex equal to the length gives "".
        if (startIndex < 0 || startIndex > s.length())
        {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        return s.substring(startIndex);
    }

    public static String replace(String s, String oldValue, String newValue)
    {
        if (oldValue == null)
        {
            throw new ArgumentNullException("oldValue");
        }
        // A null newValue removes every occurrence.
        return s.replace(oldValue, newValue == null ? "" : newValue);
    }

    /**
     * Splits at each of the separator characters (white space when none is given), keeping
     * empty entries.
     */
    public static String[] split(String s, char... separators)
    {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < s.length(); i++)
        {
            char ch = s.charAt(i);
            // With no separators, any white-space character splits.
            boolean match = separators == null || separators.length == 0 ? Character.isWhitespace(ch) : indexOf(separators, ch) >= 0;
            if (match)
            {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        // The last piece is always added, so "a,,b" gives ["a", "", "b"], "a," gives ["a", ""] and
        // "" gives [""].
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    /**
     * Index of the first occurrence of value in s (ordinal), or -1.
     */
    public static int indexOf(String s, String value)
    {
        return s.indexOf(value);
    }

    private static int indexOf(char[] chars, char ch)
    {
        for (int i = 0; i < chars.length; i++)
        {
            if (chars[i] == ch)
            {
                return i;
            }
        }
        return -1;
    }

    public static String join(String separator, Object[] values)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++)
        {
            // A null separator joins with nothing between the items.
            if (i > 0 && separator != null)
            {
                sb.append(separator);
            }
            // Items are written as in concat, so a null item adds "".
            sb.append(toText(values[i], null, null));
        }
        return sb.toString();
    }

    public static String trimEnd(String s, char[] trimChars)
    {
        int end = s.length();
        // With null or empty trimChars, trailing white space is trimmed.
        while (end > 0 && (trimChars == null || trimChars.length == 0 ? Character.isWhitespace(s.charAt(end - 1)) : indexOf(trimChars, s.charAt(end - 1)) >= 0))
        {
            end--;
        }
        return s.substring(0, end);
    }

    public static char[] toCharArray(String s)
    {
        return s.toCharArray();
    }

    public static String fromChars(char[] chars)
    {
        return new String(chars);
    }

    public static String toUpper(String s)
    {
        // Uses the current culture's rules: under Turkish, "i" becomes "İ".
        return s.toUpperCase(CultureInfo.getCurrentCulture().getLocale());
    }

    /**
     * Ordinal comparison; null sorts first.
     */
    public static int compare(String a, String b)
    {
        if (a == null || b == null)
        {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        // Orders by UTF-16 code unit, so "B" sorts before "a".
        return a.compareTo(b);
    }

    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    /**
     * Whether s has a character other than white space.
     */
    public static boolean isNonBlank(String s)
    {
        // Blank means only characters that Character.isWhitespace accepts; "" counts as blank.
        return s != null && !s.isBlank();
    }
}
