/*
 * Implements the Calendar contract by passing every date-part query (era, year, month, day of
 * month, day of week) to a GregorianCalendarHelper built with the Thai Buddhist era table. Only
 * the year setting and copying are handled here. The year starts at the -1 sentinel inherited from
 * Calendar and is filled in on first read.
 */
package com.aspose.tasks.private_.ms.System.Globalization;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.calendars.CalendarData;
import com.aspose.tasks.private_.calendars.GregorianCalendarHelper;
import com.aspose.tasks.private_.ms.System.DateTime;

public class BuddhistCalendar extends Calendar {
    public static int minEra = 1;

    /**
     * The helper receives this calendar as well as the era table, and both getEras and the upper
     * bound in setYear come from it.
     */
    GregorianCalendarHelper arithmetic = new GregorianCalendarHelper(this, CalendarData.getThaiBuddhistEraInfo());

    @Override
    public int[] getEras() {
        return arithmetic.getEras();
    }

    @Override
    public DateTime getMaxDate() {
        return DateTime.MaxValue.Clone();
    }

    @Override
    public DateTime getMinDate() {
        return DateTime.MinValue.Clone();
    }

    @Override
    public int getYear() {
        if (year == -1) year = 2572;
        return year;
    }

    @Override
    public void setYear(int value) {
        checkReadOnly();
        // The read-only check runs before the range check, so a frozen calendar throws
        // InvalidOperationException even for an out-of-range value.
        if (value < 99 || value > arithmetic.getMaxYear())
            throw new ArgumentOutOfRangeException("year");
        year = value;
    }

    @Override
    public int getDayOfMonth(DateTime time) {
        return arithmetic.getDayOfMonth(time);
    }

    @Override
    public int getDayOfWeek(DateTime time) {
        return arithmetic.getDayOfWeek(time);
    }

    @Override
    public int getEra(DateTime time) {
        return arithmetic.getEra(time);
    }

    @Override
    public int getMonth(DateTime time) {
        return arithmetic.getMonth(time);
    }

    @Override
    public int getYear(DateTime time) {
        return arithmetic.getYear(time);
    }

    @Override
    public Object deepClone() {
        // The copy goes through setYear, so the value from getYear (2572 if never set) is checked
        // against the 99 to getMaxYear range. The new instance starts out not read-only.
        BuddhistCalendar result = new BuddhistCalendar();
        result.setYear(getYear());
        return result;
    }
}
