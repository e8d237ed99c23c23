package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.ms.lang.Struct;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * A date and time (a .NET DateTime): ticks of 100 ns since 0001-01-01 00:00 in the proleptic
 * Gregorian calendar, with a kind (0 unspecified, 1 UTC, 2 local).
 */
public class DateTime extends Struct<DateTime> implements Comparable<DateTime>
{
    /**
     * The last tick of 9999-12-31, one tick before the year 10000.
     */
    static final long MAX_TICKS = 3155378975999999999L;
    /**
     * The tick count at 1970-01-01 00:00; it links ticks to the epoch seconds of java.time.
     */
    static final long EPOCH_TICKS = 621355968000000000L;

    /**
     * These instances are shared. Never pass one as the target of copyTo, setTo, cloneTo, assign
     * or setValue, because that changes it for every user.
     */
    public static final DateTime MinValue = new DateTime(0L);
    public static final DateTime MaxValue = new DateTime(MAX_TICKS);

    protected long ticks;
    protected int kind;

    /**
     * Leaves ticks and kind at 0, which is MinValue of unspecified kind.
     */
    public DateTime()
    {
    }

    public DateTime(long ticks)
    {
        this(ticks, 0);
    }

    public DateTime(long ticks, int kind)
    {
        // Every arithmetic method builds its result through this constructor, so a result before
        // year 1 or after 9999 throws here.
        if (ticks < 0 || ticks > MAX_TICKS)
        {
            throw new ArgumentOutOfRangeException("ticks", "Ticks must be between DateTime.MinValue.Ticks and DateTime.MaxValue.Ticks.");
        }
        this.ticks = ticks;
        this.kind = kind;
    }

    public DateTime(int year, int month, int day)
    {
        this(year, month, day, 0, 0, 0, 0);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second)
    {
        this(year, month, day, hour, minute, second, 0);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond)
    {
        if (year < 1 || year > 9999)
        {
            throw new ArgumentOutOfRangeException("year");
        }
        // The kind stays 0. LocalDateTime.of throws DateTimeException for an out-of-range field,
        // including a millisecond above 999.
        LocalDateTime t = LocalDateTime.of(year, month, day, hour, minute, second, millisecond * 1000000);
        this.ticks = toTicks(t);
    }

    static long toTicks(LocalDateTime t)
    {
        // 2000-01-01 00:00 gives 621355968000000000 + 946684800 * 10^7 = 630822816000000000;
        // precision below 100 ns is dropped.
        return EPOCH_TICKS + t.toEpochSecond(ZoneOffset.UTC) * 10000000L + t.getNano() / 100;
    }

    LocalDateTime toLocalDateTime()
    {
        long rel = ticks - EPOCH_TICKS;
        // floorDiv and floorMod keep nanos non-negative before 1970: rel -1 gives seconds -1 and
        // nanos 999999900.
        long seconds = Math.floorDiv(rel, 10000000L);
        int nanos = (int) Math.floorMod(rel, 10000000L) * 100;
        return LocalDateTime.ofEpochSecond(seconds, nanos, ZoneOffset.UTC);
    }

    public long getTicks()
    {
        return ticks;
    }

    public int getKind()
    {
        return kind;
    }

    public int getYear()
    {
        return toLocalDateTime().getYear();
    }

    public int getMonth()
    {
        return toLocalDateTime().getMonthValue();
    }

    public int getDay()
    {
        return toLocalDateTime().getDayOfMonth();
    }

    /**
     * The day of the week, 0 for Sunday.
     */
    public int getDayOfWeek()
    {
        // Day 0, 0001-01-01, is a Monday, hence the +1. Ticks are never negative, so the result is
        // always 0 to 6.
        return (int) ((ticks / DurationSpan.TICKS_PER_DAY + 1) % 7);
    }

    public DateTime addDays(double days)
    {
        // Days are rounded to whole ticks, and the kind is carried over.
        return new DateTime(ticks + Math.round(days * DurationSpan.TICKS_PER_DAY), kind);
    }

    public DurationSpan subtract(DateTime other)
    {
        return new DurationSpan(ticks - other.ticks);
    }

    /**
     * Milliseconds since 1970-01-01 of this time read as UTC (local times converted first).
     */
    public long toEpochMillis()
    {
        // Only kind 2 is shifted; unspecified kind is read as UTC.
        long utc = kind == 2 ? toUtcTicks() : ticks;
        return Math.floorDiv(utc - EPOCH_TICKS, DurationSpan.TICKS_PER_MILLISECOND);
    }

