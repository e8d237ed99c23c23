package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.lang.Struct;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * A decimal value copied like a .NET decimal struct (costs, rates); it can also carry a stream
 * reference, which copies share.
 */
public class StreamRef extends Struct<StreamRef>
{
    /**
     * All six hold zero and no stream, so they equal each other. copyTo and setValue write into
     * their target, so these shared instances are only to be read.
     */
    public static final StreamRef DEFAULT = new StreamRef();
    public static final StreamRef EMPTY = new StreamRef();
    public static final StreamRef ZERO = new StreamRef();
    public static final StreamRef ZERO_VALUE = new StreamRef();
    public static final StreamRef nullValue = new StreamRef();
    public static final StreamRef zeroValue = new StreamRef();
    /** The smallest .NET decimal, the "no value" mark. */
    public static final StreamRef MIN_VALUE = new StreamRef(new BigDecimal("-79228162514264337593543950335"));

    /**
     * The stream and the value are independent; copies share this stream object.
     */
    private Object stream;
    private BigDecimal value = BigDecimal.ZERO;

    public StreamRef()
    {
    }

    public StreamRef(Object stream)
    {
        this.stream = stream;
    }

    public StreamRef(String value)
    {
        // Uses BigDecimal syntax, so "1,5" throws NumberFormatException whatever the culture.
        this.value = new BigDecimal(value.trim());
    }

    public StreamRef(BigDecimal value)
    {
        // null gives zero.
        this.value = value == null ? BigDecimal.ZERO : value;
    }

    public StreamRef(double value)
    {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1, not the
        // binary expansion of 0.1. NaN and infinities throw NumberFormatException.
        this.value = BigDecimal.valueOf(value);
    }

    public Object getStream()
    {
        return stream;
    }

    public StreamRef copy()
    {
        StreamRef result = new StreamRef(stream);
        // BigDecimal is immutable, so the copy can share the value.
        result.value = value;
        return result;
    }

    // ---- making values ----

    public static StreamRef valueOf(double value)
    {
        return new StreamRef(value);
    }

    public static StreamRef valueOf(int value)
    {
        return new StreamRef(BigDecimal.valueOf(value));
    }

    public static StreamRef of(double value)
    {
        return valueOf(value);
    }

    public static StreamRef of(int value)
    {
        return valueOf(value);
    }

    public static StreamRef ofInt(int value)
    {
        return valueOf(value);
    }

    public static StreamRef fromInt(int value)
    {
        return valueOf(value);
    }

    public static StreamRef create(int value)
    {
        return valueOf(value);
    }

    /**
     * NaN, the "not set" double, gives the MIN_VALUE marker.
     */
    public static StreamRef fromDouble(double value)
    {
        // NaN is checked first because BigDecimal cannot hold it.
        return Double.isNaN(value) ? MIN_VALUE.copy() : valueOf(value);
    }

    public static StreamRef fromDecimal(BigDecimal value)
    {
        return new StreamRef(value);
    }

    public static StreamRef fromBigDecimal(BigDecimal value)
    {
        return new StreamRef(value);
    }

    // ---- reading values ----

    public static BigDecimal toDecimal(StreamRef value)
    {
        return value.value;
    }

    public static BigDecimal toBigDecimal(StreamRef value)
    {
        return value.value;
    }

    public BigDecimal toDecimalValue()
    {
        return value;
    }

    /**
     * The whole part of the value as an int (the fraction is dropped, as decimal's ToInt32 does).
     */
    public static int toInt32(StreamRef value)
    {
        // Truncates toward zero (2.9 gives 2, -2.9 gives -2); intValueExact throws
        // ArithmeticException outside the int range.
        return value.value.setScale(0, java.math.RoundingMode.DOWN).intValueExact();
    }

    public static double toDouble(StreamRef value)
    {
        return value.toDouble();
    }

    /**
     * The MIN_VALUE marker gives NaN, the "not set" double.
     */
    public double toDouble()
    {
        // areEqual compares only the numbers, so any instance equal to the minimum decimal reads
        // as NaN, not just MIN_VALUE itself.
        return areEqual(this, MIN_VALUE) ? Double.NaN : value.doubleValue();
    }

    public static double toDoubleValue(StreamRef value)
    {
        // Does not map the marker: MIN_VALUE gives about -7.9E28 here, not NaN.
        return value.value.doubleValue();
    }

    public static long toLong(StreamRef value)
    {
        // The fraction is dropped; beyond the long range only the low-order 64 bits are kept, with
        // no error.
        return value.value.longValue();
    }

    public StreamRef getValue()
    {
        return copy();
    }

    public StreamRef toValue()
    {
        return copy();
    }

    public StreamRef toStreamRef()
    {
        return copy();
    }

    /**
     * Without trailing zeros.
     */
    public StreamRef normalize()
    {
        // Zero is kept as plain 0. For example, 1.500 gives 1.5, and the stream is not carried
        // over.
        return new StreamRef(value.signum() == 0 ? BigDecimal.ZERO : value.stripTrailingZeros());
    }

    // ---- value copies ----

    public void copyTo(StreamRef target)
    {
        // The target gets the same stream reference, not a copy of the stream.
        target.stream = stream;
        target.value = value;
    }

