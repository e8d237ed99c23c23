package com.aspose.tasks.private_.calendars;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Globalization.Calendar;

/**
 * Date fields of calendars that count Gregorian days and months but number years by eras (Thai
 * Buddhist, Japanese): the era year is the Gregorian year minus the era's year offset.
 */
public class GregorianCalendarHelper {

    /**
     * One era: its number, the Gregorian date it starts on, the offset from Gregorian years, and
     * the range of its own years.
     */
    public static final class EraInfo {
        final int era;
        final long ticks;
        final int yearOffset;
        final int minEraYear;
        final int maxEraYear;

        public EraInfo(int era, int startYear, int startMonth, int startDay, int yearOffset,
                       int minEraYear, int maxEraYear) {
            this.era = era;
            // The start is kept as ticks so eraOf compares a single number.
            this.ticks = new DateTime(startYear, startMonth, startDay).getTicks();
            this.yearOffset = yearOffset;
            this.minEraYear = minEraYear;
            this.maxEraYear = maxEraYear;
        }
    }

    private final Calendar calendar;
    /** Newest era first. */
    private final EraInfo[] eras;

    public GregorianCalendarHelper(Calendar calendar, EraInfo[] eras) {
        this.calendar = calendar;
        // The array is kept as given, not copied; eraOf depends on its newest-first order.
        this.eras = eras;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /** The era numbers, newest first. */
    public int[] getEras() {
        int[] result = new int[eras.length];
        for (int i = 0; i < eras.length; i++)
            result[i] = eras[i].era;
        return result;
    }

    /** The last year of the newest era. */
    public int getMaxYear() {
        // eras must not be empty.
        return eras[0].maxEraYear;
    }

    private EraInfo eraOf(DateTime time) {
        long ticks = time.getTicks();
        // The first era whose start is not after the time wins. With Meiji listed first, every
        // later date would fall in Meiji.
        for (EraInfo info : eras) {
            if (ticks >= info.ticks)
                return info;
        }
        // Times before the oldest era's start fail, such as 1867 with the Japanese table.
        throw new ArgumentOutOfRangeException("time", "Time value was out of era range.");
    }

    public int getEra(DateTime time) {
        return eraOf(time).era;
    }

    public int getYear(DateTime time) {
        // 2020 in Reiwa (offset 2018) is year 2; with the Thai offset of -543 it is 2563.
        return time.getYear() - eraOf(time).yearOffset;
    }

    public int getMonth(DateTime time) {
        // Month, day and weekday stay Gregorian; only the year is shifted.
        return time.getMonth();
    }

    public int getDayOfMonth(DateTime time) {
        return time.getDay();
    }

    public int getDayOfWeek(DateTime time) {
        return time.getDayOfWeek();
    }
}
