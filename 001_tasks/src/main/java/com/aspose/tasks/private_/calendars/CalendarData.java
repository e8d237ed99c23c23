package com.aspose.tasks.private_.calendars;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;

/**
 * Tables of the non-Gregorian calendars: the era tables of the Thai Buddhist and Japanese
 * calendars and the year table of the Umm al-Qura Hijri calendar.
 */
public final class CalendarData {
    private static final int MAX_YEAR = 9999;
    /** Days from 0001-01-01 to 1970-01-01. */
    private static final long EPOCH_DAYS = 719162L;
    private static final int FIRST_HIJRI_YEAR = 1318;
    private static final int LAST_HIJRI_YEAR = 1451;

    private CalendarData() {
    }

    public static GregorianCalendarHelper.EraInfo[] getThaiBuddhistEraInfo() {
        // The offset -543 adds 543, so 2024 is 2567. Years run from 544 to 10542, Gregorian 1 to
        // 9999.
        return new GregorianCalendarHelper.EraInfo[] {
            new GregorianCalendarHelper.EraInfo(1, 1, 1, 1, -543, 544, MAX_YEAR + 543),
        };
    }

    /** The eras Meiji (1) to Reiwa (5), newest first. */
    public static GregorianCalendarHelper.EraInfo[] getJapaneseEraInfo() {
        // The offset is the year before the era starts: Reiwa begins in 2019 with offset 2018, so
        // 2019 is year 1. The last year runs up to the next era's start: Heisei gives 2019 - 1988
        // = 31.
        return new GregorianCalendarHelper.EraInfo[] {
            new GregorianCalendarHelper.EraInfo(5, 2019, 5, 1, 2018, 1, MAX_YEAR - 2018),
            new GregorianCalendarHelper.EraInfo(4, 1989, 1, 8, 1988, 1, 2019 - 1988),
            new GregorianCalendarHelper.EraInfo(3, 1926, 12, 25, 1925, 1, 1989 - 1925),
            new GregorianCalendarHelper.EraInfo(2, 1912, 7, 30, 1911, 1, 1926 - 1911),
            new GregorianCalendarHelper.EraInfo(1, 1868, 1, 1, 1867, 1, 1912 - 1867),
        };
    }

    /**
     * One row per Hijri year from 1318: [0] the month lengths (bit m-1 set for a 30-day month m,
     * clear for 29 days), [1..3] the Gregorian year, month and day the year starts on. The rows
     * come from the Umm al-Qura data of java.time's Hijrah chronology.
     */
    public static int[][] getHijriYearInfo() {
        // 1318 to 1451 inclusive gives 134 rows.
        int[][] table = new int[LAST_HIJRI_YEAR - FIRST_HIJRI_YEAR + 1][];
        for (int y = FIRST_HIJRI_YEAR; y <= LAST_HIJRI_YEAR; y++) {
            int bits = 0;
            for (int m = 1; m <= 12; m++) {
                // HijrahDate.of throws outside the chronology's supported range, so both year
                // bounds must stay inside it.
                if (HijrahDate.of(y, m, 1).lengthOfMonth() == 30)
                    bits |= 1 << (m - 1);
            }
            // The conversion goes through the epoch day, which gives the Gregorian date of 1
            // Muharram.
            LocalDate start = LocalDate.from(HijrahDate.of(y, 1, 1));
            table[y - FIRST_HIJRI_YEAR] = new int[] {bits, start.getYear(), start.getMonthValue(), start.getDayOfMonth()};
        }
        return table;
    }

    /**
     * The day number of a Gregorian date, counted from 0001-01-01 (day 0).
     */
    public static long getAbsoluteDate(int year, int month, int day) {
        // 0001-01-01 gives 0 and 1970-01-01 gives 719162. An invalid date, such as February 30,
        // throws.
        return LocalDate.of(year, month, day).toEpochDay() + EPOCH_DAYS;
    }
}
