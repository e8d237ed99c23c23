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
	/** Where this unit starts (startDuration and startTime are the same value). */
	final Duration startDate = new Duration();
	final Duration startDuration = startDate;
	final Duration startTime = startDate;

	/** The offset of the unit from the start of its parent. */
	DurationSpan startSpan = new DurationSpan();

	/** The length of one interval of the unit. */
	Duration interval = new Duration();

	/** The units this one is made of, in time order. */
	final ObjectList<TimeScaledUnit> entries = new ObjectList<TimeScaledUnit>();
}
