/*
 * Implements Calendar by passing era, year, month, day and weekday lookups to a
 * GregorianCalendarHelper configured with the Japanese era table. It adds a fixed lower date bound
 * and a year setting that defaults to 99 on first read and is range-checked on write.
 */
package com.aspose.tasks.private_.ms.System.Globalization;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.calendars.CalendarData;
import com.aspose.tasks.private_.calendars.GregorianCalendarHelper;
import com.aspose.tasks.private_.ms.System.DateTime;

public class JapaneseCalendar extends Calendar {
    /**
     * This one shared static instance is returned directly by getMinDate, whereas getMaxDate
     * returns a fresh copy.
     */
    static final DateTime minDate = new DateTime(1912, 1, 1);
    GregorianCalendarHelper arithmetic = new GregorianCalendarHelper(this, CalendarData.getJapaneseEraInfo());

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
        return minDate;
    }

    @Override
    public int getYear() {
        if (year == -1) year = 99;
        return year;
    }

    @Override
    public void setYear(int value) {
        checkReadOnly();
        if (value < 99 || value > arithmetic.getMaxYear())
            throw new ArgumentOutOfRangeException("year");
        year  = value;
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
        JapaneseCalendar result = new JapaneseCalendar();
        // Copying through setYear reapplies the read-only and range checks. The default 99 sits at
        // the lower edge of the accepted range, so an unset source still copies.
        result.setYear(getYear());
        return result;
    }
}
