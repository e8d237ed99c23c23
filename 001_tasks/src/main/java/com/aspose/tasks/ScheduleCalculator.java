/*
 * Computes early and late dates for the tasks named in a list of task ids, in two passes. The ids
 * come from setTaskIds or, when none were set, from a TaskLinkResolver run on the root task. The
 * forward pass visits ids in list order and sets each task's early start and finish, from its
 * predecessors or, if it has none, from the root's early start. The backward pass visits the ids
 * in reverse and sets late finish and start from the earliest successor link date, capped at the
 * root's late finish. backwardPass seeds the root's late dates from its early ones, so forwardPass
 * has to run first.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;

class ScheduleCalculator
	extends LevelingBase
{
	private TaskLinkResolver levelingHelper;
	private ObjectList<Integer> taskIds;

	void setTaskIds(ObjectList<Integer> value)
	{
		taskIds = value;
	}

	@Override
	void resetLeveling()
	{
		levelingHelper.updateLinks();
		super.resetLeveling();
	}

	private void ensureLevelingHelper()
	{
		// Ids supplied through setTaskIds are used as given, and no resolver is built.
		if (taskIds == null)
		{
			levelingHelper = new TaskLinkResolver();
			levelingHelper.setTask(project.getRootTask());
			levelingHelper.calculate();
			taskIds = levelingHelper.getIds();
		}
	}

	@Override
	void forwardPass()
	{
		ensureLevelingHelper();
		// An unset root start, equal to the default Duration, takes the project start.
		if (Duration.areEqual(project.getRootTask().getStartDate(), new Duration()))
		{
			project.getRootTask().setStartDate(project.getProjectStart().copy());
		}

		project.getRootTask().setEarlyStartRaw(project.getRootTask().getStartDate().copy());
		// processTasks empties the list it receives, so each pass works on a copy and taskIds
		// stays intact for the other pass.
		processTasks(new ObjectList<Integer>(taskIds), new TaskVisitor()
		{
			@Override
			public void visit(Task task)
			{
			    forwardTask(task);
			}
		});
		completeForwardPass(project.getRootTask());
	}

	@Override
	void backwardPass()
	{
		ensureLevelingHelper();
		// The root's late finish is its early finish from the forward pass, and its late start is
		// its early start.
		Duration lateFinish = project.getRootTask().getEarlyFinishRaw();
		project.getRootTask().setFinishDate(lateFinish.copy());
		project.getRootTask().setLateFinishRaw(lateFinish.copy());
		project.getRootTask().setLateStartRaw(project.getRootTask().getEarlyStartRaw().copy());

		ObjectList<Integer> taskIdsClone = new ObjectList<Integer>(taskIds);
		// Visits tasks in the opposite order from the forward pass.
		taskIdsClone.reverse();
		processTasks(taskIdsClone, new TaskVisitor()
		{
			@Override
			public void visit(Task task)
			{
			    backwardTask(task);
			}
		});
		completeBackwardPass(project.getRootTask());
	}

	private void forwardTask(Task task)
	{
		// A non-milestone with zero duration has its duration reset from the calendar before any
		// dates are computed.
		if (DurationSpan.areEqual(task.getDurationSpan(),  new DurationSpan()) && !(task.isMilestone()))
		{
			task.resetDurationToCalendar();
		}

		// Tasks without predecessors start from the root's early start, shifted by their own
		// leveling delay.
		if (task.getPredecessorLinks().size() == 0)
		{
			setDatesFromDelay(task, project.getRootTask().getEarlyStartRaw().copy());
			return;
		}

		WorkCalculator.TaskDates dates = WorkCalculator.computeDates(task);
		task.setEarlyStartRaw(dates.getStart().copy());
		task.setEarlyFinishRaw(dates.getFinish().copy());
	}

	/**
	 * The early start is the given date plus the delay minutes over 480 as days (960 minutes give
	 * 2), adjusted by WorkCalculator. The early finish is the duration worked forward on the
	 * task's calendar, using addWorkDuration when that gives the default Duration, and then
	 * adjusted.
	 */
	private void setDatesFromDelay(Task task, Duration date)
	{
		// the leveling delay is shifted in days
		task.setEarlyStartRaw(WorkCalculator.adjustStart(task, date.addDays(ProjectLeveler.delayMinutes(task) / 480).copy().copy()).copy());
		task.setEarlyFinishRaw(task.getCalendar().computeTaskFinishFrom(task, task.getEarlyStartRaw().copy(), task.getDurationSpan().copy()).copy());
		if (Duration.areEqual(task.getEarlyFinishRaw(), new Duration()))
		{
			task.setEarlyFinishRaw(task.getCalendar().addWorkDuration(task.getEarlyStartRaw().copy(), task.getDurationSpan().copy()).copy());
		}

		task.setEarlyFinishRaw(WorkCalculator.adjustFinish(task, task.getEarlyFinishRaw().copy()).copy());
	}

	private void processTasks(ObjectList<Integer> taskIds, TaskVisitor visitor)
	{
		// Visits the id at the front and removes it until none are left, so the list passed in
		// ends up empty.
		while (taskIds.size() > 0)
		{
			visitor.visit(project.getTaskById(taskIds.getItem(0)));
			taskIds.removeAt(0);
		}
	}

	private void backwardTask(Task task)
	{
		// Tasks without successors take the root's late finish.
		if (task.getSuccessorLinks().size() == 0)
		{
			setLateDates(task, project.getRootTask().getLateFinishRaw().copy());
			return;
		}

		// Starts at the largest Duration and keeps the earliest link date among non-summary
		// successors; if every successor is a summary, MAX_VALUE is passed on unchanged.
		Duration criticalSlack = Duration.MAX_VALUE.copy();
		for (TaskLink link : task.getSuccessorLinks())
		{
			if (link.getSuccTask().isSummary())
			{
				continue;
			}

			Duration linkDate = getLinkDate(link).copy();
			if (Duration.isGreater(criticalSlack, linkDate))
			{
				linkDate.copyTo(criticalSlack);
			}
		}

		setLateDates(task, criticalSlack.copy());
	}

	private void setLateDates(Task task, Duration late)
	{
		Duration laterDuration = late.copy();
		Calendar calendar = task.getCalendar();
		// A finished task keeps its early finish as its late finish.
		if (task.getPercentComplete() == 100)
		{
			task.setLateFinishRaw(task.getEarlyFinishRaw().copy());
		}
		else
		{
			task.setLateFinishRaw(WorkCalculator.adjustFinish(task, laterDuration.copy()).copy());
		}

		if (task.getPercentComplete() > 0)
		{
			// For a started task, no work between actual start and stop keeps the early start.
			// Otherwise the early start moves forward by the working time between early and late
			// finish, rounded up to working time.
			if (DurationSpan.areEqual(calendar.computeWorkBetween(task.getActualStartDate().copy(), task.getStopDate().copy()).toDurationSpan(), DurationSpan.ZERO))
			{
				task.setLateStartRaw(task.getEarlyStartRaw().copy());
			}
			else
			{
				task.setLateStartRaw(calendar.roundUpToWorking(calendar.addWorkDuration(task.getEarlyStartRaw().copy(), calendar.computeWorkBetween(task.getEarlyFinishRaw().copy(), task.getLateFinishRaw().copy()).toDurationSpan().copy()).copy()).copy());
			}
		}
		else
		{
			// An unstarted task's late start comes from working its duration back from the late
			// finish. If that gives the default Duration, subtractWorkDuration is used instead.
			task.setLateStartRaw(task.getCalendar().computeTaskStartFrom(task, task.getLateFinishRaw().copy(), task.getDurationSpan().copy()).copy());
			if (Duration.areEqual(task.getLateStartRaw(), new Duration()))
			{
				task.setLateStartRaw(task.getCalendar().subtractWorkDuration(task.getLateFinishRaw().copy(), task.getDurationSpan().copy()).copy());
			}
		}

		// The late finish is adjusted once more after the late start is set, and then the calendar
		// constraints are applied.
		task.setLateFinishRaw(WorkCalculator.adjustFinish(task, task.getLateFinishRaw().copy()).copy());
		adjustConstraints(task);
	}

	private Duration getLinkDate(TaskLink link)
	{
		Task predTask = link.getPredTask();
		Task succTask = link.getSuccTask();
		Duration late = new Duration();
		Duration linkDate = new Duration();
		DurationSpan lag = link.getLagDuration().copy();
		// Each link type turns the successor's late dates and the lag into a link date for the
		// predecessor. The lag's sign decides between adding and subtracting, so a negative lag is
		// applied by its magnitude.
		switch (link.getLinkType())
		{
			// Type 2: the successor's late finish is moved by the lag, then passed with the
			// predecessor's duration to computeTaskFinishFrom.
			case 2:
				if (link.getLinkLag() >= 0)
				{
					succTask.getCalendar().addWorkDuration(succTask.getLateFinishRaw().copy(), lag.copy()).copyTo(late);
				}
				else
				{
					succTask.getCalendar().subtractWorkDuration(succTask.getLateFinishRaw().copy(), DurationSpan.negate(lag).copy()).copyTo(late);
				}

				predTask.getCalendar().computeTaskFinishFrom(predTask, late.copy(), predTask.getDurationSpan().copy()).copyTo(linkDate);
				break;
			// Type 0: the successor's late finish minus the lag is itself the link date.
			case 0:
				if (link.getLinkLag() >= 0)
				{
					succTask.getCalendar().subtractWorkDuration(succTask.getLateFinishRaw().copy(), lag.copy()).copyTo(linkDate);
				}
				else
				{
					succTask.getCalendar().addWorkDuration(succTask.getLateFinishRaw().copy(), DurationSpan.negate(lag).copy()).copyTo(linkDate);
				}

				break;
			// Type 3: the successor's late start minus the lag is passed with the predecessor's
			// duration to computeTaskFinishFrom.
			case 3:
				if (link.getLinkLag() <= 0)
				{
					succTask.getCalendar().addWorkDuration(succTask.getLateStartRaw().copy(), DurationSpan.negate(lag).copy()).copyTo(late);
				}
				else
				{
					succTask.getCalendar().subtractWorkDuration(succTask.getLateStartRaw().copy(), lag.copy()).copyTo(late);
				}

				predTask.getCalendar().computeTaskFinishFrom(predTask, late.copy(), predTask.getDurationSpan().copy()).copyTo(linkDate);
				break;
			// Other types start from the successor's late start moved back by its leveling delay
			// in days, then work through the lag. Here the sign is read from the lag duration's
			// ticks.
			default:
				if (lag.getTicks() >= 0)
				{
					succTask.getCalendar().computeTaskStartFrom(succTask, succTask.getLateStartRaw().addDays(-ProjectLeveler.delayMinutes(succTask) / 480).copy(), lag.copy()).copyTo(linkDate);
				}
				else
				{
					succTask.getCalendar().computeTaskFinishFrom(succTask, succTask.getLateStartRaw().addDays(-ProjectLeveler.delayMinutes(succTask) / 480).copy(), DurationSpan.negate(lag).copy()).copyTo(linkDate);
				}

				break;
		}

		// The result never exceeds the root's late finish.
		return Duration.isLess(linkDate, project.getRootTask().getLateFinishRaw()) ? linkDate : project.getRootTask().getLateFinishRaw();
	}

	private void adjustConstraints(Task task)
	{
		if (task.isMilestone())
		{
			// A milestone's late start is its late finish, less its duration when that duration is
			// nonzero.
			task.setLateStartRaw(DurationSpan.notEqual(task.getDurationSpan(),  new DurationSpan()) ? task.getCalendar().subtractWorkDuration(task.getLateFinishRaw().copy(), task.getDurationSpan().copy()) : task.getLateFinishRaw().copy());
		}
		else
		{
			// A late finish at the start of a working period inside a day moves to that break's
			// end. One at the start of a day moves back to the previous working finish.
			if (task.getCalendar().isStartOfWorkingTime(task.getLateFinishRaw().copy()) && !(task.getCalendar().isStartOfDay(task.getLateFinishRaw().copy())))
			{
				task.setLateFinishRaw(task.getCalendar().findWorkingBreakEnd(task.getLateFinishRaw().copy()).copy());
			}

			if (task.getCalendar().isStartOfDay(task.getLateFinishRaw().copy()))
			{
				task.setLateFinishRaw(task.getCalendar().findPreviousWorkingFinish(task.getLateFinishRaw().copy()).copy());
			}

			// A late start that falls in non-working time is rounded up to working time.
			if (task.getCalendar().isNonWorkingMoment(task.getLateStartRaw().copy()))
			{
				task.setLateStartRaw(task.getCalendar().roundUpToWorking(task.getLateStartRaw().copy()).copy());
			}
		}
	}

	/**
	 * Lets processTasks run the per-task step of either pass.
	 */
	private interface TaskVisitor
	{
		void visit(Task task);
	}
}
