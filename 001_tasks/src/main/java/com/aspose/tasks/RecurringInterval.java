package com.aspose.tasks;

/**
 * How often progress lines recur: the interval kind (daily, weekly, monthly) and the day, week
 * and month numbers of each kind. Week days are 1 (Sunday) to 7.
 */
public class RecurringInterval
{
	/**
	 * The getter returns this list itself and there is no setter, so callers add and remove week
	 * days on it. It starts empty.
	 */
	private java.util.List<Integer> weekDaysList = new java.util.ArrayList<Integer>();
	private int interval;
	/**
	 * Day, week and month numbers are bytes, so values above 127 do not fit; no setter checks
	 * ranges.
	 */
	private byte dailyDayNumber;
	private boolean dailyWorkday;
	private byte weeklyWeekNumber;
	/**
	 * Nothing here keeps monthlyDay and monthlyFirstLast from both being true.
	 */
	private boolean monthlyDay;
	private byte monthlyDayMonthNumber;
	private byte monthlyDayDayNumber;
	private boolean monthlyFirstLast;
	private int monthlyFirstLastDay;
	private byte monthlyFirstLastMonthNumber;

	public java.util.List<Integer> getWeekDaysList()
	{
		return weekDaysList;
	}

	public int getInterval()
	{
		return interval;
	}

	public void setInterval(int value)
	{
		interval = value;
	}

	public byte getDailyDayNumber()
	{
		return dailyDayNumber;
	}

	public void setDailyDayNumber(byte value)
	{
		dailyDayNumber = value;
	}

	public boolean getDailyWorkday()
	{
		return dailyWorkday;
	}

	public void setDailyWorkday(boolean value)
	{
		dailyWorkday = value;
	}

	public byte getWeeklyWeekNumber()
	{
		return weeklyWeekNumber;
	}

	public void setWeeklyWeekNumber(byte value)
	{
		weeklyWeekNumber = value;
	}

	public boolean getMonthlyDay()
	{
		return monthlyDay;
	}

	public void setMonthlyDay(boolean value)
	{
		monthlyDay = value;
	}

	public byte getMonthlyDayMonthNumber()
	{
		return monthlyDayMonthNumber;
	}

	public void setMonthlyDayMonthNumber(byte value)
	{
		monthlyDayMonthNumber = value;
	}

	public byte getMonthlyDayDayNumber()
	{
		return monthlyDayDayNumber;
	}

	public void setMonthlyDayDayNumber(byte value)
	{
		monthlyDayDayNumber = value;
	}

	public boolean getMonthlyFirstLast()
	{
		return monthlyFirstLast;
	}

	public void setMonthlyFirstLast(boolean value)
	{
		monthlyFirstLast = value;
	}

	public int getMonthlyFirstLastDay()
	{
		return monthlyFirstLastDay;
	}

	public void setMonthlyFirstLastDay(int value)
	{
		monthlyFirstLastDay = value;
	}

	public byte getMonthlyFirstLastMonthNumber()
	{
		return monthlyFirstLastMonthNumber;
	}

	public void setMonthlyFirstLastMonthNumber(byte value)
	{
		monthlyFirstLastMonthNumber = value;
	}
}
