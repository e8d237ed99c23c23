/*
 * Gives a time zone's UTC offset at an instant as a span, and uses zero when the time's kind is 1.
 */
package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.NullReferenceException;

import java.util.TimeZone;

public final class TimeZoneHelper
{
    public static DurationSpan getUtcOffset(TimeZone value, Duration time)
    {
        if (value == null) throw new NullReferenceException();

        return DurationSpan.fromMilliseconds((time.getKind() == 1L ? 0 : value.getOffset(time.toEpochMillis())));
    }
}
