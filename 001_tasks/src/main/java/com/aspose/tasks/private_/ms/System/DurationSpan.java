package com.aspose.tasks.private_.ms.System;

/**
 * A time interval (a .NET TimeSpan), counted in ticks of 100 nanoseconds.
 */
public class DurationSpan implements Comparable<DurationSpan>
{
    /**
     * 10,000 ticks of 100 ns make one millisecond.
     */
    public static final long TICKS_PER_MILLISECOND = 10000L;
    /**
     * 24 * 3600 * 10,000,000 = 864,000,000,000 ticks.
     */
    public static final long TICKS_PER_DAY = 864000000000L;

    private long ticks;

    public DurationSpan(long ticks)
    {
        this.ticks = ticks;
    }

    public static DurationSpan fromMilliseconds(double milliseconds)
    {
        // Math.round rounds to the nearest tick with halves toward positive infinity, not to even.
        return new DurationSpan(Math.round(milliseconds * TICKS_PER_MILLISECOND));
    }

    public long getTicks()
    {
        return ticks;
    }

    public double getTotalDays()
    {
        return (double) ticks / TICKS_PER_DAY;
    }

    public double getTotalMilliseconds()
    {
        return (double) ticks / TICKS_PER_MILLISECOND;
    }

    public int compareTo(DurationSpan other)
    {
        return Long.compare(ticks, other.ticks);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality by ticks only, in step with compareTo and hashCode.
        return obj instanceof DurationSpan && ((DurationSpan) obj).ticks == ticks;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(ticks);
    }

    /**
     * 60 * 10,000,000 = 600,000,000 ticks a minute; 60 of those make 36,000,000,000 an hour.
     */
    public static final long TICKS_PER_MINUTE = 600000000L;
    public static final long TICKS_PER_HOUR = 36000000000L;

    public static final DurationSpan ZERO = new DurationSpan(0L);
    public static final DurationSpan zero = new DurationSpan(0L);
    /** The "no value" span. */
    public static final DurationSpan MIN_VALUE = new DurationSpan(Long.MIN_VALUE);
    /** 24:00, the end of a working day's last interval. */
    public static final DurationSpan END_OF_DAY = new DurationSpan(TICKS_PER_DAY);

    /**
     * Leaves ticks at 0.
     */
    public DurationSpan()
    {
    }

    public DurationSpan(int hours, int minutes, int seconds)
    {
        // The constants are long, so each product is computed in long and large hour counts do not
        // overflow int; e.g. (8, 0, 0) gives 288,000,000,000.
        this(hours * TICKS_PER_HOUR + minutes * TICKS_PER_MINUTE + seconds * 10000000L);
    }

    public DurationSpan(int days, int hours, int minutes, int seconds)
    {
        this(days * TICKS_PER_DAY + hours * TICKS_PER_HOUR + minutes * TICKS_PER_MINUTE + seconds * 10000000L);
    }

    public DurationSpan(int days, int hours, int minutes, int seconds, int milliseconds)
    {
        this(days * TICKS_PER_DAY + hours * TICKS_PER_HOUR + minutes * TICKS_PER_MINUTE + seconds * 10000000L
                + milliseconds * TICKS_PER_MILLISECOND);
    }

    // ---- making spans ----

    public static DurationSpan fromTicks(long ticks)
    {
        return new DurationSpan(ticks);
    }

    /**
     * A span from the tick count the public API uses for durations.
     */
    public static DurationSpan fromLong(long ticks)
    {
        return new DurationSpan(ticks);
    }

    public static DurationSpan fromDouble(double ticks)
    {
        // Math.round: halves go up, NaN gives 0, and values beyond the long range saturate.
        return new DurationSpan(Math.round(ticks));
    }

    public static DurationSpan ofDouble(double ticks)
    {
        return new DurationSpan(Math.round(ticks));
    }

    public static DurationSpan fromValue(double ticks)
    {
        return new DurationSpan(Math.round(ticks));
    }

    public static DurationSpan fromMinutes(double minutes)
    {
        // E.g. 1.5 minutes gives 900,000,000 ticks.
        return new DurationSpan(Math.round(minutes * TICKS_PER_MINUTE));
    }

    public static DurationSpan fromHours(double hours)
    {
        return new DurationSpan(Math.round(hours * TICKS_PER_HOUR));
    }

