package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.ICondition;
import com.aspose.tasks.private_.ms.lang.Cast;

import java.util.Date;

/**
 * A value of an assignment, resource or task over a time range: work as an XML duration
 * (PT8H0M0S) or a number, with the time unit of the range and the data type (TimephasedDataType).
 */
public class TimephasedData
{
	private int uid;
	/**
	 * start and finish are never reassigned, because the setters write into them. References taken
	 * from the raw getters therefore keep following this object.
	 */
	private Duration start = new Duration();
	private Duration finish = new Duration();
	private String value;
	private int unit;
	private int timephasedDataType;

	public TimephasedData()
	{
	}

	TimephasedData(int uid, DateTime start, DateTime finish, String value, int unit, int type)
	{
		this.uid = uid;
		start.copyTo(this.start);
		finish.copyTo(this.finish);
		this.value = value;
		this.unit = unit;
		this.timephasedDataType = type;
	}

	TimephasedData(int uid, DateTime start, DateTime finish, double value, int unit, int type)
	{
		// A number is stored in its Java string form; for example, 8.0 becomes "8.0", and
		// getNumericValue reads it back.
		this(uid, start, finish, String.valueOf(value), unit, type);
	}

	TimephasedData(int uid, DateTime start, DateTime finish, DurationSpan value, int unit, int type)
	{
		// A duration is stored as an XML duration such as PT8H0M0S.
		this(uid, start, finish, value.toXmlDuration(), unit, type);
	}

	public int getUid()
	{
		return uid;
	}

	public void setUid(int value)
	{
		uid = value;
	}

	public Date getStart()
	{
		return start.toDate();
	}

	public void setStart(Date value)
	{
		Duration.fromDate(value).copyTo(start);
	}

	public Date getFinish()
	{
		return finish.toDate();
	}

	public void setFinish(Date value)
	{
		Duration.fromDate(value).copyTo(finish);
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * The time unit of the range (TimeUnitType).
	 */
	public int getUnit()
	{
		return unit;
	}

	public void setUnit(int value)
	{
		unit = value;
	}

	public int getTimephasedDataType()
	{
		return timephasedDataType;
	}

	public void setTimephasedDataType(int value)
	{
		timephasedDataType = value;
	}

	/**
	 * getType and setType work on the same field as getTimephasedDataType.
	 */
	int getType()
	{
		return timephasedDataType;
	}

	void setType(int value)
	{
		timephasedDataType = value;
	}

	/**
	 * Returns the live field, not a copy, so changing the result changes this data. The same holds
	 * for the other start and finish getters below.
	 */
	Duration getStartRaw()
	{
		return start;
	}

	Duration getStartDate()
	{
		return start;
	}

	Duration getStartDateTime()
	{
		return start;
	}

	Duration getStartInternal()
	{
		return start;
	}

	Duration startDate()
	{
		return start;
	}

	void setStartDate(DateTime value)
	{
		value.copyTo(start);
	}

	void setStartDateTime(DateTime value)
	{
		value.copyTo(start);
	}

	Duration getFinishRaw()
	{
		return finish;
	}

	Duration getFinishDate()
	{
		return finish;
	}

	Duration getFinishDateTime()
	{
		return finish;
	}

	Duration getFinishInternal()
	{
		return finish;
	}

	Duration finishDate()
	{
		return finish;
	}

	void setFinishDate(DateTime value)
	{
		value.copyTo(finish);
	}

	void setFinishDateTime(DateTime value)
	{
		value.copyTo(finish);
	}

	/**
	 * The value read as a duration (zero when it is not one).
	 */
	DurationSpan getValueSpan()
	{
		// Only values starting with PT are parsed. A number, or a day-based duration such as P1D,
		// gives a zero span.
		return value != null && value.startsWith("PT") ? ValueUtils.parseDuration(value) : new DurationSpan();
	}

	DurationSpan valueDuration()
	{
		return getValueSpan();
	}

	DurationSpan getWork()
	{
		return getValueSpan();
	}

	DurationSpan getWorkSpan()
	{
		return getValueSpan();
	}

	DurationSpan getDurationValue()
	{
		return getValueSpan();
	}

	/**
	 * The value as a number: minutes for a duration, the number itself otherwise, 0 when empty.
	 */
	double getNumericValue()
	{
		if (value == null || value.length() == 0)
		{
			return 0;
		}
		if (value.startsWith("PT"))
		{
			// For example, PT8H0M0S gives 480.
			return getValueSpan().getTotalMinutes();
		}
		try
		{
			// Surrounding spaces are allowed. Any other text that is not a number gives 0 rather
			// than an error.
			return Double.parseDouble(value.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	double getValueAsDouble()
	{
		return getNumericValue();
	}

	/**
	 * Matches timephased data of one data type.
	 */
	static class TypeCondition implements ICondition
	{
		private final int type;

		TypeCondition(int type)
		{
			this.type = type;
		}

		@Override
		public boolean check(Object el)
		{
			TimephasedData data = Cast.tryCast(el, TimephasedData.class);
			// Elements that are not TimephasedData never match.
			return data != null && data.timephasedDataType == type;
		}
	}

	/**
	 * ByType, TypeFilter and TimephasedDataTypeCondition add nothing, so they match exactly as
	 * TypeCondition does.
	 */
	static class ByType extends TypeCondition
	{
		ByType(int type)
		{
			super(type);
		}
	}

	static class TypeFilter extends TypeCondition
	{
		TypeFilter(int type)
		{
			super(type);
		}
	}

	static class TimephasedDataTypeCondition extends TypeCondition
	{
		TimephasedDataTypeCondition(int type)
		{
			super(type);
		}
	}

	/**
	 * Matches timephased data of one data type that lies within a range.
	 */
	static class RangeCondition implements ICondition
	{
		private final int type;
		private final Duration from = new Duration();
		private final Duration to = new Duration();

		RangeCondition(int type, DateTime from, DateTime to)
		{
			this.type = type;
			from.copyTo(this.from);
			to.copyTo(this.to);
		}

		@Override
		public boolean check(Object el)
		{
			TimephasedData data = Cast.tryCast(el, TimephasedData.class);
			// Both ends are inclusive: the data must start at or after from and finish at or
			// before to. Data that overlaps either end of the range does not match.
			return data != null && data.timephasedDataType == type && !Duration.lessThan(data.start, from)
					&& !Duration.greaterThan(data.finish, to);
		}
	}

	static class TypeRangeFilter extends RangeCondition
	{
		TypeRangeFilter(int type, DateTime from, DateTime to)
		{
			super(type, from, to);
		}
	}
}
