package com.aspose.tasks.private_.numbers;

import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.ms.System.FormatProvider;
import com.aspose.tasks.private_.ms.System.Globalization.NumberFormatOptions;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Formats numbers with .NET numeric format strings: the standard ones (C, D, E, F, G, N, P, R,
 * X, each with an optional precision) and custom patterns such as "0.00" or "#,##0", using the
 * separators and signs of the provider's number options.
 */
public final class ValueFormatter
{
    private ValueFormatter()
    {
    }

    public static String format(String format, Object value, FormatProvider provider)
    {
        NumberFormatOptions nf = NumberFormatOptions.getInstance(provider);
        if (!(value instanceof Number))
        {
            // A value that is not a number ignores the format; null gives "null".
            return String.valueOf(value);
        }
        Number number = (Number) value;
        if (number instanceof Double || number instanceof Float)
        {
            double d = number.doubleValue();
            // BigDecimal cannot hold NaN or infinity, so these map straight to the provider's
            // symbols whatever the format.
            if (Double.isNaN(d))
            {
                return nf.getNaNSymbol();
            }
            if (Double.isInfinite(d))
            {
                return d > 0 ? nf.getPositiveInfinitySymbol() : nf.getNegativeInfinitySymbol();
            }
        }
        if (format == null || format.isEmpty())
        {
            // A null or empty format behaves as "G".
            format = "G";
        }
        char kind = Character.toUpperCase(format.charAt(0));
        int precision = -1;
        boolean standard = Character.isLetter(format.charAt(0));
        if (standard && format.length() > 1)
        {
            String digits = format.substring(1);
            // The precision may have at most nine digits so that parseInt cannot overflow. "F2" is
            // standard, while "F2x", "F1234567890" and "0.00" go to custom patterns.
            standard = digits.chars().allMatch(Character::isDigit) && digits.length() <= 9;
            if (standard)
            {
                precision = Integer.parseInt(digits);
            }
        }
        if (!standard)
        {
            return formatCustom(format, toDecimal(number), nf);
        }
        // Double, Float and BigDecimal are fractional; every other Number counts as integral.
        boolean integral = !(number instanceof Double || number instanceof Float || number instanceof BigDecimal);
        switch (kind)
        {
            case 'D':
                if (!integral)
                {
                    throw new FormatException("Format specifier was invalid.");
                }
                // The precision is the minimum digit count, with the sign written before the
                // padding: -42 with "D5" gives "-00042".
                return formatInteger(toDecimal(number).toBigInteger(), precision, nf);
            case 'X':
                if (!integral)
                {
                    throw new FormatException("Format specifier was invalid.");
                }
                // The case of the letter picks the case of the digits: "x" writes lower case.
                return formatHex(number, precision, format.charAt(0) == 'x');
            case 'G':
            case 'R':
                // A plain "G" writes a double with 15 significant digits and a float with 7.
                if (kind == 'G' && precision < 0 && (number instanceof Double || number instanceof Float))
                    precision = number instanceof Float ? 7 : 15;
                // R passes no precision, so the double is never rounded below its shortest text.
                return formatGeneral(number, integral, kind == 'R' ? -1 : precision, format.charAt(0) == 'g', nf);
            case 'F':
                // F and N default to two decimals; only N groups the digits.
                return formatFixed(toDecimal(number), precision < 0 ? 2 : precision, false, nf);
            case 'N':
                return formatFixed(toDecimal(number), precision < 0 ? 2 : precision, true, nf);
            case 'P':
                // The value is scaled by 100, then a space and the symbol follow: 0.1234 gives
                // "12.34 %".
                return formatFixed(toDecimal(number).movePointRight(2), precision < 0 ? 2 : precision, true, nf)
                        + " " + nf.getPercentSymbol();
            case 'C':
                String money = formatFixed(toDecimal(number).abs(), precision < 0 ? 2 : precision, true, nf);
                // A negative amount goes in parentheses: -5 with symbol "$" gives "($5.00)".
                return (toDecimal(number).signum() < 0 ? "(" + nf.getCurrencySymbol() + money + ")" : nf.getCurrencySymbol() + money);
            case 'E':
                // The default is six decimals, with at least three exponent digits and a signed
                // exponent: 1234.5 gives "1.234500E+003".
                return formatExponential(toDecimal(number), precision < 0 ? 6 : precision, format.charAt(0), 3, true, nf);
            default:
                throw new FormatException("Format specifier was invalid.");
        }
    }