    public static DurationSpan getDurationHours(double hours)
    {
        return fromHours(hours);
    }

    public static DurationSpan fromDays(double days)
    {
        return new DurationSpan(Math.round(days * TICKS_PER_DAY));
    }

    public static DurationSpan ofDays(double days)
    {
        return fromDays(days);
    }

    public static long toLong(DurationSpan value)
    {
        return value.ticks;
    }

    // ---- value copies ----

    public DurationSpan copy()
    {
        return new DurationSpan(ticks);
    }

    public DurationSpan cloneValue()
    {
        return copy();
    }

    public DurationSpan toValue()
    {
        return copy();
    }

    public DurationSpan convert()
    {
        return copy();
    }

    public DurationSpan toDurationSpan()
    {
        return copy();
    }

    public DurationSpan toSpan()
    {
        return copy();
    }

    public DurationSpan toTimeSpan()
    {
        return copy();
    }

    /**
     * Writes this value into target (assignTo and storeInto do the same).
     */
    public void copyTo(DurationSpan target)
    {
        // Writes into target in place, so everyone holding target sees the new value.
        target.ticks = ticks;
    }

    public void assignTo(DurationSpan target)
    {
        target.ticks = ticks;
    }

    public void storeInto(DurationSpan target)
    {
        target.ticks = ticks;
    }

    /**
     * Takes the value of source and returns this span.
     */
    public DurationSpan set(DurationSpan source)
    {
        // Mutates this span; holders of this object see the change.
        ticks = source.ticks;
        return this;
    }

    /**
     * Adds this span to target.
     */
    public void addTo(DurationSpan target)
    {
        // Mutates target in place; this span is unchanged.
        target.ticks += ticks;
    }

    /**
     * Cut to whole minutes, the precision project files keep.
     */
    public DurationSpan normalize()
    {
        // % keeps the sign of ticks, so negative spans are cut toward zero too: -90 s becomes -60
        // s.
        return new DurationSpan(ticks - ticks % TICKS_PER_MINUTE);
    }

    // ---- arithmetic ----

    public DurationSpan add(DurationSpan other)
    {
        return new DurationSpan(ticks + other.ticks);
    }

    public long ticks()
    {
        return ticks;
    }

    public static int compare(DurationSpan a, DurationSpan b)
    {
        return Long.compare(a.ticks, b.ticks);
    }

    public DurationSpan plus(DurationSpan other)
    {
        return new DurationSpan(ticks + other.ticks);
    }

    public DurationSpan minus(DurationSpan other)
    {
        return new DurationSpan(ticks - other.ticks);
    }

    public DurationSpan subtract(DurationSpan other)
    {
        return new DurationSpan(ticks - other.ticks);
    }

    public static long toMinutes(DurationSpan value)
    {
        // Truncates toward zero: 90 s gives 1, -90 s gives -1.
        return value.ticks / TICKS_PER_MINUTE;
    }

    public static DurationSpan add(DurationSpan a, DurationSpan b)
    {
        return new DurationSpan(a.ticks + b.ticks);
    }

    public static DurationSpan add(DurationSpan a, long ticks)
    {
        return new DurationSpan(a.ticks + ticks);
    }

    public static DurationSpan sum(DurationSpan a, DurationSpan b)
    {
        return new DurationSpan(a.ticks + b.ticks);
    }

    public static DurationSpan subtract(DurationSpan a, DurationSpan b)
    {
        return new DurationSpan(a.ticks - b.ticks);
    }

    public static DurationSpan subtract(long a, long b)
    {
        return new DurationSpan(a - b);
    }

    public static DurationSpan difference(DurationSpan a, DurationSpan b)
    {
        return new DurationSpan(a.ticks - b.ticks);
    }

    public static DurationSpan diff(long ticks, DurationSpan b)
    {
        return new DurationSpan(ticks - b.ticks);
    }

    public DurationSpan absolute()
    {
        // Math.abs(Long.MIN_VALUE) stays Long.MIN_VALUE, so the no-value marker comes back
        // unchanged.
        return new DurationSpan(Math.abs(ticks));
    }

    public static DurationSpan negate(DurationSpan a)
    {
        // Negating Long.MIN_VALUE gives Long.MIN_VALUE again.
        return new DurationSpan(-a.ticks);
    }

    // ---- parts and totals ----

    public double getTotalHours()
    {
        return (double) ticks / TICKS_PER_HOUR;
    }

