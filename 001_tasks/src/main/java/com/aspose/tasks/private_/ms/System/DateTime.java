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
    static final long MAX_TICKS = 3155378975999999999L;
    static final long EPOCH_TICKS = 621355968000000000L;

    public static final DateTime MinValue = new DateTime(0L);
    public static final DateTime MaxValue = new DateTime(MAX_TICKS);

    protected long ticks;
    protected int kind;

    public DateTime()
    {
    }

    public DateTime(long ticks)
    {
        this(ticks, 0);
    }

    public DateTime(long ticks, int kind)
    {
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

    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond)
    {
        if (year < 1 || year > 9999)
        {
            throw new ArgumentOutOfRangeException("year");
        }
        LocalDateTime t = LocalDateTime.of(year, month, day, hour, minute, second, millisecond * 1000000);
        this.ticks = toTicks(t);
    }

    static long toTicks(LocalDateTime t)
    {
        return EPOCH_TICKS + t.toEpochSecond(ZoneOffset.UTC) * 10000000L + t.getNano() / 100;
    }

    LocalDateTime toLocalDateTime()
    {
        long rel = ticks - EPOCH_TICKS;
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
        return (int) ((ticks / DurationSpan.TICKS_PER_DAY + 1) % 7);
    }

    public DateTime addDays(double days)
    {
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
        long utc = kind == 2 ? toUtcTicks() : ticks;
        return Math.floorDiv(utc - EPOCH_TICKS, DurationSpan.TICKS_PER_MILLISECOND);
    }

    long toUtcTicks()
    {
        LocalDateTime local = toLocalDateTime();
        int offsetSeconds = ZoneId.systemDefault().getRules().getOffset(local).getTotalSeconds();
        return Math.max(0, Math.min(MAX_TICKS, ticks - offsetSeconds * 10000000L));
    }

    /**
     * Formats with a .NET custom or standard date pattern; "s" is the sortable
     * yyyy-MM-ddTHH:mm:ss form.
     */
    public String toString(String format)
    {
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
}
