package com.aspose.tasks.private_.ms.System;

import java.time.LocalDateTime;

/**
 * A point in time as the document writers keep it (creation and modification dates); MIN_VALUE
 * stands for "no date".
 */
public class Duration extends DateTime
{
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
        return new Duration(toTicks(LocalDateTime.now()), 2);
    }

    /**
     * The same instant as a UTC time; UTC and unspecified times are taken as they are.
     */
    public Duration toUniversalTime()
    {
        return kind == 2 ? new Duration(toUtcTicks(), 1) : new Duration(ticks, 1);
    }

    @Override
    public Duration Clone()
    {
        return new Duration(ticks, kind);
    }
}