    public double getTotalWorkHours()
    {
        return getTotalHours();
    }

    public double totalHours()
    {
        return getTotalHours();
    }

    public double toHours()
    {
        return getTotalHours();
    }

    public double getTotalMinutes()
    {
        return (double) ticks / TICKS_PER_MINUTE;
    }

    public double totalMinutes()
    {
        return getTotalMinutes();
    }

    public double getTotalSeconds()
    {
        return (double) ticks / 10000000L;
    }

    public int getDays()
    {
        // Whole days, truncated toward zero; the parts below are negative for a negative span.
        return (int) (ticks / TICKS_PER_DAY);
    }

    public int getHours()
    {
        // Hours within the day, 0..23 for a positive span.
        return (int) (ticks / TICKS_PER_HOUR % 24);
    }

    public int getMinutes()
    {
        return (int) (ticks / TICKS_PER_MINUTE % 60);
    }

    public int minutes()
    {
        return getMinutes();
    }

    public int getSeconds()
    {
        return (int) (ticks / 10000000L % 60);
    }

    public int seconds()
    {
        return getSeconds();
    }

    public int getMilliseconds()
    {
        return (int) (ticks / TICKS_PER_MILLISECOND % 1000);
    }

    /**
     * The tick count as a number, for scaling.
     */
    public double toDouble()
    {
        // Exact while the tick count stays within 2^53.
        return ticks;
    }

    public double getValue()
    {
        return ticks;
    }

    /**
     * Tenths of a minute, the unit durations have in project files.
     */
    public int getRawValue()
    {
        // 60,000,000 ticks are 6 seconds, a tenth of a minute; e.g. 8 hours gives 4800.
        return (int) (ticks / 60000000L);
    }

    public int rawValue()
    {
        return getRawValue();
    }

    /**
     * The XML duration form, e.g. PT8H0M0S; null for the MIN_VALUE marker ("not set"), which the
     * writers skip.
     */
    public String toXmlDuration()
    {
        // Checked first: Math.abs of this marker would stay negative.
        if (ticks == Long.MIN_VALUE)
            return null;
        long t = Math.abs(ticks);
        // Hours are not folded into days and fractions of a second are dropped; e.g. 8.5 hours
        // gives PT8H30M0S and 36 hours gives PT36H0M0S.
        return (ticks < 0 ? "-" : "") + "PT" + t / TICKS_PER_HOUR + "H" + t / TICKS_PER_MINUTE % 60 + "M"
                + t / 10000000L % 60 + "S";
    }

    // ---- comparisons ----

    public static boolean areEqual(DurationSpan a, DurationSpan b)
    {
        return a.ticks == b.ticks;
    }

    public static boolean isEqual(DurationSpan a, DurationSpan b)
    {
        return a.ticks == b.ticks;
    }

    public static boolean areNotEqual(DurationSpan a, DurationSpan b)
    {
        return a.ticks != b.ticks;
    }

    public static boolean notEqual(DurationSpan a, DurationSpan b)
    {
        return a.ticks != b.ticks;
    }

    public static boolean isNotEqual(DurationSpan a, DurationSpan b)
    {
        return a.ticks != b.ticks;
    }

    public static boolean notEquals(DurationSpan a, DurationSpan b)
    {
        return a.ticks != b.ticks;
    }

    public static boolean lessThan(DurationSpan a, DurationSpan b)
    {
        return a.ticks < b.ticks;
    }

    public static boolean isBefore(DurationSpan a, DurationSpan b)
    {
        return a.ticks < b.ticks;
    }

    public static boolean isLess(DurationSpan a, DurationSpan b)
    {
        return a.ticks < b.ticks;
    }

    public static boolean lessOrEqual(DurationSpan a, DurationSpan b)
    {
        return a.ticks <= b.ticks;
    }

    public static boolean greaterThan(DurationSpan a, DurationSpan b)
    {
        return a.ticks > b.ticks;
    }

    public static boolean isGreater(DurationSpan a, DurationSpan b)
    {
        return a.ticks > b.ticks;
    }

    public static boolean greaterOrEqual(DurationSpan a, DurationSpan b)
    {
        return a.ticks >= b.ticks;
    }

    @Override
    public String toString()
    {
        // The MIN_VALUE marker, which has no XML form, gives an empty string.
        String text = toXmlDuration();
        return text == null ? "" : text;
    }
}