    long toUtcTicks()
    {
        LocalDateTime local = toLocalDateTime();
        // The offset of the system default zone at this wall-clock time.
        int offsetSeconds = ZoneId.systemDefault().getRules().getOffset(local).getTotalSeconds();
        // Clamping keeps the result in range: 0001-01-01 01:00 local at UTC+2 gives 0 instead of a
        // negative tick count.
        return Math.max(0, Math.min(MAX_TICKS, ticks - offsetSeconds * 10000000L));
    }

    /**
     * Formats with a .NET custom or standard date pattern; "s" is the sortable
     * yyyy-MM-ddTHH:mm:ss form.
     */
    public String toString(String format)
    {
        // Any other pattern goes to DateTimeFormatter.ofPattern unchanged, so its letters take
        // their Java meanings; an invalid pattern throws IllegalArgumentException.
        String pattern = "s".equals(format) ? "yyyy-MM-dd'T'HH:mm:ss" : format;
        return toLocalDateTime().format(DateTimeFormatter.ofPattern(pattern));
    }

    @Override
    public String toString()
    {
        return toString("yyyy-MM-dd HH:mm:ss");
    }

    public int compareTo(DateTime other)
    {
        // Kind is ignored in compareTo, equals and hashCode, so UTC and local values with the same
        // ticks are equal.
        return Long.compare(ticks, other.ticks);
    }

    public static boolean areEqual(DateTime a, DateTime b)
    {
        return a.ticks == b.ticks;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof DateTime && ((DateTime) obj).ticks == ticks;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(ticks);
    }

    // ---- value copies (a .NET struct is copied on assignment) ----

    public static final DateTime EMPTY = new DateTime(0L);
    /**
     * Each constant is a separate instance with ticks 0; the same rule as for MinValue applies.
     */
    public static final DateTime MIN_VALUE = new DateTime(0L);
    public static final DateTime NONE = new DateTime(0L);
    public static final DateTime UNSET = new DateTime(0L);
    public static final DateTime ZERO = new DateTime(0L);
    public static final DateTime minValue = new DateTime(0L);
    public static final DateTime zero = new DateTime(0L);

    /**
     * The time now, in the local time zone.
     */
    public static DateTime now()
    {
        // Local wall-clock time, marked kind 2.
        return new DateTime(toTicks(LocalDateTime.now()), 2);
    }

    public static DateTime getZero()
    {
        return new DateTime(0L);
    }

    public DateTime copy()
    {
        // Keeps the kind; getZero always gives kind 0.
        return new DateTime(ticks, kind);
    }

    public DateTime cloneValue()
    {
        return copy();
    }

    public DateTime deepClone()
    {
        return copy();
    }

    public DateTime getValue()
    {
        return copy();
    }

    public DateTime toValue()
    {
        return copy();
    }

    public DateTime toDateTime()
    {
        return new DateTime(ticks, kind);
    }

    /**
     * Writes this value into target (the other copy methods below do the same).
     */
    public void copyTo(DateTime target)
    {
        target.ticks = ticks;
        target.kind = kind;
    }

    public void setTo(DateTime target)
    {
        copyTo(target);
    }

    public void cloneTo(DateTime target)
    {
        copyTo(target);
    }

    /**
     * Takes the value of source.
     */
    public void assign(DateTime source)
    {
        source.copyTo(this);
    }

    public void setValue(DateTime source)
    {
        source.copyTo(this);
    }

    // ---- arithmetic and parts ----

    public DateTime add(double days)
    {
        return addDays(days);
    }

    public DateTime add(DurationSpan span)
    {
        return new DateTime(ticks + span.getTicks(), kind);
    }

    public DateTime addHours(double hours)
    {
        // 36000000000 ticks is one hour (3600 s times 10^7).
        return new DateTime(ticks + Math.round(hours * 36000000000L), kind);
    }

    public DateTime addMinutes(double minutes)
    {
        // 600000000 ticks is one minute.
        return new DateTime(ticks + Math.round(minutes * 600000000L), kind);
    }

    public DateTime addSeconds(double seconds)
    {
        return new DateTime(ticks + Math.round(seconds * 10000000L), kind);
    }

    public DateTime addMonths(int months)
    {
        // plusMonths clamps to the end of the month: Jan 31 plus one month gives Feb 28 or 29.
        return new DateTime(toTicks(toLocalDateTime().plusMonths(months)), kind);
    }

