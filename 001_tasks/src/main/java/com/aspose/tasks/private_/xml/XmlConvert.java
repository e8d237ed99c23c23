package com.aspose.tasks.private_.xml;

import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.StreamRef;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Locale;

/**
 * Converts between XML text and values the way .NET XmlConvert does: culture-invariant numbers,
 * "true"/"1" and "false"/"0" for booleans, INF/-INF/NaN for special doubles, and dates in .NET
 * custom patterns (letters other than y M d H h m s f F t are taken literally, so "T" in
 * "yyyy-MM-ddTHH:mm:ss" is the letter T). Leading and trailing white space is ignored on input;
 * text that does not fit throws FormatException.
 */
public final class XmlConvert
{
    /**
     * Ticks (100 ns) from 0001-01-01 to 1970-01-01.
     */
    private static final long EPOCH_TICKS = 621355968000000000L;

    private XmlConvert()
    {
    }

    public static String toString(int value)
    {
        return Integer.toString(value);
    }

    /**
     * The shortest text that reads back as the same double: 1.0 gives "1", 0.5 gives "0.5".
     */
    public static String toString(double value)
    {
        if (Double.isNaN(value))
        {
            return "NaN";
        }
        if (Double.isInfinite(value))
        {
            return value > 0 ? "INF" : "-INF";
        }
        // Whole numbers below 1e15 print without a point, as 3.0 gives "3"; larger ones go through
        // BigDecimal.
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
        {
            return Long.toString((long) value);
        }
        // BigDecimal.valueOf uses the shortest text that reads back as the same double, and
        // stripTrailingZeros removes any zeros left, so 0.1 gives "0.1".
        return BigDecimal.valueOf(value).stripTrailingZeros().toString();
    }

    /**
     * A decimal in plain notation, with the scale it has ("12.50" stays "12.50").
     */
    public static String toString(StreamRef value)
    {
        return StreamRef.toBigDecimal(value).toPlainString();
    }

    public static String toString(DateTime value, String format)
    {
        // Ticks before 1970 make this negative; floorDiv and floorMod then keep the nanoseconds in
        // 0..999999900, e.g. -1 tick gives second -1 and 999999900 ns.
        long sinceEpoch = value.getTicks() - EPOCH_TICKS;
        LocalDateTime time = LocalDateTime.ofEpochSecond(Math.floorDiv(sinceEpoch, 10000000L),
                (int) Math.floorMod(sinceEpoch, 10000000L) * 100, ZoneOffset.UTC);
        // Locale.US keeps month names, day names and AM/PM in English.
        return time.format(DateTimeFormatter.ofPattern(toJavaPattern(format), Locale.US));
    }

    public static boolean toBoolean(String s)
    {
        String text = trim(s);
        // Only these exact lower-case words and digits count, so "True" is refused.
        if ("true".equals(text) || "1".equals(text))
        {
            return true;
        }
        if ("false".equals(text) || "0".equals(text))
        {
            return false;
        }
        throw new FormatException("The string '" + s + "' is not a valid Boolean value.");
    }

    public static int toInt32(String s)
    {
        try
        {
            // Values outside the int range also end in FormatException.
            return Integer.parseInt(stripPlus(trim(s)));
        }
        catch (NumberFormatException e)
        {
            throw new FormatException("Input string was not in a correct format.", e);
        }
    }

