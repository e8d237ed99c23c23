package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.xml.XmlConvert;
import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.xml.XmlNode;

/**
 * Reads one Calendar element of the XML project format: UID, name, baseline flag, base calendar,
 * week days and exceptions. The base calendar is only a placeholder holding its UID here;
 * ProjectXmlReader puts the real calendar in its place once every calendar is read. A week day of
 * day type 0 is an exception in files older than the Exceptions element and is read as an
 * exception over its TimePeriod only where the calendar has no Exceptions element; newer files
 * repeat each exception there. path[0] is left at the base path when the method returns.
 */
class CalendarXmlReader implements FieldReader
{
	private final CalendarExceptionReader exceptionReader = new CalendarExceptionReader();

	@Override
	public void read(XmlElement element, Object obj, String[] path)
	{
		// path[0] is set back to basePath only on normal return; if an exception is thrown, it
		// keeps the last element path set.
		String basePath = path[0];
		Calendar calendar = (Calendar) obj;

		path[0] = StringConcat.concat(new String[] { basePath, "\\UID" });
		calendar.setUid(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "UID")));
		path[0] = StringConcat.concat(new String[] { basePath, "\\Name" });
		calendar.setName(BaselineConverter.getElementText(element, "Name"));
		path[0] = StringConcat.concat(new String[] { basePath, "\\IsBaselineCalendar" });
		calendar.isBaselineCalendar(BaselineConverter.parseBoolean(BaselineConverter.getElementText(element, "IsBaselineCalendar")));

		// A base calendar names no base; -1 and an absent BaseCalendarUID both mean none.
		path[0] = StringConcat.concat(new String[] { basePath, "\\BaseCalendarUID" });
		// A calendar marked as base ignores any BaseCalendarUID; otherwise any id of 0 or more
		// becomes a placeholder base.
		boolean isBase = BaselineConverter.parseBoolean(BaselineConverter.getElementText(element, "IsBaseCalendar"));
		int baseUid = BaselineConverter.parseInt(BaselineConverter.getElementText(element, "BaseCalendarUID"));
		if (!isBase && baseUid >= 0)
			calendar.setBaseCalendar(new Calendar(baseUid));

		// Exceptions is looked up before the week days are read, because its absence decides
		// whether day type 0 entries become exceptions.
		XmlElement exceptions = element.getChildElement("Exceptions");
		XmlElement weekDays = element.getChildElement("WeekDays");
		if (weekDays != null)
		{
			int i = 0;
			for (XmlNode node : weekDays.getChildElements("WeekDay"))
			{
				// The index counts only WeekDay elements, from 0. For example, the third gives
				// basePath\WeekDays\WeekDay[2].
				path[0] = StringConcat.format("{0}\\WeekDays\\WeekDay[{1}]", new Object[] { basePath, i++ });
				readWeekDay((XmlElement) node, calendar, exceptions == null);
			}
		}

		if (exceptions != null)
		{
			int i = 0;
			for (XmlNode node : exceptions.getChildElements("Exception"))
			{
				path[0] = StringConcat.format("{0}\\Exceptions\\Exception[{1}]", new Object[] { basePath, i++ });
				exceptionReader.read((XmlElement) node, calendar, path);
			}
		}
		path[0] = basePath;
	}

	private void readWeekDay(XmlElement element, Calendar calendar, boolean readsExceptions)
	{
		int dayType = BaselineConverter.parseInt(BaselineConverter.getElementText(element, "DayType"));
		boolean working = BaselineConverter.parseBoolean(BaselineConverter.getElementText(element, "DayWorking"));
		ObjectList<WorkingTime> times = readWorkingTimes(element.getChildElement("WorkingTimes"));
		// Day type 0 never becomes a WeekDay. When an Exceptions element is present, it is dropped
		// entirely.
		if (dayType == 0)
		{
			if (!readsExceptions)
				return;
			CalendarException exception = new CalendarException();
			XmlElement period = element.getChildElement("TimePeriod");
			// Without a TimePeriod, the exception keeps its default dates.
			if (period != null)
			{
				exception.setFromDateRaw(BaselineConverter.parseDateTime(BaselineConverter.getElementText(period, "FromDate")));
				exception.setToDateRaw(BaselineConverter.parseDateTime(BaselineConverter.getElementText(period, "ToDate")));
			}
			exception.setDayWorking(working);
			// Working times are kept even when DayWorking is false.
			exception.getWorkingTimesRaw().addAll(times);
			calendar.getExceptionStore().add(exception);
		}
		else
		{
			WeekDay day = new WeekDay(dayType);
			day.setDayWorking(working);
			day.getWorkingTimeStore().addAll(times);
			calendar.getWeekDayStore().add(day);
		}
	}

	/**
	 * Times are read as HH:mm:ss on 0001-01-01, the date the calendars keep times of day on.
	 */
	private static ObjectList<WorkingTime> readWorkingTimes(XmlElement element)
	{
		// A missing WorkingTimes element gives an empty list, never null, so the addAll calls need
		// no check.
		ObjectList<WorkingTime> times = new ObjectList<WorkingTime>();
		if (element != null)
		{
			for (XmlNode node : element.getChildElements("WorkingTime"))
			{
				WorkingTime time = new WorkingTime();
				time.setFromTimeRaw(XmlConvert.toDateTime(BaselineConverter.getElementText((XmlElement) node, "FromTime"), "HH:mm:ss"));
				time.setToTimeRaw(XmlConvert.toDateTime(BaselineConverter.getElementText((XmlElement) node, "ToTime"), "HH:mm:ss"));
				times.add(time);
			}
		}
		return times;
	}
}
