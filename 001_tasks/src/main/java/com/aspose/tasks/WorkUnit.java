package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;

/**
 * The working time a calendar finds between two moments: where it starts, where it ends and how
 * much work fits in between.
 */
class WorkUnit
{
	/**
	 * Both moments start at MIN_VALUE and the work starts as an empty span until they are set.
	 */
	private Duration startMoment = Duration.MIN_VALUE.copy();
	private Duration finishMoment = Duration.MIN_VALUE.copy();
	private DurationSpan workSpan = new DurationSpan();

	WorkUnit()
	{
	}

	/**
	 * A unit between the two moments, with no work counted yet.
	 */
	WorkUnit(DateTime start, DateTime finish)
	{
		start.copyTo(startMoment);
		finish.copyTo(finishMoment);
	}

	Duration getStartMoment()
	{
		// This returns the field itself, as do startDate and getStartDateTime, so a change made
		// through any of them shows in all.
		return startMoment;
	}

	void setStartMoment(DateTime value)
	{
		value.copyTo(startMoment);
	}

	Duration getFinishMoment()
	{
		return finishMoment;
	}

	void setFinishMoment(DateTime value)
	{
		value.copyTo(finishMoment);
	}

	Duration startDate()
	{
		return startMoment;
	}

	Duration getStartDateTime()
	{
		return startMoment;
	}

	Duration finishDate()
	{
		return finishMoment;
	}

	Duration getFinishDateTime()
	{
		return finishMoment;
	}

	DurationSpan getWorkSpan()
	{
		// getWorkTime, getDuration and workDuration return this same object as well.
		return workSpan;
	}

	void setWorkSpan(DurationSpan value)
	{
		value.copyTo(workSpan);
	}

	DurationSpan getWorkTime()
	{
		return workSpan;
	}

	DurationSpan getDuration()
	{
		return workSpan;
	}

	DurationSpan workDuration()
	{
		return workSpan;
	}

	DurationSpan toSpan()
	{
		// Unlike the other work getters, toSpan and toDurationSpan return a copy.
		return workSpan.copy();
	}

	DurationSpan toDurationSpan()
	{
		return workSpan.copy();
	}
}
