package com.aspose.tasks.private_.ms.System;

/**
 * Math helpers with .NET semantics: round uses banker's rounding (half to even), and the
 * overloads keep the operand type.
 */
public final class DurationMath
{
    private DurationMath()
    {
    }

    public static int min(int a, int b)
    {
        return Math.min(a, b);
    }

    public static long min(long a, long b)
    {
        return Math.min(a, b);
    }

    public static float min(float a, float b)
    {
        return Math.min(a, b);
    }

    public static double min(double a, double b)
    {
        return Math.min(a, b);
    }

    public static int max(int a, int b)
    {
        return Math.max(a, b);
    }

    public static long max(long a, long b)
    {
        return Math.max(a, b);
    }

    public static float max(float a, float b)
    {
        return Math.max(a, b);
    }

    public static double max(double a, double b)
    {
        return Math.max(a, b);
    }

    public static int abs(int value)
    {
        // Math.abs(Integer.MIN_VALUE) returns MIN_VALUE itself because 2^31 does not fit in an
        // int, so this value throws as .NET does.
        if (value == Integer.MIN_VALUE)
        {
            throw new com.aspose.tasks.private_.Exceptions.OverflowException("Negating the minimum value of a twos complement number is invalid.");
        }
        return Math.abs(value);
    }

    public static long abs(long value)
    {
        // The same for long: Math.abs(Long.MIN_VALUE) would stay negative.
        if (value == Long.MIN_VALUE)
        {
            throw new com.aspose.tasks.private_.Exceptions.OverflowException("Negating the minimum value of a twos complement number is invalid.");
        }
        return Math.abs(value);
    }

    public static float abs(float value)
    {
        return Math.abs(value);
    }

    public static double abs(double value)
    {
        return Math.abs(value);
    }

    public static double ceiling(double value)
    {
        return Math.ceil(value);
    }

    public static double floor(double value)
    {
        return Math.floor(value);
    }

    public static double log(double value)
    {
        return Math.log(value);
    }

    public static double pow(double x, double y)
    {
        return Math.pow(x, y);
    }

    /**
     * Rounds to the nearest integral value; a value halfway between two goes to the even one.
     */
    public static double round(double value)
    {
        // Math.rint rounds halves to even: 2.5 gives 2.0 and 3.5 gives 4.0, where Math.round would
        // give 3 for 2.5.
        return Math.rint(value);
    }

    /**
     * Rounds to the given number of fractional digits (0..15), halves to even.
     */
    /**
     * The decimal rounded half to even to the given number of decimal places.
     */
    public static StreamRef round(StreamRef value, int digits)
    {
        // digits is not limited to 0..15 here; a negative count rounds left of the point, e.g. 125
        // with -1 gives 12E+1.
        return StreamRef.fromBigDecimal(StreamRef.toBigDecimal(value).setScale(digits, java.math.RoundingMode.HALF_EVEN));
    }

    public static double round(double value, int digits)
    {
        // .NET accepts 0..15 digits; any other count throws.
        if (digits < 0 || digits > 15)
        {
            throw new com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException("digits");
        }
        // NaN and infinities have no decimal form and BigDecimal would reject them, so they pass
        // through unchanged.
        if (Double.isNaN(value) || Double.isInfinite(value))
        {
            return value;
        }
        // Double.toString gives the shortest decimal that reads back as this double, so 2.675 at 2
        // digits gives 2.68 and not 2.67 from its binary value.
        return new java.math.BigDecimal(Double.toString(value))
                .setScale(digits, java.math.RoundingMode.HALF_EVEN).doubleValue();
    }

    /**
     * Identity widening of an int, kept for callers converted from code that cast here.
     */
    public static int fromInt(int value)
    {
        return value;
    }

    /**
     * Divides a by b, returns the quotient and stores the remainder in remainder[0]. An empty
     * divisor (b == 0) gives quotient 0 and leaves a as the remainder.
     */
    public static int computeIndex(int a, int b, int[] remainder)
    {
        // Unlike divRem, a zero divisor does not throw ArithmeticException here.
        if (b == 0)
        {
            remainder[0] = a;
            return 0;
        }
        // Java / and % truncate toward zero: a = -7, b = 2 gives quotient -3 and remainder -1.
        remainder[0] = a % b;
        return a / b;
    }

    public static double roundDigits(double value, int digits)
    {
        return round(value, digits);
    }

    /**
     * Rounds to the nearest whole number, halves to even.
     */
    public static double roundToWhole(double value)
    {
        return Math.rint(value);
    }

    public static double toWhole(double value)
    {
        return Math.rint(value);
    }

    public static long roundToLong(double value)
    {
        // Halves go to even before the cast; the cast gives 0 for NaN and Long.MIN_VALUE or
        // MAX_VALUE beyond the long range.
        return (long) Math.rint(value);
    }

    /**
     * Rounds a decimal to the given number of fractional digits, halves to even.
     */
    public static StreamRef roundDecimal(StreamRef value, int digits)
    {
        return StreamRef.fromBigDecimal(StreamRef.toBigDecimal(value).setScale(digits, java.math.RoundingMode.HALF_EVEN));
    }

    /**
     * The quotient of a by b; the remainder goes to remainder[0].
     */
    public static int divRem(int a, int b, int[] remainder)
    {
        // A zero b throws ArithmeticException.
        remainder[0] = a % b;
        return a / b;
    }
}
