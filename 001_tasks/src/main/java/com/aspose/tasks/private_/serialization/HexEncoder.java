package com.aspose.tasks.private_.serialization;

import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.numbers.ValueFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes numbers, colors and dates as the output formats (PDF, SVG, XAML) need them: always
 * with the invariant culture, colors as two hex digits per channel.
 */
public final class HexEncoder
{
    private static final int PDF_DECIMALS = 4;

    private HexEncoder()
    {
    }

    /**
     * A color channel (0..255) as two upper-case hex digits.
     */
    public static String encode(int value)
    {
        return toHex(value);
    }

    /**
     * A coordinate in the shortest form that reads back as the same float ("1", "0.5", "1E+20").
     */
    public static String encode(float value)
    {
        return ValueFormatter.format(null, Float.valueOf(value), CultureInfo.getInvariantCulture());
    }

    public static String toHex(int value)
    {
        // Only the low byte counts: 10 gives "0A", 256 gives "00" and -1 gives "FF".
        String hex = Integer.toHexString(value & 0xFF).toUpperCase();
        return hex.length() < 2 ? "0" + hex : hex;
    }

    public static String format(int value)
    {
        return Integer.toString(value);
    }

    public static String format(long value)
    {
        return Long.toString(value);
    }

    /**
     * A PDF real: plain decimal notation (PDF has no exponents), at most four decimals, trailing
     * zeros dropped, "0" for negative zero.
     */
    public static String format(float value)
    {
        // NaN and infinities have no PDF form, so they are written as 0.
        if (Float.isNaN(value) || Float.isInfinite(value))
        {
            return "0";
        }
        // Going through Float.toString keeps the float's short decimal form, so 0.1f stays 0.1 and
        // does not become 0.100000001490116. Examples: 1.23456f gives 1.2346, and 1.0E10f gives
        // 10000000000.
        BigDecimal d = new BigDecimal(Float.toString(value)).setScale(PDF_DECIMALS, RoundingMode.HALF_UP).stripTrailingZeros();
        // Anything that rounds to zero, such as -0.00004, is written as plain 0.
        if (d.signum() == 0)
        {
            return "0";
        }
        return d.toPlainString();
    }

    public static String format(double value)
    {
        // The double is narrowed to float before rounding, so digits beyond float precision are
        // lost.
        return format((float) value);
    }

    /**
     * A date as its sortable text, e.g. for building a document id.
     */
    public static String format(Duration date)
    {
        return date.toString("s");
    }

    /**
     * The body of a PDF date string (after "D:"): yyyyMMddHHmmss followed by Z for UTC times.
     */
    public static String formatPdfDate(Duration date)
    {
        return date.toString("yyyyMMddHHmmss") + (date.getKind() == 1 ? "Z" : "");
    }
}
