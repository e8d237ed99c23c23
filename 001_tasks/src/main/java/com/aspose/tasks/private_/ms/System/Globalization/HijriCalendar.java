/*
 * Converts DateTime values to a Hijri year, month and day using a precomputed table with one row
 * per Hijri year, where row 0 is year 1318. Each date-part query first checks that the value lies
 * between minDate and maxDate. It then finds the row whose Gregorian start is the last one not
 * after the date and walks that row's month-length bits to split the remaining days into a month
 * and a day. The reverse path turns Hijri parts back into a Gregorian date by summing month
 * lengths from the row's start.
 */
package com.aspose.tasks.private_.ms.System.Globalization;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.calendars.CalendarData;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.DurationSpan;

public class HijriCalendar extends Calendar {
    // per year: [0] month-length bits, [1..3] Gregorian year, month and day of the year's start
    private static final int[][] monthTable = CalendarData.getHijriYearInfo();

    static DateTime minDate = new DateTime(1900, 4, 30);

    /**
     * The upper bound is the 23:59:59.999 instant plus 9999 more ticks, so values slightly past
     * that instant still pass checkRange.
     */
    static DateTime maxDate = new DateTime(new DateTime(
                    2029, 5, 13, 23, 59, 59, 999).getTicks() + 9999L);

    @Override
    public int[] getEras() {
        return new int[] { 1 };
    }

    @Override
    public DateTime getMaxDate() {
        return maxDate;
    }

    @Override
    public DateTime getMinDate() {
        return minDate;
    }

    @Override
    public int getYear() {
        if (year == -1) year = 1451;
        return year;
    }

    @Override
    public void setYear(int value) {
        // The value 99 is accepted besides the 1318 to 1450 range. Unlike the Buddhist and
        // Japanese calendars, the range is checked before the read-only flag.
        if (value != 99 && (value < 1318 || value > 1450))
            throw new ArgumentOutOfRangeException("value");
        checkReadOnly();
        year = value;
    }

    @Override
    public int getDayOfMonth(DateTime time) {
        return getDatePart(time, 3);
    }

    @Override
    public int getDayOfWeek(DateTime time) {
        // Works on the raw tick count without checkRange, so unlike the other date parts it
        // accepts dates outside minDate to maxDate.
        return (int) ((time.getTicks() / 864000000000L) + 1) % 7;
    }

    @Override
    public int getEra(DateTime time) {
        checkRange(time.getTicks());
        return 1;
    }

    @Override
    public int getMonth(DateTime time) {
        return getDatePart(time, 2);
    }

    @Override
    public int getYear(DateTime time) {
        return getDatePart(time, 0);
    }

    @Override
    public Object deepClone() {
        HijriCalendar result = new HijriCalendar();
        result.year = year;
        return result;
    }

    static void checkRange(long time) {
        if (!((maxDate.getTicks() >= time) && (minDate.getTicks() <= time)))
            throw new ArgumentOutOfRangeException("time");
    }

    private static void fillDateParts(DateTime dt, int[] y, int[] m, int[] d) {
        // Estimates the row index from the distance to minDate. The loop then advances from the
        // next row until it reaches a year start that is not before dt.
        int i = (int) ((dt.getTicks() - minDate.getTicks()) / 864000000000L) / 355;
        while (dt.compareTo(fromParts(monthTable[++i])) > 0) ;

        // If the loop stopped on a later year start, step back one row so i is the year containing
        // dt. An exact match keeps i, because dt is then that year's first day.
        if (dt.compareTo(fromParts(monthTable[i])) != 0) i--;
        DurationSpan span = dt.subtract(fromParts(monthTable[i]));

        // Row 0 is Hijri year 1318, matching the lower bound in setYear.
        y[0] = i + 1318;
        m[0] = 1;
        d[0] = 1;

        double dd = span.getTotalDays();
        int trailer = monthTable[i][0];
        // each set bit marks a 30-day month, a clear bit a 29-day month
        int prevMonthLen = 29 + (trailer & 1);
        // Example: 40 days into a year whose first bit is 1 leaves 40-30=10 days and month 2.
        // Since 10 is below the next month's length, the day is 1+10=11.
        while (dd >= prevMonthLen) {
            dd -= prevMonthLen;
            trailer >>= 1;
            prevMonthLen = 29 + (trailer & 1);
            m[0]++;
        }
        d[0] += (int) dd;
    }

    private static void fillDateFromParts(int y, int m, int d,
                                          int[] outY, int[] outM, int[] outD) {
        // Counts days from the row's start: d-1 plus the lengths of months 1 to m-1. For m=3 and
        // d=5, with first bits 1 then 0, that is 4+30+29=63.
        int delta = d - 1;
        int i = y - 1318;
        DateTime dt = fromParts(monthTable[i]);
        int trailer = monthTable[i][0];
        for (int t = 1; t < m; t++) {
            delta += 29 + (trailer & 1);
            trailer >>= 1;
        }
        dt = dt.addDays(delta);
        outY[0] = dt.getYear();
        outM[0] = dt.getMonth();
        outD[0] = dt.getDay();
    }

    private static long toTicks(int y, int m, int d) {
        int [] hy = new int[1], hm = new int[1], hd = new int[1];
        fillDateFromParts(y, m, d, hy, hm, hd);
        return CalendarData.getAbsoluteDate(hy[0], hm[0], hd[0]);
    }

    /**
     * part selects 0 for the year, 1 for the day of year, 2 for the month and 3 for the day. The
     * one-element arrays act as out parameters for fillDateParts.
     */
    int getDatePart(DateTime time, int part) {
        int[] y = new int[1], m = new int[1], d = new int[1];
        checkRange(time.getTicks());
        fillDateParts(time, y, m, d);

        int outYear = y[0];
        int outMonth = m[0];
        int outDay = d[0];

        switch (part) {
            case 0:
                return outYear;

            case 1:
                // Day of year is the difference between the date's value and that of month 1, day
                // 1 of the same Hijri year, plus one, so the first day gives 1.
                return (int) (toTicks(outYear, outMonth, outDay) -
                        toTicks(outYear, 1, 1) + 1);

            case 2:
                return outMonth;

            case 3:
                return outDay;

            default:
                throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
        }
    }

    private static DateTime fromParts(int[] parts) {
        return new DateTime(parts[1], parts[2], parts[3]);
    }

}