    public DateTime getDate()
    {
        // Ticks are never negative, so % cuts off the time of day without going below the day
        // start.
        return new DateTime(ticks - ticks % DurationSpan.TICKS_PER_DAY, kind);
    }

    public DateTime getDatePart()
    {
        return getDate();
    }

    public DateTime datePart()
    {
        return getDate();
    }

    public DurationSpan getTimeOfDay()
    {
        return new DurationSpan(ticks % DurationSpan.TICKS_PER_DAY);
    }

    public int getHour()
    {
        return toLocalDateTime().getHour();
    }

    public int getMinute()
    {
        return toLocalDateTime().getMinute();
    }

    public int getSecond()
    {
        return toLocalDateTime().getSecond();
    }

    public int getMillisecond()
    {
        // Truncated to whole milliseconds.
        return toLocalDateTime().getNano() / 1000000;
    }

    /**
     * Cut to whole minutes, the precision project files keep.
     */
    public DateTime normalize()
    {
        // Seconds and smaller units are dropped, not rounded: 10:15:59 gives 10:15:00.
        return new DateTime(ticks - ticks % 600000000L, kind);
    }

    public static int daysInMonth(int year, int month)
    {
        // A month outside 1 to 12 throws DateTimeException.
        return java.time.YearMonth.of(year, month).lengthOfMonth();
    }

    // ---- java.util.Date, OLE and file values ----

    /**
     * The wall-clock time of a java.util.Date in the local time zone.
     */
    public static DateTime fromDate(java.util.Date value)
    {
        if (value == null)
        {
            // Null gives MinValue instead of throwing.
            return new DateTime(0L);
        }
        // Local wall-clock time, but marked kind 0.
        return new DateTime(toTicks(LocalDateTime.ofInstant(value.toInstant(), ZoneId.systemDefault())), 0);
    }

    public static DateTime from(java.util.Date value)
    {
        return fromDate(value);
    }

    public static DateTime fromJavaDate(java.util.Date value)
    {
        return fromDate(value);
    }

    /**
     * The java.util.Date of this wall-clock time in the local time zone.
     */
    public java.util.Date toDate()
    {
        // In a daylight-saving gap, atZone moves the time later by the length of the gap; in an
        // overlap it takes the earlier offset.
        return java.util.Date.from(toLocalDateTime().atZone(ZoneId.systemDefault()).toInstant());
    }

    public java.util.Date toJavaDate()
    {
        return toDate();
    }

    public static java.util.Date toDate(DateTime value)
    {
        return value.toDate();
    }

    public static java.util.Date toJavaDate(DateTime value)
    {
        return value.toDate();
    }

    /**
     * Days since 1899-12-30 with the time as fraction (an OLE automation date).
     */
    public double toOADate()
    {
        // 1900-01-01 00:00 gives 2.0, and noon on that day gives 2.5.
        return (ticks - 599264352000000000L) / (double) DurationSpan.TICKS_PER_DAY;
    }

    public double toDoubleValue()
    {
        return toOADate();
    }

    /**
     * The packed value of project files: days since 1983-12-31 in the high word and tenths of a
     * minute in the low word; a time of day alone (before 1984) gives only the tenths; no date
     * gives -1.
     */
    public int getRawValue()
    {
        if (ticks == 0)
        {
            return -1;
        }
        // 60000000 ticks is 6 s, a tenth of a minute; a day holds 0 to 14399 tenths.
        int tenths = (int) ((ticks % DurationSpan.TICKS_PER_DAY) / 60000000L);
        // Division truncates toward zero, so a time less than a day before the base gives 0 days,
        // not -1.
        long days = (ticks - 625772736000000000L) / DurationSpan.TICKS_PER_DAY;
        // Days go in the high 16 bits: one day past the base at 00:01 gives (1 << 16) | 10 =
        // 65546. More than 32767 days gives a negative int.
        return days < 0 ? tenths : (int) (days << 16) | tenths;
    }

    public static DateTime parse(String text)
    {
        // Takes ISO local text with a T or space separator; other text, offsets or zones throw
        // DateTimeParseException.
        return new DateTime(toTicks(LocalDateTime.parse(text.trim().replace(' ', 'T'))), 0);
    }

    // ---- text ----

    public String format(String pattern)
    {
        return toString(pattern);
    }

