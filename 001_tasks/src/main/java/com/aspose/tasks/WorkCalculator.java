package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;

/**
 * Dates of a task from its links: the earliest dates its predecessors allow and the latest dates
 * its successors allow, kept in the task calendar's working time.
 */
final class WorkCalculator
{
	private WorkCalculator()
	{
	}

	/**
	 * A start and a finish.
	 */
	static final class DateRange
	{
		private final Duration start;
		private final Duration finish;

		DateRange(Duration start, Duration finish)
		{
			this.start = start;
			this.finish = finish;
		}

		Duration getStart()
		{
			return start;
		}

		Duration getFinish()
		{
			return finish;
		}
	}

	/** The early dates of a task, as computeDates gives them. */
	static final class TaskDates
	{
		private final DateRange range;

		TaskDates(DateRange range)
		{
			this.range = range;
		}

		Duration getStart()
		{
			return range.getStart();
		}

		Duration getFinish()
		{
			return range.getFinish();
		}
	}

	private static Calendar calendarOf(Task task)
	{
		Calendar calendar = task.getCalendar();
		// A task without its own calendar falls back to the standard calendar.
		return calendar != null ? calendar : Calendar.makeStandardCalendar();
	}

	/**
	 * The date moved into working time when it falls outside it.
	 */
	static Duration alignStart(Task task, Duration date)
	{
		Calendar calendar = calendarOf(task);
		// Copies are passed so that the caller's date stays as it was, whatever the calendar does
		// with its argument.
		return calendar.isNonWorkingMoment(date.copy()) ? calendar.roundUpToWorking(date.copy()) : date.copy();
	}

	/**
	 * A finish at the start of a day is moved back to the end of the previous working day.
	 */
	static Duration alignFinish(Task task, Duration date)
	{
		Calendar calendar = calendarOf(task);
		return calendar.isStartOfDay(date.copy()) ? calendar.findPreviousWorkingFinish(date.copy()) : date.copy();
	}

	/**
	 * Same as alignStart.
	 */
	static Duration adjustStart(Task task, Duration date)
	{
		return alignStart(task, date);
	}

	/**
	 * Same as alignFinish.
	 */
	static Duration adjustFinish(Task task, Duration date)
	{
		return alignFinish(task, date);
	}

	/**
	 * The earliest start every predecessor link allows (finish-to-start 1, start-to-start 3,
	 * finish-to-finish 0, start-to-finish 2, each with its lag) and the finish after the task's
	 * duration.
	 */
	static DateRange calculateForward(Task task)
	{
		Calendar calendar = calendarOf(task);
		DurationSpan duration = task.getDurationRaw();
		// MIN_VALUE means no link has given a candidate yet.
		Duration start = Duration.MIN_VALUE.copy();
		for (TaskLink link : task.getPredecessorLinks())
		{
			Task pred = link.getPredTask();
			DurationSpan lag = link.getLagDuration();
			Duration candidate;
			switch (link.getLinkType())
			{
				// Start-to-start: the predecessor's early start plus the lag, counted in working
				// time.
				case TaskLinkType.StartToStart:
					candidate = calendar.addWorkDuration(pred.getEarlyStartRaw().copy(), lag.copy());
					break;
				case TaskLinkType.FinishToFinish:
					// Finish-to-finish: this task may finish at the predecessor's early finish
					// plus the lag, so its own duration is taken off to get the start.
					candidate = calendar.subtractWorkDuration(calendar.addWorkDuration(pred.getEarlyFinishRaw().copy(), lag.copy()), duration.copy());
					break;
				case TaskLinkType.StartToFinish:
					// Start-to-finish: this task may finish at the predecessor's early start plus
					// the lag, so its duration is taken off.
					candidate = calendar.subtractWorkDuration(calendar.addWorkDuration(pred.getEarlyStartRaw().copy(), lag.copy()), duration.copy());
					break;
				// Finish-to-start and any other link type: the predecessor's early finish plus the
				// lag.
				default:
					candidate = calendar.addWorkDuration(pred.getEarlyFinishRaw().copy(), lag.copy());
					break;
			}
			// The latest candidate wins because every link must hold. Example: Monday 17:00 and
			// Tuesday 12:00 give Tuesday 12:00.
			if (Duration.greaterThan(candidate, start))
			{
				start = candidate;
			}
		}
		// No predecessor links, or none gave a later date, so the task keeps its own start.
		if (Duration.areEqual(start, Duration.MIN_VALUE))
		{
			start = task.getStartRaw().copy();
		}
		// The start is aligned before the finish is computed, so the duration is counted from a
		// working moment.
		start = alignStart(task, start);
		Duration finish = alignFinish(task, calendar.computeTaskFinishFrom(task, start.copy(), duration.copy()));
		// a task without duration (a milestone) starts where it finishes
		return new DateRange(DurationSpan.areEqual(duration, DurationSpan.ZERO) ? finish.copy() : start, finish);
	}

	/**
	 * Only the forward pass. The backward dates are not part of TaskDates.
	 */
	static TaskDates computeDates(Task task)
	{
		return new TaskDates(calculateForward(task));
	}

	/**
	 * The latest finish every successor link allows and the start the task's duration before it.
	 */
	static DateRange calculateBackward(Task task)
	{
		Calendar calendar = calendarOf(task);
		DurationSpan duration = task.getDurationRaw();
		// MAX_VALUE means no link has given a candidate yet.
		Duration finish = Duration.MAX_VALUE.copy();
		for (TaskLink link : task.getSuccessorLinks())
		{
			Task succ = link.getSuccTask();
			DurationSpan lag = link.getLagDuration();
			Duration candidate;
			switch (link.getLinkType())
			{
				case TaskLinkType.StartToStart:
					// Start-to-start: the successor's late start less the lag is this task's
					// latest start. Adding the duration gives its finish.
					candidate = calendar.addWorkDuration(calendar.subtractWorkDuration(succ.getLateStartRaw().copy(), lag.copy()), duration.copy());
					break;
				case TaskLinkType.FinishToFinish:
					// Finish-to-finish: the successor's late finish less the lag.
					candidate = calendar.subtractWorkDuration(succ.getLateFinishRaw().copy(), lag.copy());
					break;
				case TaskLinkType.StartToFinish:
					// Start-to-finish: the successor's late finish less the lag is this task's
					// latest start. Adding the duration gives its finish.
					candidate = calendar.addWorkDuration(calendar.subtractWorkDuration(succ.getLateFinishRaw().copy(), lag.copy()), duration.copy());
					break;
				default:
					// Finish-to-start and any other link type: the successor's late start less the
					// lag.
					candidate = calendar.subtractWorkDuration(succ.getLateStartRaw().copy(), lag.copy());
					break;
			}
			// The earliest candidate wins because every successor link must hold.
			if (Duration.lessThan(candidate, finish))
			{
				finish = candidate;
			}
		}
		// No successor links, or none gave an earlier date, so the task keeps its own finish.
		if (Duration.areEqual(finish, Duration.MAX_VALUE))
		{
			finish = task.getFinishRaw().copy();
		}
		finish = alignFinish(task, finish);
		Duration start = alignStart(task, calendar.computeTaskStartFrom(task, finish.copy(), duration.copy()));
		// A zero-duration task takes its finish as its start as well, as in calculateForward.
		return new DateRange(DurationSpan.areEqual(duration, DurationSpan.ZERO) ? finish.copy() : start, finish);
	}
}
