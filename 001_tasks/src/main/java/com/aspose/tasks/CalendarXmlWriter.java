package com.aspose.tasks;

import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.xml.XmlElement;

/**
 * Writes one Calendar element of the XML project format, the counterpart of CalendarXmlReader:
 * UID, name, base and baseline flags, the base calendar's UID (-1 for a base calendar), the week
 * days with their working times and the exceptions.
 */
class CalendarXmlWriter implements FieldWriter
{
	private final CalendarExceptionWriter exceptionWriter = new CalendarExceptionWriter();

	@Override
	public void write(Object obj, XmlElement element, int index)
	{
		Calendar calendar = Cast.to(obj, Calendar.class);
		BaselineConverter.writeElement(element, "UID", calendar.getUid());
		BaselineConverter.writeElement(element, "Name", calendar.getName());
		BaselineConverter.writeElement(element, "IsBaseCalendar", calendar.isBaseCalendar());
		BaselineConverter.writeElement(element, "IsBaselineCalendar", calendar.isBaselineCalendar());
		// A derived calendar must have a base calendar here, or getUid throws. A base calendar
		// writes -1, which the reader takes as no base.
		BaselineConverter.writeElement(element, "BaseCalendarUID",
				calendar.isBaseCalendar() ? -1 : calendar.getBaseCalendar().getUid());

		// Empty week day and exception stores write no element, so reading the output back gives a
		// calendar with neither.
		if (calendar.getWeekDayStore() != null && calendar.getWeekDayStore().size() > 0)
		{
			XmlElement weekDays = BaselineConverter.addElement(element, "WeekDays");
			for (WeekDay day : calendar.getWeekDayStore())
			{
				XmlElement weekDay = BaselineConverter.addElement(weekDays, "WeekDay");
				BaselineConverter.writeElement(weekDay, "DayType", day.getDayType());
				BaselineConverter.writeElement(weekDay, "DayWorking", day.getDayWorking());
				// Only a working day lists its times.
				if (day.getDayWorking() && day.getWorkingTimeStore().size() > 0)
				{
					// Times kept on a non-working day are not written, so they are lost when the
					// file is read back.
					XmlElement times = BaselineConverter.addElement(weekDay, "WorkingTimes");
					for (WorkingTime time : day.getWorkingTimeStore())
					{
						XmlElement workingTime = BaselineConverter.addElement(times, "WorkingTime");
						// Only the time of day is written, as HH:mm:ss, the form CalendarXmlReader
						// parses; the date part is dropped.
						BaselineConverter.writeElement(workingTime, "FromTime", time.getFromTimeRaw(), "HH:mm:ss");
						BaselineConverter.writeElement(workingTime, "ToTime", time.getToTimeRaw(), "HH:mm:ss");
					}
				}
			}
		}

		if (calendar.getExceptionStore() != null && calendar.getExceptionStore().size() > 0)
		{
			XmlElement exceptions = BaselineConverter.addElement(element, "Exceptions");
			int i = 0;
			for (CalendarException exception : calendar.getExceptionStore())
			{
				// The index passed is the exception's 0-based position in the store.
				exceptionWriter.write(exception, BaselineConverter.addElement(exceptions, "Exception"), i++);
			}
		}
	}
}