    public static double toDouble(String s)
    {
        String text = trim(s);
        // The special values must match exactly; "inf" or "Infinity" fall through to the pattern
        // and fail.
        if ("INF".equals(text))
        {
            return Double.POSITIVE_INFINITY;
        }
        if ("-INF".equals(text))
        {
            return Double.NEGATIVE_INFINITY;
        }
        if ("NaN".equals(text))
        {
            return Double.NaN;
        }
        // The pattern refuses forms that parseDouble would accept, such as "1.5d", hex digits or
        // "Infinity".
        if (!text.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?"))
        {
            throw new FormatException("Input string was not in a correct format.");
        }
        // Values too large for a double give infinity, e.g. "1e400".
        return Double.parseDouble(text);
    }

    /**
     * A decimal from text with an optional sign and decimal point; no exponent.
     */
    public static StreamRef toDecimal(String s)
    {
        String text = trim(s);
        if (!text.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)"))
        {
            throw new FormatException("Input string was not in a correct format.");
        }
        // The scale is kept, so "12.50" stays at two decimals.
        return StreamRef.fromBigDecimal(new BigDecimal(stripPlus(text)));
    }

    /**
     * Reads a date with the first pattern that fits. A pattern without a date part gives that
     * time on 0001-01-01; one without a time part gives midnight.
     */
    public static Duration toDateTime(String s, String[] formats)
    {
        String text = trim(s);
        // Formats are tried in order, and the first that fits wins even if a later one also fits.
        // An empty array always ends in FormatException.
        for (String format : formats)
        {
            Duration value = parse(text, format);
            if (value != null)
            {
                return value;
            }
        }
        throw new FormatException("String '" + s + "' was not recognized as a valid DateTime.");
    }

    public static Duration toDateTime(String s, String format)
    {
        return toDateTime(s, new String[] { format });
    }

    private static Duration parse(String text, String format)
    {
        TemporalAccessor parsed;
        try
        {
            parsed = DateTimeFormatter.ofPattern(toJavaPattern(format), Locale.US).parse(text);
        }
        catch (DateTimeParseException e)
        {
            // Returning null lets the caller try the next format.
            return null;
        }
        // Without a year field, the date falls back to 0001-01-01.
        LocalDate date = parsed.isSupported(ChronoField.YEAR) ? LocalDate.from(parsed) : LocalDate.of(1, 1, 1);
        // Minutes, seconds and fractions come along through LocalTime.from whenever HOUR_OF_DAY is
        // present.
        LocalTime time = parsed.isSupported(ChronoField.HOUR_OF_DAY) ? LocalTime.from(parsed) : LocalTime.MIDNIGHT;
        LocalDateTime t = LocalDateTime.of(date, time);
        // Nanoseconds are cut to whole 100 ns ticks, e.g. 123456789 ns gives 1234567 ticks.
        long ticks = EPOCH_TICKS + t.toEpochSecond(ZoneOffset.UTC) * 10000000L + t.getNano() / 100;
        return new Duration(ticks, 0);
    }

    /**
     * Turns a .NET custom date pattern into a DateTimeFormatter pattern: the pattern letters are
     * kept (f and F become S, t becomes a, ddd and dddd become EEE and EEEE) and every other
     * character is quoted; text in quotes and characters after a backslash stay literal.
     */
    static String toJavaPattern(String format)
    {
        StringBuilder out = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (int i = 0; i < format.length(); i++)
        {
            char c = format.charAt(i);
            // run counts the repeats of c, so "dddd" is handled as one token.
            int run = 1;
            while (i + run < format.length() && format.charAt(i + run) == c)
            {
                run++;
            }
            if ("yMdHhmsfFt".indexOf(c) >= 0)
            {
                flushLiteral(out, literal);
                // The .NET f and F (fractions) map to S, t (AM/PM) maps to a, and three or more d
                // map to a day name.
                char j = c == 'f' || c == 'F' ? 'S' : c == 't' ? 'a' : c == 'd' && run >= 3 ? 'E' : c;
                // A t run of any length gives a single a, and a d run longer than four is capped
                // at EEEE. Other letters keep their count, so "yyyy" stays "yyyy".
                int count = c == 't' ? 1 : c == 'd' && run >= 3 ? (run == 3 ? 3 : 4) : run;
                for (int k = 0; k < count; k++)
                {
                    out.append(j);
                }
                // Skips the rest of the run so it is not read again.
                i += run - 1;
            }
            else if ((c == '\'' || c == '"') && format.indexOf(c, i + 1) > i)
            {
                // Quoted text runs to the matching quote; an unmatched quote falls to the last
                // branch and is kept as a literal.
                int end = format.indexOf(c, i + 1);
                literal.append(format, i + 1, end);
                i = end;
            }
            else if (c == '\\' && i + 1 < format.length())
            {
                // A trailing backslash has nothing to escape and is kept as a literal itself.
                literal.append(format.charAt(++i));
            }
            else
            {
                literal.append(c);
            }
        }
        // Literal text after the last pattern letter is written out here.
        flushLiteral(out, literal);
        return out.toString();
    }

    private static void flushLiteral(StringBuilder out, StringBuilder literal)
    {
        if (literal.length() > 0)
        {
            // Literal runs go inside single quotes with inner quotes doubled, as DateTimeFormatter
            // requires, e.g. T becomes 'T'.
            out.append('\'').append(literal.toString().replace("'", "''")).append('\'');
            literal.setLength(0);
        }
    }

    private static String trim(String s)
    {
        if (s == null)
        {
            // Null input gives FormatException rather than NullPointerException.
            throw new FormatException("The value is missing.");
        }
        // String.trim removes characters up to U+0020, which covers XML white space.
        return s.trim();
    }

    private static String stripPlus(String s)
    {
        return s.startsWith("+") ? s.substring(1) : s;
    }
}
