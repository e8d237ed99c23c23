package com.aspose.tasks.private_.ms.System;

/**
 * A time interval (a .NET TimeSpan), counted in ticks of 100 nanoseconds.
 */
public final class DurationSpan implements Comparable<DurationSpan>
{
    public static final long TICKS_PER_MILLISECOND = 10000L;
    public static final long TICKS_PER_DAY = 864000000000L;

    private final long ticks;

    public DurationSpan(long ticks)
    {
        this.ticks = ticks;
    }

    public static DurationSpan fromMilliseconds(double milliseconds)
    {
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
        return obj instanceof DurationSpan && ((DurationSpan) obj).ticks == ticks;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(ticks);
    }
}
