/*
 * Describes one calendar exception: an inclusive date range plus a recurrence rule. The int type
 * chooses the rule, and period, month, monthDay, monthPosition, monthItem and daysOfWeek refine
 * it, together with working times for the matching days. matchesDate, reached publicly through
 * checkException, first rejects dates outside the range and then hands a copy of the date to the
 * one matcher that the type selects. computeWorkingTime totals the working-time intervals. The
 * package-private accessors expose the live date and list fields, while the public ones convert to
 * java.util types.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.DurationSpan;

import java.util.Date;
import java.util.List;

public class CalendarException
{
	private boolean enteredByOccurrences;
	/**
	 * Turns the month number from DateTime (1 to 12, as the keys show) into the 0-based value
	 * stored in month; for example, a March date (3) matches month 2.
	 */
	private static final KeyValueMap<Integer, Integer> monthIndexMap = new KeyValueMap<Integer, Integer>();

	static
	{
		monthIndexMap.add(1, 0);
		monthIndexMap.add(2, 1);
		monthIndexMap.add(3, 2);
		monthIndexMap.add(4, 3);
		monthIndexMap.add(5, 4);
		monthIndexMap.add(6, 5);
		monthIndexMap.add(7, 6);
		monthIndexMap.add(8, 7);
		monthIndexMap.add(9, 8);
		monthIndexMap.add(10, 9);
		monthIndexMap.add(11, 10);
		monthIndexMap.add(12, 11);
	}

	private DateTime fromDate = new DateTime();
	private DateTime toDate = new DateTime();
	private int occurrences;
	private String name;
	private int type;
	/**
	 * Starts at 1 so that the remainder checks in the recurrence matchers accept every interval
	 * until a period is set.
	 */
	private int period = 1;
	private ObjectList<Integer> daysOfWeek;
	/**
	 * A value of -1 in monthItem, monthPosition or month matches nothing: matchesWeekDay accepts
	 * only 3 to 9, matchesWeekPosition only 0 to 4, and the month map yields only 0 to 11.
	 */
	private int monthItem = -1;
	private int monthPosition = -1;
	private int month = -1;
	private int monthDay;
	private boolean dayWorking;
	private ObjectList<WorkingTime> workingTimes = new ObjectList<WorkingTime>();

	public CalendarException()
	{
		// Starts empty, so a weekly exception matches no day until days are set.
		daysOfWeek = new ObjectList<Integer>();
	}

	public boolean getEnteredByOccurrences()
	{
		return enteredByOccurrences;
	}

	public void setEnteredByOccurrences(boolean value)
	{
		enteredByOccurrences = value;
	}

	DateTime getFromDateRaw()
	{
		return fromDate;
	}

	public Date getFromDate()
	{
		return DateTime.toDate(getFromDateRaw());
	}

	void setFromDateRaw(DateTime value)
	{
		value.copyTo(fromDate);
	}

	public void setFromDate(Date value)
	{
		setFromDateRaw(DateTime.fromDate(value));
	}

	DateTime getToDateRaw()
	{
		return toDate;
	}

	public Date getToDate()
	{
		return DateTime.toDate(getToDateRaw());
	}

	void setToDateRaw(DateTime value)
	{
		value.copyTo(toDate);
	}

	public void setToDate(Date value)
	{
		setToDateRaw(DateTime.fromDate(value));
	}

	/// <summary>
	/// The number of occurrences of the exception
	/// </summary>
	/// <value>The occurrences.</value>
	public int getOccurrences()
	{
		return occurrences;
	}

	public void setOccurrences(int value)
	{
		occurrences = value;
	}

	/// <summary>
	/// Gets the name.
	/// </summary>
	/// <value>The name.</value>
	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	/// <summary>
	/// Gets the type.
	/// </summary>
	/// <value>The type.</value>
	public int getType()
	{
		return type;
	}

	public void setType(int value)
	{
		type = value;
	}

	/// <summary>
	/// Gets the period.
	/// </summary>
	/// <value>The period.</value>
	public int getPeriod()
	{
		return period;
	}

	public void setPeriod(int value)
	{
		period = value;
	}

	ObjectList<Integer> getDaysOfWeekRaw()
	{
		return daysOfWeek;
	}

	/// <summary>
	/// Gets the days of week.
	/// </summary>
	/// <value>The days of week.</value>
	public List<Integer> getDaysOfWeek()
	{
		return ObjectList.toList(getDaysOfWeekRaw());
	}

	void setDaysOfWeekRaw(ObjectList<Integer> value)
	{
		this.daysOfWeek = value;
	}

	public void setDaysOfWeek(List<Integer> value)
	{
		setDaysOfWeekRaw(ObjectList.fromList(value));
	}

	/// <summary>
	/// Gets the month item.
	/// </summary>
	/// <value>The month item.</value>
	public int getMonthItem()
	{
		return monthItem;
	}

	public void setMonthItem(int value)
	{
		monthItem = value;
	}

	/// <summary>
	/// Gets the month position.
	/// </summary>
	/// <value>The month position.</value>
	public int getMonthPosition()
	{
		return monthPosition;
	}

	public void setMonthPosition(int value)
	{
		monthPosition = value;
	}

	/// <summary>
	/// Gets the month.
	/// </summary>
	/// <value>The month.</value>
	public int getMonth()
	{
		return month;
	}

	public void setMonth(int value)
	{
		month = value;
	}

	/// <summary>
	/// Gets the month day.
	/// </summary>
	/// <value>The month day.</value>
	public int getMonthDay()
	{
		return monthDay;
	}

	public void setMonthDay(int value)
	{
		monthDay = value;
	}

	/// <summary>
	/// Gets whether the day is a working day.
	/// </summary>
	/// <value><c>true</c> if this instance is working day; otherwise, <c>false</c>.</value>
	public boolean getDayWorking()
	{
		return dayWorking;
	}

	public void setDayWorking(boolean value)
	{
		dayWorking = value;
	}

	ObjectList<WorkingTime> getWorkingTimesRaw()
	{
		return workingTimes;
	}

	/// <summary>
	/// Gets the working times for this exception.
	/// </summary>
	/// <value>The working times.</value>
	public List<WorkingTime> getWorkingTimes()
	{
		return ObjectList.toList(getWorkingTimesRaw());
	}

	void setWorkingTimesRaw(ObjectList<WorkingTime> value)
	{
		this.workingTimes = value;
	}

	public void setWorkingTimes(List<WorkingTime> value)
	{
		setWorkingTimesRaw(ObjectList.fromList(value));
	}

	boolean matchesDate(DateTime date)
	{
		// Both ends are inclusive, so a date equal to fromDate or toDate passes; occurrences and
		// enteredByOccurrences play no part in matching.
		if (!DateTime.isLessOrEqual(this.fromDate, date))
			return false;

		if (!DateTime.isGreaterOrEqual(this.toDate, date))
			return false;

		// Types 0 to 6 select every day, yearly by day, yearly by position, monthly by day,
		// monthly by position, weekly and every N days; 7, 8 and any other value never match.
		switch (this.type)
		{
			case 0:
				return this.matchesEveryDay(date.copy());
			case 1:
				return this.matchesYearlyByDay(date.copy());
			case 2:
				return this.matchesYearlyByPosition(date.copy());
			case 3:
				return this.matchesMonthlyByDay(date.copy());
			case 4:
				return this.matchesMonthlyByPosition(date.copy());
			case 5:
				return this.matchesWeekly(date.copy());
			case 6:
				return this.matchesEveryNDays(date.copy());
			case 7:
				return this.matchesNothingB(date.copy());
			case 8:
				return this.matchesNothingA(date.copy());
			default:
				return false;
		}
	}

	public boolean checkException(Date dt)
	{
		return matchesDate(DateTime.fromDate(dt));
	}

	private boolean matchesNothingA(DateTime date)
	{
		return false;
	}

	private boolean matchesEveryNDays(DateTime date)
	{
		// Counts days from fromDate: with period 3, a date 6 days later matches and one 7 days
		// later does not.
		return DateTime.difference(this.fromDate, date).getTotalDays() % this.period == 0.0;
	}

	private boolean matchesNothingB(DateTime date)
	{
		return false;
	}

	private boolean matchesEveryDay(DateTime date)
	{
		return true;
	}

	private boolean matchesMonthlyByDay(DateTime date)
	{
		// Months elapsed are taken as differences of year*12+month: with fromDate in month 3 and
		// period 2, month 5 of that year passes (2 months) and month 4 fails (1 month); only then
		// must the day equal monthDay.
		boolean modFlag = (date.getYear() * 12 + date.getMonth() - (this.fromDate.getYear() * 12 + this.fromDate.getMonth())) % this.period == 0;
		if (!modFlag)
			return false;

		return date.getDay() == this.monthDay;
	}

	private boolean matchesMonthlyByPosition(DateTime date)
	{
		boolean modFlag = (date.getYear() * 12 + date.getMonth() - (this.fromDate.getYear() * 12 + this.fromDate.getMonth())) % this.period == 0;
		if (!modFlag)
			return false;

		// Both the week slot and the weekday must agree; for example, position 1 with monthItem 5
		// accepts a day from 8 to 14 whose day of week is 2.
		if (!matchesWeekPosition(this.monthPosition, date.copy()))
			return false;

		return matchesWeekDay(this.monthItem, date.getDayOfWeek());
	}

	// Position 0..3 is the first to fourth week of the month, 4 the last one.
	private boolean matchesWeekPosition(int position, DateTime date)
	{
		// Slots 0 to 3 are days 1–7, 8–14, 15–21 and 22–28; slot 4 accepts day 25 or later
		// whatever the month's length, so days 25 to 28 satisfy both 3 and 4.
		switch (position)
		{
			case 0:
				return date.getDay() < 8;
			case 1:
				return date.getDay() < 15 && date.getDay() > 7;
			case 2:
				return date.getDay() < 22 && date.getDay() > 14;
			case 3:
				return date.getDay() < 29 && date.getDay() > 21;
			case 4:
				return date.getDay() > 24;
			default:
				return false;
		}

	}

	// Maps a day of week (0 = first day) to the month item values 3..9.
	private boolean matchesWeekDay(int position, int weekDay)
	{
		// For example, day of week 4 matches only monthItem 7.
		switch (weekDay)
		{
			case 0:
				return position == 3;
			case 1:
				return position == 4;
			case 2:
				return position == 5;
			case 3:
				return position == 6;
			case 4:
				return position == 7;
			case 5:
				return position == 8;
			case 6:
				return position == 9;
			default:
				return false;
		}

	}

	DurationSpan computeWorkingTime()
	{
		DurationSpan workingTime = new DurationSpan();
		// Each interval adds the absolute gap between its to and from times; add returns the sum,
		// and copyTo writes it back into workingTime.
		for (WorkingTime p : this.workingTimes)
		{
			workingTime.add(DateTime.difference(p.getToTimeRaw(), p.getFromTimeRaw()).absolute()).copyTo(workingTime);
		}

		// A non-empty list whose gaps total zero, such as one interval with equal from and to
		// times, yields 24 hours; an empty list yields zero.
		if (workingTime.getTicks() == 0 && this.workingTimes.size() > 0)
		{
			workingTime = new DurationSpan(24, 0, 0);
		}

		return workingTime;
	}

	public long getWorkingTime()
	{
		return DurationSpan.toLong(computeWorkingTime());
	}

	private boolean matchesWeekly(DateTime date)
	{
		int daysType = WeekDay.castToDayType(date.getDayOfWeek());

		// Counts whole weeks since fromDate, not calendar weeks: with period 2, a date 10 days on
		// is in week 1 and fails, and one 15 days on is in week 2 and passes.
		boolean periodFlag = (int) DateTime.difference(this.fromDate, date).getTotalDays() / 7 % this.period == 0;

		if (!periodFlag)
			return false;

		return this.daysOfWeek.contains(daysType);
	}

	private boolean matchesYearlyByDay(DateTime date)
	{
		// Period is not consulted, so the date matches in every year of the range when both the
		// 0-based month and the day agree.
		return monthIndexMap.get(date.getMonth()) == this.month && this.monthDay == date.getDay();
	}

	private boolean matchesYearlyByPosition(DateTime date)
	{
		if (monthIndexMap.get(date.getMonth()) != this.month)
			return false;

		if (!this.matchesWeekPosition(this.monthPosition, date.copy()))
			return false;

		return this.matchesWeekDay(this.monthItem, date.getDayOfWeek());
	}

	// ---- the names the exception expander uses ----

	com.aspose.tasks.private_.ms.System.Duration getFromDateInternal()
	{
		// Converts the stored from date to a Duration; the list accessors below return the live
		// lists themselves.
		return com.aspose.tasks.private_.ms.System.Duration.valueOf(getFromDateRaw());
	}

	com.aspose.tasks.private_.ms.System.Duration getToDateInternal()
	{
		return com.aspose.tasks.private_.ms.System.Duration.valueOf(getToDateRaw());
	}

	ObjectList<Integer> getDaysOfWeekInternal()
	{
		return getDaysOfWeekRaw();
	}

	ObjectList<WorkingTime> getWorkingTimesInternal()
	{
		return getWorkingTimesRaw();
	}
}
