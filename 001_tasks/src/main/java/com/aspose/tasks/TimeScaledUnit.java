package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;

/**
 * A value spread over time in a baseline's timephased data: a start, the units it is made of and
 * the span they cover.
 */
abstract class TimeScaledUnit
{
	/** Where this unit starts (startDuration, startTime, timestamp and interval are the same value). */
	final Duration startDate = new Duration();
	/**
	 * These names are the same object as startDate, and final, so they can never drift apart. A
	 * change made through one is seen through all.
	 */
	final Duration startDuration = startDate;
	final Duration startTime = startDate;
	final Duration timestamp = startDate;
	final Duration interval = startDate;

	/**
	 * The span of the unit: for the whole unit its total duration, for a part the span from the
	 * start of the whole to the end of the part (totalDuration is the same value).
	 */
	final DurationSpan startSpan = new DurationSpan();
	final DurationSpan totalDuration = startSpan;

	/** The units this one is made of, in time order (segments is the same list). */
	final ObjectList<TimeScaledUnit> entries = new ObjectList<TimeScaledUnit>();
	/**
	 * The same list as entries: adding a segment adds an entry.
	 */
	final ObjectList<TimeScaledUnit> segments = entries;
}