    private static BigDecimal toDecimal(Number number)
    {
        if (number instanceof BigDecimal)
        {
            return (BigDecimal) number;
        }
        if (number instanceof BigInteger)
        {
            return new BigDecimal((BigInteger) number);
        }
        if (number instanceof Float)
        {
            // The shortest text that reads back as the same float, not the wider double value.
            return new BigDecimal(Float.toString(number.floatValue()));
        }
        if (number instanceof Double)
        {
            // This is the shortest distinguishing text; new BigDecimal(0.1) would keep the full
            // binary expansion.
            return new BigDecimal(Double.toString(number.doubleValue()));
        }
        // Every other Number type goes through longValue.
        return BigDecimal.valueOf(number.longValue());
    }

    private static String sign(int signum, String digits, NumberFormatOptions nf)
    {
        // Zero never gets a sign, since its signum is 0.
        return signum < 0 ? nf.getNegativeSign() + digits : digits;
    }

    private static String formatInteger(BigInteger value, int precision, NumberFormatOptions nf)
    {
        StringBuilder digits = new StringBuilder(value.abs().toString());
        while (digits.length() < precision)
        {
            digits.insert(0, '0');
        }
        return sign(value.signum(), digits.toString(), nf);
    }

    /**
     * Hex digits of the value's two's complement in its own width (a negative byte gives two
     * digits, a negative int eight).
     */
    private static String formatHex(Number number, int precision, boolean lower)
    {
        String hex;
        if (number instanceof Byte)
        {
            // The value is masked to its own width, so (byte) -1 gives "ff".
            hex = Integer.toHexString(number.byteValue() & 0xFF);
        }
        else if (number instanceof Short)
        {
            hex = Integer.toHexString(number.shortValue() & 0xFFFF);
        }
        else if (number instanceof Integer)
        {
            hex = Integer.toHexString(number.intValue());
        }
        else if (number instanceof BigInteger)
        {
            // A negative BigInteger is written as a minus sign plus its magnitude: -255 gives
            // "-ff".
            hex = ((BigInteger) number).toString(16);
        }
        else
        {
            hex = Long.toHexString(number.longValue());
        }
        StringBuilder sb = new StringBuilder(lower ? hex : hex.toUpperCase());
        // The value is padded up to the precision but never cut: 0x1234 with "X2" stays "1234".
        while (sb.length() < precision)
        {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    private static String formatGeneral(Number number, boolean integral, int precision, boolean lower, NumberFormatOptions nf)
    {
        BigDecimal value = toDecimal(number);
        if (integral && precision <= 0)
        {
            // An integer without a precision is written in full and never in exponent form.
            return sign(value.signum(), value.abs().toPlainString(), nf);
        }
        if (precision > 0)
        {
            // An integer with a precision is rounded too: 12345 with "G2" gives "1.2E+04".
            value = value.round(new MathContext(precision, RoundingMode.HALF_UP));
        }
        if (value.signum() == 0)
        {
            // Zero is written as "0" whatever the precision, with no sign or decimals.
            return "0";
        }
        value = value.stripTrailingZeros();
        // This is the power of ten of the leading digit: 0.00012 has precision 2 and scale 5,
        // giving -4.
        int exponent = value.precision() - value.scale() - 1;
        int limit = precision > 0 ? precision : (number instanceof Float ? 7 : 15);
        // Exponent form is used at the limit or below -5: 0.00001 stays plain, while 0.000001
        // gives "1E-06".
        if (exponent >= limit || exponent < -5)
        {
            return formatExponential(value, value.precision() - 1, lower ? 'e' : 'E', 2, false, nf);
        }
        String text = value.abs().toPlainString().replace(".", nf.getNumberDecimalSeparator());
        return sign(value.signum(), text, nf);
    }

    private static String formatFixed(BigDecimal value, int decimals, boolean grouped, NumberFormatOptions nf)
    {
        // HALF_UP rounds 0.125 with two decimals to 0.13.
        BigDecimal rounded = value.setScale(decimals, RoundingMode.HALF_UP);
        String plain = rounded.abs().toPlainString();
        int dot = plain.indexOf('.');
        String whole = dot < 0 ? plain : plain.substring(0, dot);
        String fraction = dot < 0 ? "" : plain.substring(dot + 1);
        if (grouped)
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < whole.length(); i++)
            {
                // A separator goes before each group of three digits counted from the right:
                // 1234567 gives "1,234,567".
                if (i > 0 && (whole.length() - i) % 3 == 0)
                {
                    sb.append(nf.getNumberGroupSeparator());
                }
                sb.append(whole.charAt(i));
            }
            whole = sb.toString();
        }
        String text = fraction.isEmpty() ? whole : whole + nf.getNumberDecimalSeparator() + fraction;
        // The sign comes from the rounded value, so -0.001 with "F2" gives "0.00" without a minus.
        return sign(rounded.signum(), text, nf);
    }

