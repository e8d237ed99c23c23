/*
 * Writes one calendar's fields into the given XML element: the base-calendar reference, a personal
 * flag, the name, ids and type, then the work week and the exceptions. A derived calendar writes
 * its base calendar's week and exceptions instead of its own. Both of those paths end in
 * writeWorkTimes, which turns each working-time span into a WorkTime element with a rounded start
 * and finish. The index argument is not read here.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.EnumFormatter;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.ObjectList;

class CalendarWriter implements FieldWriter {
    @Override
    public void write(Object obj, XmlElement xml, int index) {
        Calendar calendar = Cast.to(obj, Calendar.class);

        // A derived calendar points to its base by uid. A base calendar still gets a
        // BaseCalendarObjectId element, but marked nil.
        if (!calendar.isBaseCalendar())
            XmlUtil.setValue(xml, "BaseCalendarObjectId", calendar.getBaseCalendar().getUid());
        else
            ValueFormatter.setNil(BaselineConverter.addElement(xml, "BaseCalendarObjectId"));

        // Only a calendar tied to a resource gets IsPersonal, and it is then always true. The same
        // null test picks Resource or Global as the Type below.
        if (null != calendar.getResource())
            BaselineConverter.setValue(xml, "IsPersonal", ValueFormatter.formatFlag(true));

        XmlUtil.setValue(xml, "Name", calendar.getName());
        XmlUtil.setValue(xml, "ObjectId", calendar.getUid());
        ValueFormatter.setNil(BaselineConverter.addElement(xml, "ProjectObjectId"));
        XmlUtil.setValue(xml, "Type", (calendar.getResource() == null ? "Global" : "Resource"));

        // A derived calendar has no week or exception data of its own in the output: both sections
        // come from its base calendar.
        writeWorkWeek(xml, calendar.isBaseCalendar() ? calendar : calendar.getBaseCalendar());
        writeExceptions(xml, calendar.isBaseCalendar() ? calendar : calendar.getBaseCalendar());
    }

    private void writeWorkWeek(XmlElement parentXml, Calendar calendar) {
        XmlElement weekDayListXml = XmlUtil.addElement(parentXml, "StandardWorkWeek");
        // Day type 0 is skipped. Every other day type produces one StandardWorkHours entry, named
        // through the DayType enum.
        for (WeekDay weekDays : calendar.getWeekDayStore())
            if (weekDays.getDayType() != 0)
                writeWorkHours(weekDayListXml, weekDays);
    }

    private void writeWorkHours(XmlElement parentXml, WeekDay weekDays) {
        XmlElement daySchedule = XmlUtil.addElement(parentXml, "StandardWorkHours");
        BaselineConverter.setValue(daySchedule, "DayOfWeek", EnumFormatter.getEnumName(DayType.class, weekDays.getDayType()));
        writeWorkTimes(daySchedule, weekDays.getWorkingTimesRaw());
    }

    private void writeExceptions(XmlElement parentXml, Calendar calendar) {
        // A null or empty exception store adds no HolidayOrExceptions element at all.
        if (null == calendar.getExceptionStore() || calendar.getExceptionStore().size() == 0) return;
        XmlElement exceptionListXml = XmlUtil.addElement(parentXml, "HolidayOrExceptions");
        for (CalendarException exc : calendar.getExceptionStore()) {
            XmlElement exceptionXml = XmlUtil.addElement(exceptionListXml, "HolidayOrException");
            // Only the exception's from date is written, as text. Its working times follow as
            // WorkTime children.
            XmlUtil.setValue(exceptionXml, "Date", exc.getFromDateRaw().toText());
            writeWorkTimes(exceptionXml, exc.getWorkingTimesRaw());
        }
        if (calendar.getExceptionStore().size() == 0)
            XmlUtil.addElement(parentXml, "HolidayOrException");
    }

    private void writeWorkTimes(XmlElement parentXml, ObjectList<WorkingTime> workHours) {
        for (WorkingTime hours : workHours) {
            XmlElement workTime = XmlUtil.addElement(parentXml, "WorkTime");
            BaselineConverter.setValue(workTime, "Start", roundStart(hours.getFromTimeRaw().getTimeOfDay()).toString());
            BaselineConverter.setValue(workTime, "Finish", roundEnd(hours.getToTimeRaw().getTimeOfDay()).toString());
        }
        // A day or exception with no working times still gets one WorkTime element, set to nil.
        if (workHours.size() == 0)
            ValueFormatter.setNil(BaselineConverter.addElement(parentXml, "WorkTime"));
    }

    // Keeps whole and half hours, any other minute value becomes zero.
    private DurationSpan roundStart(DurationSpan dt) {
        // For example, 8:30 stays 8:30 and 8:45 becomes 8:00. Seconds are always dropped.
        int min = ((dt.getMinutes() == 0
                || dt.getMinutes() == 30)
                ? dt.getMinutes()
                : 0);
        return new DurationSpan(dt.getHours(), min, 0);
    }

    // Whole and half hours are moved one minute back, any other minute value becomes zero.
    private DurationSpan roundEnd(DurationSpan dt) {
        // The end-of-day span is written as 23:59. For other values, 17:30 becomes 17:29 and 17:15
        // becomes 17:00.
        if (DurationSpan.isEqual(dt, DurationSpan.END_OF_DAY))
            return new DurationSpan(23, 59, 0);
        int min = ((dt.getMinutes() == 0 || dt.getMinutes() == 30)
                ? dt.getMinutes() - 1
                : 0);
        return new DurationSpan(dt.getHours(), min, 0);
    }

    /** The project XML helpers, under the name the writes above use. */
    private static final class XmlUtil extends BaselineConverter {
    }
}
