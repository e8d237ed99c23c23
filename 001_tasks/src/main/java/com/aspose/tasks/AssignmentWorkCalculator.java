/*
 * Recalculates the work, units, finish dates, peaks and costs of a task's resource assignments
 * after a change to units, duration or work; subclasses supply assignUnits and applyWork. A units
 * change enters through applyUnits, which chooses between three paths. On the shared paths,
 * setAssignmentUnits derives work from the task duration times the units, and finishAssignment
 * then refreshes remaining and regular work, costs and resource totals. Schedule changes go
 * through updateSchedule, which splits task work evenly or in proportion to units. applyUnits,
 * setUnitsAndReschedule and updateWorkFromPeak wrap their edits between pushForwardingStep and
 * endStep on the project's calculation engine.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.NumberFormat;

abstract class AssignmentWorkCalculator {
	protected Task task;
	
	protected AssignmentWorkCalculator(Task t)
	{
		task = t;
	}
	
	/**
	 * An assignment with no resource ignores the units and takes the task duration as its regular,
	 * remaining and total work. If the task is assigned to this assignment and has zero work, the
	 * requested units are kept. If the task's work is positive, the ratio work/duration is used
	 * when it is below 1: work 4h over duration 8h gives 0.5 units whatever was requested.
	 * Otherwise the request applies, and every other case goes to the subclass's assignUnits. A
	 * zero duration with positive work gives an infinite ratio, so the requested units apply.
	 */
	void applyUnits(ResourceAssignment assignment, double units)
	{
		if (assignment.getResource() == null)
		{
			DurationSpan duration = assignment.getTask().getDurationRaw();
			assignment.updateRegularWork(duration.copy());
			assignment.updateRemainingWork(duration.copy());
			assignment.updateWork(duration.copy());
			return;
		}
		
		// only work resources are recalculated here
		if (assignment.getResource().getType() != 1)
			return;
		
		// The step opens only after both early returns, so each push here is matched by the
		// endStep at the end of the method.
		task.getParentProject().pushForwardingStep(new ForwardingStep(task.getParentProject().getCalculationEngine()));
		
		if (task.isAssignedTo(assignment) && DurationSpan.isEqual(task.getWorkRaw(), DurationSpan.zero))
			assignAndRecord(assignment, units);
		else if (task.isAssignedTo(assignment) && DurationSpan.isGreater(task.getWorkRaw(), DurationSpan.zero))
		{
			double workRatio = task.getWorkRaw().getValue() / task.getDurationRaw().getValue();
			if (workRatio < 1)
				setAssignmentUnits(assignment, workRatio);
			else
				assignAndRecord(assignment, units);
		}
		else
			assignUnits(assignment, units);
		
		task.getParentProject().getCalculationEngine().endStep();
	}
	
	/**
	 * The assignment is removed before IDs are renumbered and resource work is recalculated, so
	 * neither step still counts it.
	 */
	void deleteAssignment(ResourceAssignment assignment)
	{
		task.getParentProject().getResourceAssignmentList().remove(assignment);
		task.getParentProject().calcResourceAssignmentIds();
		if (assignment.getResource() != null)
			assignment.getResource().recalculateWork();
	}
	
	abstract void applyWork(ResourceAssignment assignment, double workRatio);
	
	void refresh()
	{
		redistributeWork();
	}
	
	/**
	 * With assignments present, work is split evenly and then the task, the whole tree from the
	 * root task and all assignments are refreshed, in that order. Otherwise the proportional split
	 * runs with no task or tree refresh.
	 */
	void updateSchedule()
	{
		if (!task.isNotAssigned())
		{
			distributeEvenly();
			task.recalculateAndRefresh();
			Task.recalculate(task.getParentProject().getRootTask());
			task.getParentProject().resetAllAssignments();
		}
		else
			redistributeProportionally();
	}
	
	void refreshAssignment(ResourceAssignment assignment)
	{
		assignment.recalculateFinish();
		// While actual work is positive, stop is placed after start by actual minus actual
		// overtime work on the work calendar. For example, 10h actual with 2h overtime puts stop 8
		// working hours after start, and resume is then derived from that stop.
		if (DurationSpan.isGreater(assignment.actualWorkBuffer(), DurationSpan.zero))
		{
			assignment.updateStop(assignment.getWorkCalendar().addDuration(assignment.startBuffer().copy(), DurationSpan.subtract(assignment.actualWorkBuffer(), assignment.actualOvertimeWorkBuffer()).copy()).copy());
			assignment.updateResume(assignment.getWorkCalendar().subtractDuration(assignment.stopBuffer().copy()).copy());
		}
		assignment.updateWorkVariance();
		assignment.updateRatesAndCosts();
		assignment.updateVariances();
		if (assignment.getResource() != null)
			assignment.getResource().recalculateWork();
		assignment.getTask().recalculateAndRefresh();
	}
	
	protected abstract void assignUnits(ResourceAssignment assignment, double units);
	
	protected void assignAndRecord(ResourceAssignment assignment, double units)
	{
		setAssignmentUnits(assignment, units);
		notifyChanged(assignment);
	}
	
	protected void setAssignmentUnits(ResourceAssignment assignment, double units)
	{
		// Negative units are stored as 0. Work is the task duration times the stored units, so
		// duration 8h at 0.5 units gives 4h.
		assignment.setUnits(units >= 0.0 ? units : 0.0);
		assignment.updateWork(DurationSpan.fromValue(task.getDurationRaw().getValue() * assignment.getUnits()).copy());
		assignment.updateActualWork(DurationSpan.fromValue(task.getBudgetWorkTotal().getValue() * units).copy());
		// Overtime work scales the new work by ValueUtils.percentOfDuration of actual work against
		// work, so it must follow both updates above it.
		assignment.updateOvertimeWork(ValueUtils.scaleDuration(assignment.workBuffer().copy(), ValueUtils.percentOfDuration(assignment.actualWorkBuffer().copy(), assignment.workBuffer().copy())));
		
		// When the task has an actual start and positive work, the assignment adopts the task's
		// start, stop and resume. The finish is recalculated afterwards so it reflects the moved
		// start.
		if (Duration.isPresent(task.getActualStartRaw(), Duration.unset) && DurationSpan.isGreater(task.getWorkRaw(), DurationSpan.zero))
		{
			Duration start = task.getActualStartRaw();
			assignment.updateActualStart(start.copy());
			assignment.updateStart(start.copy());
			assignment.updateStop(task.getStopRaw().copy());
			assignment.updateResume(task.getResumeRaw().copy());
		}
		
		assignment.recalculateFinish();
		finishAssignment(assignment);
	}
	
	/**
	 * Every assignment of the task, resource-less ones included, gets the work
	 * TimephasedDataBuilder yields for the current duration, and its timephased data is cleared.
	 * Resource peaks are only ever raised here. An empty list returns before resetAllWork.
	 */
	protected void redistributeWork()
	{
		ObjectList<ResourceAssignment> collection = task.getParentProject().getAssignmentsOf(task);
		if (collection.size() == 0)
			return;
		
		for (ResourceAssignment assignment : collection)
		{
			assignment.updateWork(TimephasedDataBuilder.getAssignmentWorkForDuration(assignment, task.getDurationRaw().copy()).copy());
			assignment.recalculateRemainingWork();
			assignment.recalculateRegularWork();
			assignment.recalculateFinish();
			assignment.updateWorkVariance();
			assignment.updateTimephasedData((ObjectList) null);
			if (assignment.getResource() == null)
				continue;
			assignment.recalculatePeak();
			if (assignment.getPeakUnits() > assignment.getResource().getPeakUnits())
				assignment.getResource().setPeakUnits(assignment.getPeakUnits());
		}
		task.getParentProject().resetAllWork();
	}
	
	protected void distributeEvenly()
	{
		ObjectList<ResourceAssignment> collection = task.getParentProject().getActiveAssignmentsOf(task);
		if (collection.size() == 0)
			return;
		
		// Work per assignment is task work divided by the count of all active assignments, so 12h
		// over 3 gives 4h each. It is zero when no assignment has positive units.
		DurationSpan assignmentDurationWork = countAssigned(collection) == 0 ? DurationSpan.zero : DurationSpan.fromValue(task.getWorkRaw().getValue() / collection.size()).copy();
		double reverseUnits = ValueUtils.percentOf(assignmentDurationWork.getValue() * collection.size(), task.getWorkRaw().getValue());
		
		for (ResourceAssignment assignment : collection)
		{
			// Work is chosen before units are replaced, so an assignment with zero units gets zero
			// work even though it then receives reverseUnits.
			assignment.updateWork(assignment.getUnits() > 0.0 ? assignmentDurationWork : DurationSpan.zero.copy());
			if (assignment.getUnits() < 1E-07)
				assignment.setUnits(reverseUnits);
			assignment.recalculateRemainingWork();
			assignment.recalculateRegularWork();
			if (task.getType() == 1)
				assignment.applyFinish(task.getFinishRaw().copy());
			else
				assignment.recalculateFinish();
			assignment.updateWorkVariance();
			assignment.updateTimephasedData((ObjectList) null);
			// Peak is units times work over duration: units 1, work 4h and duration 8h give 0.5.
			// Zero work gives 0, while a zero duration yields NaN or infinity, which is reset to 0
			// below.
			assignment.setPeakUnits(assignment.getUnits() / (task.getDurationRaw().getValue() / assignment.workBuffer().getValue()));
			if ((Double.isNaN(assignment.getPeakUnits()) || Double.isInfinite(assignment.getPeakUnits())))
				assignment.setPeakUnits(0.0);
			if (assignment.getPeakUnits() > assignment.getResource().getPeakUnits())
				assignment.getResource().setPeakUnits(assignment.getPeakUnits());
		}
	}
	
	protected void finishAssignment(ResourceAssignment assignment)
	{
		assignment.recalculateRemainingWork();
		assignment.recalculateRegularWork();
		assignment.updateRatesAndCosts();
		assignment.updateFromBaseline();
		assignment.recalculatePeak();
		if (assignment.getResource() != null)
		{
			assignment.getResource().recalculateWork();
			assignment.getResource().recalculateCost();
		}
	}
	
	protected void redistributeProportionally()
	{
		ObjectList<ResourceAssignment> collection = task.getParentProject().getActiveAssignmentsOf(task);
		double totalUnits = sumUnits(collection);
		if (totalUnits < 1E-07)
			return;
		
		// Work is shared in proportion to units. For example, 30h with units 1 and 0.5 gives 20h
		// per unit, so the assignments get 20h and 10h. A unit total below 1E-07 returns above
		// without changing anything, which avoids division by near zero.
		DurationSpan durUnit = DurationSpan.fromValue(task.getWorkRaw().getValue() / totalUnits).copy();
		for (ResourceAssignment assignment : collection)
		{
			assignment.updateWork(DurationSpan.fromValue(durUnit.getValue() * assignment.getUnits()).copy());
			assignment.recalculateRemainingWork();
			assignment.recalculateRegularWork();
			assignment.recalculateFinish();
			assignment.updateWorkVariance();
			assignment.updateTimephasedData((ObjectList) null);
		}
		task.getParentProject().resetAllWork();
	}
	
	/**
	 * Static, so it reaches the project through the assignment's task. The finish is the start
	 * plus the work read after clearing timephased data, laid out on the work calendar, and the
	 * whole tree is recalculated before peak and cost.
	 */
	protected static void setUnitsAndReschedule(ResourceAssignment assignment, double units)
	{
		Project parentProject = assignment.getTask().getParentProject();
		parentProject.pushForwardingStep(new ForwardingStep(parentProject.getCalculationEngine()));
		assignment.setUnits(units);
		assignment.updateTimephasedData((ObjectList) null);
		DurationSpan workSpan = TimephasedDataBuilder.getAssignmentWork(assignment).copy();
		Duration finish = assignment.getWorkCalendar().addDuration(assignment.startBuffer().copy(), workSpan.copy()).copy();
		assignment.applyFinish(finish);
		assignment.getTask().recalculateAndRefresh();
		Task.recalculate(parentProject.getRootTask());
		assignment.recalculatePeak();
		if (assignment.getResource() != null)
			assignment.getResource().recalculateCost();
		parentProject.getCalculationEngine().endStep();
	}
	
	protected void updateWorkFromPeak(ResourceAssignment assignment, double units)
	{
		Project parentProject = assignment.getTask().getParentProject();
		parentProject.pushForwardingStep(new ForwardingStep(parentProject.getCalculationEngine()));
		// The old peak is captured before setUnits because the new work is scaled from it.
		double assignmentPeak = assignment.getPeakUnits();
		assignment.setUnits(units);
		// With no prior peak, work is task work times units, so 16h at 0.5 gives 8h. Otherwise
		// existing work scales by units over the old peak: 8h at peak 0.5 moved to units 1 gives
		// 16h.
		if (assignmentPeak < 1E-07)
			assignment.updateWork(DurationSpan.fromValue(assignment.getTask().getWorkRaw().getValue() * units).copy());
		else
			assignment.updateWork(DurationSpan.fromValue(assignment.workBuffer().getValue() * (units / assignmentPeak)).copy());
		assignment.recalculateRegularWork();
		assignment.recalculateRemainingWork();
		assignment.recalculateFinish();
		if (Duration.isPresent(assignment.finishBuffer(), task.getFinishRaw()))
			assignment.applyFinish(task.getFinishRaw().copy());
		if (DurationSpan.isGreater(assignment.actualWorkBuffer(), DurationSpan.zero))
		{
			assignment.updateStop(assignment.getWorkCalendar().addDuration(assignment.startBuffer().copy(), DurationSpan.subtract(assignment.actualWorkBuffer(), assignment.actualOvertimeWorkBuffer()).copy()).copy());
			assignment.updateResume(assignment.getWorkCalendar().subtractDuration(assignment.stopBuffer().copy()).copy());
		}
		assignment.updateWorkVariance();
		assignment.updateRatesAndCosts();
		assignment.updateVariances();
		if (assignment.getResource() != null)
		{
			assignment.getResource().recalculateWork();
			assignment.getResource().recalculateCost();
		}
		// Peak is reset to the new work over the task duration, so 16h over 8h gives 2.
		assignment.setPeakUnits(assignment.workBuffer().getValue() / task.getDurationRaw().getValue());
		assignment.updateTimephasedData((ObjectList) null);
		assignment.getTask().recalculateAndRefresh();
		parentProject.getCalculationEngine().endStep();
	}
	
	private void notifyChanged(ResourceAssignment assignment)
	{
		// Actuals roll up only for a resource of type 1. Costs roll up and project task work is
		// reset in every case.
		if (assignment.getResource() != null && assignment.getResource().getType() == 1)
			task.rollUpActualsFromAssignments();
		task.rollUpCostsFromAssignments();
		task.getParentProject().resetTaskWork();
	}
	
	protected int countAssigned(ValueSource<ResourceAssignment> items)
	{
		int num = 0;
		// Only strictly positive units are counted.
		for (ResourceAssignment a : items)
			if (a.getUnits() > 0.0) ++num;
		return num;
	}
	
	protected double sumUnits(ValueSource<ResourceAssignment> src)
	{
		double sum = 0.0;
		for (ResourceAssignment a : src)
			sum += a.getUnits();
		return sum;
	}
	
	void syncUnassigned()
	{
		// Drops every assignment of the task that has no resource from the project's assignment
		// list.
		for (ResourceAssignment a : task.getParentProject().getAssignmentsOf(task))
			if (a.getResource() == null)
				task.getParentProject().getResourceAssignmentList().remove(a);
	}

	// ---- the names the change handler uses ----

	void recalculateDuration()
	{
		// Duration and work changes take the same path through updateSchedule.
		updateSchedule();
	}

	void recalculateWork()
	{
		updateSchedule();
	}

	void recalculateAssignment(ResourceAssignment assignment)
	{
		refreshAssignment(assignment);
	}

	void changeUnits(ResourceAssignment assignment, double units)
	{
		applyUnits(assignment, units);
	}
}
