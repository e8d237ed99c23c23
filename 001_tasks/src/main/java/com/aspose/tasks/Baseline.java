/*
 * Holds one baseline's number, work, cost and earned-value figures. Work and cost live in
 * DurationSpan and StreamRef objects. The package-private accessors return those live objects, and
 * the public getters convert them to long and BigDecimal. The setters convert their input and pass
 * it to copyTo with the existing field as target, rather than replacing the field. Baselines
 * compare and match by baseline number only.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.lang.Cast;

import java.math.BigDecimal;

public class Baseline implements Comparable
{
	private int number;
	private DurationSpan work = new DurationSpan();
	private StreamRef cost = new StreamRef();
	private double bcws;
	private double bcwp;
	ZeroValueUnit zeroValueUnit;
	TimeSpanValue timeSpanValue;

	/// <summary>
	/// Gets and sets the baseline number.
	/// </summary>
	/// <value>The number.</value>
	@Deprecated
	public int getNumber()
	{
		return number;
	}

	/**
	 * Deprecated twin of setBaselineNumber; both write the same field.
	 */
	@Deprecated
	public void setNumber(int value)
	{
		number = value;
	}

	public int getBaselineNumber()
	{
		return number;
	}

	public void setBaselineNumber(int value)
	{
		number = value;
	}

	DurationSpan getWorkRaw()
	{
		return work;
	}

	DurationSpan getWorkValue()
	{
		return work;
	}

	DurationSpan work()
	{
		return work;
	}

	DurationSpan getWorkDuration()
	{
		return work;
	}

	StreamRef cost()
	{
		return cost;
	}

	StreamRef getCostAmount()
	{
		return cost;
	}

	public long getWork()
	{
		return DurationSpan.toLong(getWorkRaw());
	}

	void setWorkRaw(DurationSpan value)
	{
		value.copyTo(work);
	}

	public void setWork(long value)
	{
		setWorkRaw(DurationSpan.fromLong(value));
	}

	StreamRef getCostRaw()
	{
		return cost;
	}

	/// <summary>
	/// Returns the total baseline cost.
	/// </summary>
	/// <returns>the total baseline cost</returns>
	public BigDecimal getCost()
	{
		return StreamRef.toBigDecimal(getCostRaw());
	}

	void setCostRaw(StreamRef value)
	{
		value.copyTo(cost);
	}

	public void setCost(BigDecimal value)
	{
		setCostRaw(StreamRef.fromBigDecimal(value));
	}

	public double getBcws()
	{
		return bcws;
	}

	public void setBcws(double value)
	{
		bcws = value;
	}

	public double getBcwp()
	{
		return bcwp;
	}

	public void setBcwp(double value)
	{
		bcwp = value;
	}

	@Override
	public int compareTo(Object obj)
	{
		// If tryCast yields null the method returns -1, so this baseline orders before that
		// object; otherwise the order follows the baseline number alone, ignoring work and cost.
		Baseline other = Cast.tryCast(obj, Baseline.class);
		if (other == null) return -1;
		return Int32Formatter.compare(getBaselineNumber(), other.getBaselineNumber());
	}

	/**
	 * Predicate for finding the baseline with a given number in a collection; elements for which
	 * tryCast yields null never match.
	 */
	static class BaselineNumberCondition implements ICondition
	{
		private final int baselineNumber;

		public BaselineNumberCondition(int baselineNumber)
		{
			this.baselineNumber = baselineNumber;
		}

		@Override
		public boolean check(Object el)
		{
			Baseline baseline = Cast.tryCast(el, Baseline.class);
			if (baseline == null)
				return false;
			return baseline.getBaselineNumber() == this.baselineNumber;
		}
	}
}