    public void assignTo(StreamRef target)
    {
        copyTo(target);
    }

    public void setTo(StreamRef target)
    {
        copyTo(target);
    }

    public void setValue(StreamRef source)
    {
        source.copyTo(this);
    }

    // ---- arithmetic ----

    public static StreamRef add(StreamRef a, StreamRef b)
    {
        return new StreamRef(a.value.add(b.value));
    }

    public static StreamRef sum(StreamRef a, StreamRef b)
    {
        return add(a, b);
    }

    public static StreamRef subtract(StreamRef a, StreamRef b)
    {
        return new StreamRef(a.value.subtract(b.value));
    }

    /**
     * A MIN_VALUE marker ("not set") in either operand gives the marker.
     */
    public static StreamRef multiply(StreamRef a, StreamRef b)
    {
        // The marker is checked before multiplying so "not set" stays "not set". Add and subtract
        // make no such check, and no result carries a stream.
        if (areEqual(a, MIN_VALUE) || areEqual(b, MIN_VALUE))
            return MIN_VALUE.copy();
        return new StreamRef(a.value.multiply(b.value));
    }

    public static StreamRef divide(StreamRef a, StreamRef b)
    {
        // DECIMAL128 keeps 34 significant digits, so 1/3 gives 0.333… with 34 threes instead of
        // failing as an exact division would. A zero divisor still throws ArithmeticException.
        return new StreamRef(a.value.divide(b.value, MathContext.DECIMAL128));
    }

    public static StreamRef quotient(StreamRef a, StreamRef b)
    {
        return divide(a, b);
    }

    /**
     * The amount as a span of as many hours, for spreading it over time like work.
     */
    public static DurationSpan toTimeSpan(StreamRef value)
    {
        // For example, 1.5 gives a span of 1.5 hours; the value passes through double.
        return DurationSpan.fromHours(value.value.doubleValue());
    }

    // ---- comparisons ----

    public static boolean areEqual(StreamRef a, StreamRef b)
    {
        // compareTo ignores scale, so 1.0 equals 1.00. The stream is not compared, unlike in
        // equals.
        return a.value.compareTo(b.value) == 0;
    }

    public static boolean isEqual(StreamRef a, StreamRef b)
    {
        return areEqual(a, b);
    }

    public static boolean notEquals(StreamRef a, StreamRef b)
    {
        return !areEqual(a, b);
    }

    public static boolean notEqual(StreamRef a, StreamRef b)
    {
        return !areEqual(a, b);
    }

    public static boolean isNotEqual(StreamRef a, StreamRef b)
    {
        return !areEqual(a, b);
    }

    public static boolean isNonZero(StreamRef a, StreamRef zero)
    {
        // zero is the value to compare against, for example ZERO.
        return !areEqual(a, zero);
    }

    public static boolean isDefined(StreamRef a, StreamRef unset)
    {
        // unset is the marker to test for, usually MIN_VALUE.
        return !areEqual(a, unset);
    }

    public static boolean greaterThan(StreamRef a, StreamRef b)
    {
        return a.value.compareTo(b.value) > 0;
    }

    public static boolean isGreaterThan(StreamRef a, StreamRef b)
    {
        return greaterThan(a, b);
    }

    public static boolean lessThan(StreamRef a, StreamRef b)
    {
        return a.value.compareTo(b.value) < 0;
    }

    // ---- text ----

    /**
     * Formats with a .NET numeric pattern such as 0.00 in the invariant culture.
     */
    public String format(String pattern)
    {
        // The root-locale symbols give "." whatever the culture. DecimalFormat rounds half-even:
        // 2.345 with "0.00" gives "2.34".
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(java.util.Locale.ROOT)).format(value);
    }

    public String format(CultureInfo culture)
    {
        // At most two decimals and none when the value is whole: 3.10 gives "3.1", 3 gives "3".
        return formatWith("0.##", culture);
    }

    public String formatWith(String pattern)
    {
        return format(pattern);
    }

    public String formatWith(String pattern, CultureInfo culture)
    {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(culture.getLocale())).format(value);
    }

    @Override
    public String toString()
    {
        // Plain form, never an exponent: a value of scale -3 such as 1E+3 prints "1000".
        return value.toPlainString();
    }

    /**
     * The plain value with the culture's decimal separator, as .NET decimal.ToString(culture).
     */
    public String toString(CultureInfo culture)
    {
        char separator = DecimalFormatSymbols.getInstance(culture.getLocale()).getDecimalSeparator();
        // Only the separator changes; there is no grouping, so 1234.5 prints "1234,5" in a comma
        // culture.
        return value.toPlainString().replace('.', separator);
    }

    @Override
    public boolean equals(Object obj)
    {
        // The same stream object is required, and the values compare by number, so 1.0 and 1.00
        // are equal.
        return obj instanceof StreamRef && ((StreamRef) obj).stream == stream
                && ((StreamRef) obj).value.compareTo(value) == 0;
    }

    @Override
    public int hashCode()
    {
        // Stripping trailing zeros gives 1.0 and 1.00 the same hash, as equals treats them alike.
        // The identity hash matches the stream identity test, and a null stream hashes to 0.
        return System.identityHashCode(stream) ^ value.stripTrailingZeros().hashCode();
    }
}
