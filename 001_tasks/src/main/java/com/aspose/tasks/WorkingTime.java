package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;

import java.util.Date;

/**
 * One working interval of a day: from a time to a time. Only the time of day matters; a "to" of
 * midnight on the next day closes a day that works until 24:00.
 */
public class WorkingTime
{
	/**
	 * getDuration reads only the time of day of from and to, so their date parts do not change the
	 * length.
	 */
	private Duration from = new Duration();
	private Duration to = new Duration();

	public WorkingTime()
	{
	}

	/**
	 * Package-private. Callers in other packages set the times through the Date setters.
	 */
	WorkingTime(DateTime from, DateTime to)
	{
		from.copyTo(this.from);
		to.copyTo(this.to);
	}

	/**
	 * The start of the interval.
	 */
	public Date getFromTime()
	{
		return from.toDate();
	}

	public void setFromTime(Date value)
	{
		Duration.fromDate(value).copyTo(from);
	}

	/**
	 * The end of the interval.
	 */
	public Date getToTime()
	{
		return to.toDate();
	}

	public void setToTime(Date value)
	{
		Duration.fromDate(value).copyTo(to);
	}

	Duration getFromMoment()
	{
		return from;
	}

	void setFromMoment(DateTime value)
	{
		value.copyTo(from);
	}

	Duration getToMoment()
	{
		return to;
	}

	void setToMoment(DateTime value)
	{
		value.copyTo(to);
	}

	Duration getFromRaw()
	{
		return from;
	}

	/**
	 * The Date overloads go through the public setters, while the DateTime overloads copy the
	 * value directly.
	 */
	void setFromRaw(Date value)
	{
		setFromTime(value);
	}

	Duration getToRaw()
	{
		return to;
	}

	void setToRaw(Date value)
	{
		setToTime(value);
	}

	Duration getFromTimeRaw()
	{
		return from;
	}

	void setFromTimeRaw(Date value)
	{
		setFromTime(value);
	}

	void setFromTimeRaw(DateTime value)
	{
		value.copyTo(from);
	}

	Duration getToTimeRaw()
	{
		return to;
	}

	void setToTimeRaw(Date value)
	{
		setToTime(value);
	}

	void setToTimeRaw(DateTime value)
	{
		value.copyTo(to);
	}

	Duration getFromValue()
	{
		return from;
	}

	void setFromValue(DateTime value)
	{
		value.copyTo(from);
	}

	Duration getToValue()
	{
		return to;
	}

	void setToValue(DateTime value)
	{
		value.copyTo(to);
	}

	/**
	 * The length of the interval; an end at or before the start runs into the next day.
	 */
	com.aspose.tasks.private_.ms.System.DurationSpan getDuration()
	{
		// Example: 8:00 to 12:00 gives 4 hours. For 22:00 to 6:00 the difference is -16 hours, and
		// adding a day makes it 8.
		long ticks = to.getTimeOfDay().getTicks() - from.getTimeOfDay().getTicks();
		// Zero counts as well, so 0:00 to midnight of the next day gives a full 24 hours instead
		// of zero.
		if (ticks <= 0)
		{
			ticks += com.aspose.tasks.private_.ms.System.DurationSpan.TICKS_PER_DAY;
		}
		return new com.aspose.tasks.private_.ms.System.DurationSpan(ticks);
	}

	WorkingTime deepClone()
	{
		// The constructor copies both times into the clone's own Durations, so the clone shares
		// none with this interval.
		return new WorkingTime(from, to);
	}
}
