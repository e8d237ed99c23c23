package com.aspose.tasks;

/**
 * The units a duration is shown in; the estimated variants follow the plain ones. Project files
 * store these as their own codes (3 for minutes up to 52), which the readers map to these values.
 */
public final class TimeUnitType
{
	public static final int Minute = 0;
	public static final int ElapsedMinute = 1;
	public static final int Hour = 2;
	public static final int ElapsedHour = 3;
	public static final int Day = 4;
	public static final int ElapsedDay = 5;
	public static final int Week = 6;
	public static final int ElapsedWeek = 7;
	public static final int Month = 8;
	public static final int ElapsedMonth = 9;
	public static final int Percent = 10;
	public static final int ElapsedPercent = 11;
	public static final int Null = 12;
	/**
	 * Each estimated unit is its plain unit plus 13. For example, Day 4 gives DayEstimated 17, and
	 * ElapsedPercent 11 gives ElapsedPercentEstimated 24.
	 */
	public static final int MinuteEstimated = 13;
	public static final int ElapsedMinuteEstimated = 14;
	public static final int HourEstimated = 15;
	public static final int ElapsedHourEstimated = 16;
	public static final int DayEstimated = 17;
	public static final int ElapsedDayEstimated = 18;
	public static final int WeekEstimated = 19;
	public static final int ElapsedWeekEstimated = 20;
	public static final int MonthEstimated = 21;
	public static final int ElapsedMonthEstimated = 22;
	public static final int PercentEstimated = 23;
	public static final int ElapsedPercentEstimated = 24;

	static
	{
		com.aspose.tasks.private_.ms.System.EnumRegistry.register(new com.aspose.tasks.private_.ms.System.EnumRegistry.Values(TimeUnitType.class, Integer.class) {{
			String[] names = { "Minute", "ElapsedMinute", "Hour", "ElapsedHour", "Day", "ElapsedDay", "Week", "ElapsedWeek",
					"Month", "ElapsedMonth", "Percent", "ElapsedPercent", "Null", "MinuteEstimated", "ElapsedMinuteEstimated",
					"HourEstimated", "ElapsedHourEstimated", "DayEstimated", "ElapsedDayEstimated", "WeekEstimated",
					"ElapsedWeekEstimated", "MonthEstimated", "ElapsedMonthEstimated", "PercentEstimated", "ElapsedPercentEstimated" };
			// Names are registered by position, so their order must match the constants 0 to 24.
			// Inserting or moving a name shifts the value of every name after it.
			for (int i = 0; i < names.length; i++)
			{
				addValue(names[i], i);
			}
		}});
	}

	/**
	 * Holds constants only and is never instantiated.
	 */
	private TimeUnitType()
	{
	}
}