    public String format(String pattern, com.aspose.tasks.private_.ms.System.Globalization.CultureInfo culture)
    {
        // dddd must be replaced before ddd; in the other order, dddd would become EEEd.
        String p = pattern.replace("dddd", "EEEE").replace("ddd", "EEE");
        return toLocalDateTime().format(DateTimeFormatter.ofPattern(p, culture.getLocale()));
    }

    /**
     * The short date, e.g. 2024-05-31.
     */
    public String formatDate()
    {
        return toString("yyyy-MM-dd");
    }

    /**
     * The XML form, yyyy-MM-ddTHH:mm:ss.
     */
    public String toText()
    {
        return toString("s");
    }

    // ---- comparisons ----

    public static boolean isEqual(DateTime a, DateTime b)
    {
        return a.ticks == b.ticks;
    }

    public static boolean isSame(DateTime a, DateTime b)
    {
        return a.ticks == b.ticks;
    }

    public static boolean isSet(DateTime a, DateTime b)
    {
        return a.ticks == b.ticks;
    }

    /**
     * Compares whole day numbers and ignores kind.
     */
    public static boolean sameDay(DateTime a, DateTime b)
    {
        return a.ticks / DurationSpan.TICKS_PER_DAY == b.ticks / DurationSpan.TICKS_PER_DAY;
    }

    public static boolean notEqual(DateTime a, DateTime b)
    {
        return a.ticks != b.ticks;
    }

    public static boolean notEquals(DateTime a, DateTime b)
    {
        return a.ticks != b.ticks;
    }

    public static boolean isPresent(DateTime a, DateTime b)
    {
        // True when the two values differ.
        return a.ticks != b.ticks;
    }

    public static boolean lessThan(DateTime a, DateTime b)
    {
        return a.ticks < b.ticks;
    }

    public static boolean isLess(DateTime a, DateTime b)
    {
        return a.ticks < b.ticks;
    }

    public static boolean isLessThan(DateTime a, DateTime b)
    {
        return a.ticks < b.ticks;
    }

    public static boolean isBefore(DateTime a, DateTime b)
    {
        return a.ticks < b.ticks;
    }

    public static boolean lessOrEqual(DateTime a, DateTime b)
    {
        return a.ticks <= b.ticks;
    }

    public static boolean lessThanOrEqual(DateTime a, DateTime b)
    {
        return a.ticks <= b.ticks;
    }

    public static boolean isLessOrEqual(DateTime a, DateTime b)
    {
        return a.ticks <= b.ticks;
    }

    public static boolean isLessThanOrEqual(DateTime a, DateTime b)
    {
        return a.ticks <= b.ticks;
    }

    public static boolean isBeforeOrEqual(DateTime a, DateTime b)
    {
        return a.ticks <= b.ticks;
    }

    public static boolean isOnOrAfter(DateTime a, DateTime b)
    {
        return a.ticks >= b.ticks;
    }

    public static boolean isOnOrBefore(DateTime a, DateTime b)
    {
        return a.ticks <= b.ticks;
    }

    public static boolean greaterThan(DateTime a, DateTime b)
    {
        return a.ticks > b.ticks;
    }

    public static boolean isGreater(DateTime a, DateTime b)
    {
        return a.ticks > b.ticks;
    }

    public static boolean isGreaterThan(DateTime a, DateTime b)
    {
        return a.ticks > b.ticks;
    }

    public static boolean isAfter(DateTime a, DateTime b)
    {
        return a.ticks > b.ticks;
    }

    public static boolean greaterOrEqual(DateTime a, DateTime b)
    {
        return a.ticks >= b.ticks;
    }

    public static boolean isGreaterOrEqual(DateTime a, DateTime b)
    {
        return a.ticks >= b.ticks;
    }

    public static boolean isAfterOrSame(DateTime a, DateTime b)
    {
        return a.ticks >= b.ticks;
    }

    public static DurationSpan difference(DateTime a, DateTime b)
    {
        return new DurationSpan(a.ticks - b.ticks);
    }

    public static DurationSpan op_Subtraction(DateTime a, DateTime b)
    {
        return new DurationSpan(a.ticks - b.ticks);
    }

    public DateTime addTicks(long value)
    {
        // A sum outside 0 to MAX_TICKS, even one that wrapped past Long.MAX_VALUE, throws in the
        // constructor.
        return new DateTime(ticks + value, kind);
    }

    public DurationSpan subtractDate(DateTime other)
    {
        return new DurationSpan(ticks - other.ticks);
    }
}
