package com.aspose.tasks.private_.ms.System;

import java.time.LocalDateTime;

/**
 * A point in time as the document writers keep it (creation and modification dates); MIN_VALUE
 * stands for "no date".
 */
public class Duration extends DateTime
{
    /**
     * Tick 0 with kind 0; equal in value to EMPTY, EMPTY_VALUE, ZERO, minDate and unset below.
     */
    public static final Duration MIN_VALUE = new Duration(0L, 0);

    public Duration(long ticks, int kind)
    {
        super(ticks, kind);
    }

    /**
     * The time now, in the local time zone.
     */
    public static Duration now()
    {
        // Kind 2 marks a local time; toUniversalTime and toLocalTime test for it.
        return new Duration(toTicks(LocalDateTime.now()), 2);
    }

    /**
     * The same instant as a UTC time; UTC and unspecified times are taken as they are.
     */
    public Duration toUniversalTime()
    {
        // Only a local value (kind 2) is shifted; any other kind is relabelled UTC with its ticks
        // unchanged.
        return kind == 2 ? new Duration(toUtcTicks(), 1) : new Duration(ticks, 1);
    }

    /**
     * The same instant as a local time; local and unspecified times are taken as they are.
     */
    public Duration toLocalTime()
    {
        // Only a UTC value (kind 1) is shifted; local and unspecified values are copied as they
        // are.
        if (kind != 1)
        {
            return new Duration(ticks, kind);
        }
        // floorDiv rounds toward negative infinity, so times before EPOCH_TICKS still land on the
        // whole second at or before them.
        java.time.Instant instant = java.time.Instant.ofEpochSecond(Math.floorDiv(ticks - EPOCH_TICKS, 10000000L));
        // The offset in force at that instant, so daylight saving at that date is taken into
        // account.
        int offsetSeconds = java.time.ZoneId.systemDefault().getRules().getOffset(instant).getTotalSeconds();
        // Clamped to 0..MAX_TICKS so a shift near either end stays in range; e.g. an offset of
        // 3600 s adds 36,000,000,000 ticks.
        return new Duration(Math.max(0, Math.min(MAX_TICKS, ticks + offsetSeconds * 10000000L)), 2);
    }

    @Override
    public Duration Clone()
    {
        return new Duration(ticks, kind);
    }

    public static final Duration EMPTY = new Duration(0L, 0);
    public static final Duration EMPTY_VALUE = new Duration(0L, 0);
    public static final Duration ZERO = new Duration(0L, 0);
    public static final Duration minDate = new Duration(0L, 0);
    public static final Duration unset = new Duration(0L, 0);
    /**
     * MAX_VALUE, MAX and UNDEFINED_VALUE all hold MAX_TICKS with kind 0.
     */
    public static final Duration MAX_VALUE = new Duration(MAX_TICKS, 0);
    public static final Duration MAX = new Duration(MAX_TICKS, 0);
    /** The "NA" date of project files, kept as the largest date. */
    public static final Duration UNDEFINED_VALUE = new Duration(MAX_TICKS, 0);

    public Duration()
    {
    }

    public Duration(long ticks)
    {
        super(ticks, 0);
    }

    public Duration(int year, int month, int day)
    {
        super(year, month, day);
    }

    public Duration(int year, int month, int day, int hour, int minute, int second)
    {
        super(year, month, day, hour, minute, second);
    }

    public Duration(int year, int month, int day, int hour, int minute, int second, int millisecond)
    {
        super(year, month, day, hour, minute, second, millisecond);
    }

    /**
     * Today at midnight, local time.
     */
    public static Duration today()
    {
        return now().getDate();
    }

    /**
     * The same moment as a Duration.
     */
    public static Duration valueOf(DateTime value)
    {
        return of(value);
    }

    static Duration of(DateTime value)
    {
        // Copies ticks and kind, so the result is a separate object even when value is already a
        // Duration.
        return new Duration(value.getTicks(), value.getKind());
    }

    /**
     * A copy of this moment, as the change handler passes it on to setters.
     */
    public Duration toSpan()
    {
        // A new object, so a setter that keeps it shares no state with this one.
        return copy();
    }

    @Override
    public Duration copy()
    {
        return new Duration(ticks, kind);
    }

    @Override
    public Duration cloneValue()
    {
        return copy();
    }

    @Override
    public Duration deepClone()
    {
        return copy();
    }

    @Override
    public Duration getValue()
    {
        return copy();
    }

    @Override
    public Duration toValue()
    {
        return copy();
    }

    @Override
    public Duration addDays(double days)
    {
        // super returns a plain DateTime; of wraps it again so callers keep the Duration type.
        return of(super.addDays(days));
    }

    @Override
    public Duration add(double days)
    {
        // Same as addDays: the double counts days, not ticks.
        return of(super.addDays(days));
    }

    @Override
    public Duration add(DurationSpan span)
    {
        return of(super.add(span));
    }

    @Override
    public Duration addHours(double hours)
    {
        return of(super.addHours(hours));
    }

    @Override
    public Duration addMinutes(double minutes)
    {
        return of(super.addMinutes(minutes));
    }

    @Override
    public Duration addSeconds(double seconds)
    {
        return of(super.addSeconds(seconds));
    }

    @Override
    public Duration addMonths(int months)
    {
        return of(super.addMonths(months));
    }

    @Override
    public Duration getDate()
    {
        return of(super.getDate());
    }

    @Override
    public Duration getDatePart()
    {
        return getDate();
    }

    @Override
    public Duration datePart()
    {
        return getDate();
    }

    @Override
    public Duration normalize()
    {
        return of(super.normalize());
    }

    public static Duration fromDate(java.util.Date value)
    {
        return of(DateTime.fromDate(value));
    }

    public static Duration from(java.util.Date value)
    {
        return fromDate(value);
    }

    public static Duration fromJavaDate(java.util.Date value)
    {
        return fromDate(value);
    }

    public static Duration parse(String text)
    {
        return of(DateTime.parse(text));
    }

    @Override
    public Duration addTicks(long value)
    {
        return of(super.addTicks(value));
    }

    public Duration subtract(DurationSpan span)
    {
        // The kind of this value is kept; only the ticks change.
        return new Duration(ticks - span.getTicks(), kind);
    }

    public static Duration sum(DateTime date, DurationSpan span)
    {
        // The result takes the kind of date.
        return new Duration(date.getTicks() + span.getTicks(), date.getKind());
    }

    public static Duration add(DateTime date, DurationSpan span)
    {
        return sum(date, span);
    }

    public static DurationSpan subtract(DateTime a, DateTime b)
    {
        // The span is a minus b, negative when a is earlier; the kinds are not compared.
        return new DurationSpan(a.getTicks() - b.getTicks());
    }
}