    /**
     * d.ddd followed by the exponent: 'E' or 'e', its sign (always, or only when negative) and at
     * least minDigits digits.
     */
    private static String formatExponential(BigDecimal value, int decimals, char e, int minDigits, boolean keepZeros, NumberFormatOptions nf)
    {
        if (value.signum() == 0)
        {
            StringBuilder zero = new StringBuilder("0");
            // General format passes keepZeros false, so its zero has no decimals.
            if (decimals > 0 && keepZeros)
            {
                zero.append(nf.getNumberDecimalSeparator()).append("0".repeat(decimals));
            }
            // The exponent of zero is always '+' followed by minDigits zeros, e.g.
            // "0.000000E+000".
            return zero.append(e).append('+').append("0".repeat(minDigits)).toString();
        }
        // Rounding happens before the exponent is taken because it can carry into a new digit:
        // 9.99995 with four decimals gives "1.0000E+001".
        BigDecimal rounded = value.round(new MathContext(decimals + 1, RoundingMode.HALF_UP));
        int exponent = rounded.precision() - rounded.scale() - 1;
        // The shift leaves exactly one digit before the point.
        BigDecimal mantissa = rounded.movePointLeft(exponent).abs();
        mantissa = keepZeros ? mantissa.setScale(decimals, RoundingMode.HALF_UP) : mantissa.stripTrailingZeros();
        String digits = mantissa.toPlainString().replace(".", nf.getNumberDecimalSeparator());
        StringBuilder exp = new StringBuilder(Integer.toString(Math.abs(exponent)));
        while (exp.length() < minDigits)
        {
            exp.insert(0, '0');
        }
        return sign(value.signum(), digits, nf) + e + (exponent < 0 ? "-" : "+") + exp;
    }

    private static String formatCustom(String format, BigDecimal value, NumberFormatOptions nf)
    {
        // The decimal separator and negative sign must be non-empty; only their first character is
        // used. An empty group separator falls back to ','.
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(java.util.Locale.ROOT);
        symbols.setDecimalSeparator(nf.getNumberDecimalSeparator().charAt(0));
        symbols.setGroupingSeparator(nf.getNumberGroupSeparator().isEmpty() ? ',' : nf.getNumberGroupSeparator().charAt(0));
        symbols.setMinusSign(nf.getNegativeSign().charAt(0));
        try
        {
            DecimalFormat df = new DecimalFormat(format, symbols);
            // DecimalFormat rounds HALF_EVEN by default; HALF_UP keeps custom patterns consistent
            // with the standard ones.
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(value);
        }
        catch (IllegalArgumentException e)
        {
            // An invalid pattern becomes FormatException, with the cause kept.
            throw new FormatException("Input string was not in a correct format.", e);
        }
    }
}
