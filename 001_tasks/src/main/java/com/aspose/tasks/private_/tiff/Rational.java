package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.ms.System.DoubleHelper;
import com.aspose.tasks.private_.ms.System.ObjectHelper;
import com.aspose.tasks.private_.ms.System.StringHelper;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 Helper class to hold values of type rational.
 */
class Rational
{
	/**
	 Auxiliary constructor.
	 */
	public Rational()
	{
	}

	/**
	 * Fields are held as longs but read as unsigned 32-bit, the range of a TIFF RATIONAL.
	 */
	private long denominator;

	/**
	 Gets rational's denominator.
	 */
	public long getDenominator()
	{
		return this.denominator;
	}

	private long numerator;

	/**
	 Gets rational's numerator.
	 */
	public long getNumerator()
	{
		return this.numerator;
	}

	/**
	 Auxiliary constructor.

	 @param numerator The numerator.
	 @param denominator The denominator.
	 */
	public Rational(long numerator, long denominator)
	{
		this.numerator = numerator;
		this.denominator = denominator;
	}

	/**
	 Converts rational into float.

	 @return Float value of the rational.
	 */
	public float toFloat()
	{
		// Only the low 32 bits of each part are used; a zero denominator gives Infinity or NaN
		// instead of throwing.
		return (float)(this.numerator & 0xFFFFFFFFL) / (float)(this.denominator & 0xFFFFFFFFL);
	}

	/**
	 Converts rational into double.

	 @return Double value of the rational.
	 */
	public double toDouble()
	{
		return (double)(this.numerator & 0xFFFFFFFFL) / (double)(this.denominator & 0xFFFFFFFFL);
	}

	/**
	 Converts rational to string.

	 @return Rational's string representation.
	 */
	@Override
	public String toString()
	{return StringHelper.concat(new Object[]{ DoubleHelper.format(toDouble(), "F2"), " (", Long.valueOf(this.numerator & 0xFFFFFFFFL), "/", Long.valueOf(this.denominator & 0xFFFFFFFFL), Character.valueOf(')') });}

	/**
	 Returns true if values of the rational are equal to the values of the provided rational.

	 @param r1 First rational to compare.
	 @param r2 Second rational to compare.
	 @return True if values are equal; otherwise false.
	 */
	public static boolean valuesEqual(Rational r1, Rational r2)
	{
		// Two nulls are equal and one null is not; otherwise the raw fields are compared with no
		// reduction, so 1/2 and 2/4 differ.
		return ObjectHelper.referenceEquals(r1, null) || ObjectHelper.referenceEquals(r2, null) ? ObjectHelper.referenceEquals(r1, null) && ObjectHelper.referenceEquals(r2, null) : r1.numerator == r2.numerator && r1.denominator == r2.denominator;
	}

	/**
	 Overrides Object.Equals.

	 @param obj The obj.
	 @return True if values of the rational are equal to the values of the provided rational; otherwise false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		return valuesEqual(this, Cast.as(obj, Rational.class));
	}

	/**
	 Overrides Object.GetHashCode.

	 @return Hash code for the object.
	 */
	@Override
	public int hashCode()
	{
		// Uses the same masked parts as equals, so equal values always hash the same.
		return (int)((this.numerator & 0xFFFFFFFFL) ^ (this.denominator & 0xFFFFFFFFL));
	}
}
