package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;

import java.util.Date;
import java.util.List;

/**
 * A day of a calendar's week (DayType 1 to 7) or an exception day (DayType 0, with a date range),
 * with its working times.
 */
public class WeekDay
{
	private int dayType;
	private boolean dayWorking;
	private ObjectList<WorkingTime> workingTimes = new ObjectList<WorkingTime>();
	private Duration fromDate = new Duration();
	private Duration toDate = new Duration();

	public WeekDay()
	{
	}

	public WeekDay(int dayType)
	{
		this.dayType = dayType;
	}

	/**
	 * The day type of a day of the week counted from 0 for Sunday.
	 */
	static int castToDayType(int dayOfWeek)
	{
		// Example: Sunday 0 gives 1 and Saturday 6 gives 7. This leaves 0 free for exception days.
		return dayOfWeek + 1;
	}

	/**
	 * A working day of the given type with the default hours, 8:00 to 12:00 and 13:00 to 17:00.
	 */
	public static WeekDay createDefaultWorkingDay(int dayType)
	{
		WeekDay day = new WeekDay(dayType);
		setDefaulWorkingTime(day);
		return day;
	}

	/**
	 * Makes the day a working day with the default hours.
	 */
	static void setDefaulWorkingTime(WeekDay day)
	{
		day.dayWorking = true;
		// Clears first, so earlier intervals are replaced rather than added to.
		day.workingTimes.clear();
		// The 1/1/1 date part does not change the length, because WorkingTime.getDuration reads
		// only the time of day. The two intervals give 4 + 4 = 8 hours.
		day.workingTimes.add(new WorkingTime(new Duration(1, 1, 1, 8, 0, 0), new Duration(1, 1, 1, 12, 0, 0)));
		day.workingTimes.add(new WorkingTime(new Duration(1, 1, 1, 13, 0, 0), new Duration(1, 1, 1, 17, 0, 0)));
	}

	public int getDayType()
	{
		return dayType;
	}

	public void setDayType(int value)
	{
		dayType = value;
	}

	public boolean getDayWorking()
	{
		return dayWorking;
	}

	public void setDayWorking(boolean value)
	{
		dayWorking = value;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it change this day.
	 */
	public List<WorkingTime> getWorkingTimes()
	{
		return workingTimes;
	}

	/**
	 * Same list as getWorkingTimes. The next two getters return it as well.
	 */
	ObjectList<WorkingTime> getWorkingTimeStore()
	{
		return workingTimes;
	}

	ObjectList<WorkingTime> getWorkingTimeList()
	{
		return workingTimes;
	}

	ObjectList<WorkingTime> getWorkingTimesRaw()
	{
		return workingTimes;
	}

	/**
	 * The first day of an exception day range.
	 */
	public Date getFromDate()
	{
		return fromDate.toDate();
	}

	public void setFromDate(Date value)
	{
		Duration.fromDate(value).copyTo(fromDate);
	}

	/**
	 * The end of an exception day range.
	 */
	public Date getToDate()
	{
		return toDate.toDate();
	}

	public void setToDate(Date value)
	{
		Duration.fromDate(value).copyTo(toDate);
	}

	Duration getFromDateInternal()
	{
		return fromDate;
	}

	void setFromDateInternal(DateTime value)
	{
		value.copyTo(fromDate);
	}

	Duration getToDateInternal()
	{
		return toDate;
	}

	void setToDateInternal(DateTime value)
	{
		value.copyTo(toDate);
	}

	/**
	 * The working time of the day: the sum of its intervals, zero for a day off.
	 */
	DurationSpan getWorkDuration()
	{
		long ticks = 0;
		// A day off counts as zero even if it still holds intervals.
		if (dayWorking)
		{
			// Example: the default 8:00-12:00 and 13:00-17:00 give 8 hours.
			for (WorkingTime wt : workingTimes)
			{
				ticks += wt.getDuration().getTicks();
			}
		}
		return new DurationSpan(ticks);
	}

	WeekDay deepClone()
	{
		WeekDay copy = new WeekDay(dayType);
		copy.dayWorking = dayWorking;
		fromDate.copyTo(copy.fromDate);
		toDate.copyTo(copy.toDate);
		for (WorkingTime wt : workingTimes)
		{
			// Each interval is cloned, so editing the copy's intervals leaves this day as it is.
			copy.workingTimes.add(wt.deepClone());
		}
		return copy;
	}

	void setWorkingTimesInternal(ObjectList<WorkingTime> value)
	{
		// null becomes an empty list, so getWorkDuration and the getters never see null. A
		// non-null list is kept by reference.
		workingTimes = value == null ? new ObjectList<WorkingTime>() : value;
	}
}
