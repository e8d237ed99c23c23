/*
 * Keeps a task's assignments consistent when resources are added, removed or re-unitised by
 * splitting the task's work among them. Each override rewrites assignment work from the task's
 * work, duration or start and then recomputes remaining and regular work, finish, variance,
 * timephased data and peak units in that order. Each override that changes work ends by asking the
 * parent project to recalculate. deleteAssignment removes an assignment and then reruns
 * assignUnits with a fresh assignment, so the remaining assignments' work is redistributed.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.NumberFormat;

/** 
 Reduce or increase work as resources added or removed
*/
class ResourceWorkSpread extends AssignmentWorkCalculator
{
	public ResourceWorkSpread(Task task)
	{
		super(task);
	}

	/**
	 * When the task already has this assignment, the passed units are replaced by work over
	 * duration, with duration used as work when work is zero; 16h of work over 8h gives 2.0.
	 */
	@Override
	protected void setAssignmentUnits(ResourceAssignment a, double units)
	{
		if (task.hasAssignment(a))
		{
			DurationSpan totalWork = (DurationSpan.notEquals(task.getWorkRaw(), DurationSpan.ZERO) ? task.getWorkRaw() : task.getDurationRaw().normalize());
			units = totalWork.toDouble() / task.getDurationRaw().toDouble();
			a.setPeakUnits(units);
		}
		super.setAssignmentUnits(a, units);
	}

	@Override
	void applyWork(ResourceAssignment a, double units)
	{
		updateWorkFromPeak(a, units);
	}

	/**
	 * Work is spread in proportion to units: 40h over units 1.0 and 0.5 gives 26.67h per unit, so
	 * 26.67h and 13.33h.
	 */
	@Override
	void updateSchedule()
	{
		ObjectList<ResourceAssignment> ra = task.getParentProject().getAssignments(task);
		double totalUnits = sumUnits(ra);
		// A near-zero unit total would divide by zero, so nothing is changed.
		if (totalUnits < 1e-07)
		{
			return;
		}
		DurationSpan workPerUnit = DurationSpan.fromDouble((task.getWorkRaw().toDouble()) / totalUnits).normalize();
		for (ResourceAssignment a : ra)
		{
			a.updateWork(DurationSpan.fromDouble(workPerUnit.toDouble() * a.getUnits()).normalize());
			a.recalculateRemainingWork();
			a.recalculateRegularWork();
			a.applyFinish(task.getStartRaw().copy());

			a.updateWorkVariance();
			a.updateTimephasedData((ObjectList)null);
			a.setPeakUnits(a.workBuffer().toDouble() / task.getDurationRaw().toDouble());
			a.getResource().refreshCalculations();

		}
		task.getParentProject().recalculate();
	}

	/**
	 * Derives stop and resume only when actual work exists, stopping after actual regular work
	 * (actual minus overtime) on the assignment's calendar.
	 */
	@Override
	void refreshAssignment(ResourceAssignment a)
	{
		a.recalculateFinish();
		if (Duration.isEqual(a.finishBuffer(), task.getStartRaw()))
		{
			a.applyFinish(task.getStartRaw().copy());
		}
		if (DurationSpan.notEquals(a.actualWorkBuffer(), DurationSpan.ZERO))
		{
			a.updateStop((a.getWorkCalendar().addDuration(a.startBuffer().getValue(), DurationSpan.subtract(a.actualWorkBuffer(), a.actualOvertimeWorkBuffer()).normalize())).getValue());
			a.updateResume((a.getWorkCalendar().computeStart(a.stopBuffer().getValue())).getValue());
		}
		// Peak units are units times work over duration, so units 1.0 with 4h of work over 8h
		// gives 0.5.
		a.setPeakUnits(a.getUnits() / (task.getDurationRaw().toDouble() / a.workBuffer().toDouble()));
		a.updateTimephasedData((ObjectList)null);
		a.updateWorkVariance();
		a.updateRatesAndCosts();
		a.updateVariances();
		if (a.getResource() != null)
		{
			a.getResource().refreshAssignments();
			a.getResource().refreshCalculations();
		}
		a.getTask().recalculateAndRefresh();
	}

	/**
	 * The new assignment starts at the task's finish before its units are set, and every
	 * assignment on the task then gets an equal share of the work.
	 */
	@Override
	protected void assignUnits(ResourceAssignment ra, double units)
	{
		ra.updateStart(task.getFinishRaw().copy());
		ra.setUnits(units);
		ObjectList<ResourceAssignment> ras = task.getParentProject().getAssignments(task);
		if (ras.size() == 0)
		{
			return;
		}

		int countAssigned = countAssigned(ras);

		// Work is divided by the assigned assignments on the task, e.g. 30h over 3 gives 10h; with
		// none assigned no work is handed out.
		DurationSpan workPerAssignment = countAssigned == 0 ? DurationSpan.ZERO : DurationSpan.fromDouble((task.getWorkRaw().toDouble()) / countAssigned).normalize();

		for (ResourceAssignment a : ras)
		{
			// The units of the assignment being set decide for all of them: zero or less gives
			// every assignment zero work.
			a.updateWork(ra.getUnits() > 0 ? workPerAssignment : DurationSpan.ZERO.normalize());
			a.recalculateRemainingWork();
			a.recalculateRegularWork();
			a.applyFinish(task.getStartRaw().copy());
			a.updateWorkVariance();
			a.updateTimephasedData((ObjectList)null);
			a.setPeakUnits(calcWorkPerUnit(a, countAssigned));

			// A zero-length working span gives NaN peak units, which are stored as 0.
			if (Double.isNaN(a.getPeakUnits()))
			{
				a.setPeakUnits(0.0);
			}
		}
		task.getParentProject().recalculate();
	}

	/**
	 * A forwarding step is queued before the removal and the queue runs only after the remaining
	 * work is redistributed and the task refreshed.
	 */
	@Override
	void deleteAssignment(ResourceAssignment assignment)
	{
		task.getParentProject().addStep(new ForwardingStep(task.getParentProject().getStepQueue()));
		super.deleteAssignment(assignment);

		ResourceAssignment next = new ResourceAssignment();
		assignUnits(next, 1.0);

		task.recalculateAndRefresh();
		task.getParentProject().getStepQueue().run();
	}

	@Override
	protected void redistributeWork()
	{
		ObjectList<ResourceAssignment> ras = task.getParentProject().getAssignments(task);
		if (ras.size() == 0)
		{
			return;
		}
		for (ResourceAssignment a : ras)
		{
			a.updateWork(TimephasedDataBuilder.getAssignmentWorkForDuration(a, task.getDurationRaw().normalize()).normalize());
			a.recalculateRemainingWork();
			a.recalculateRegularWork();
			a.recalculateFinish();
			a.updateWorkVariance();
			a.updateTimephasedData((ObjectList)null);
			a.setPeakUnits(a.getUnits() / (task.getDurationRaw().toDouble() / a.workBuffer().toDouble()));
			if (Double.isNaN(a.getPeakUnits()))
			{
				a.setPeakUnits(0.0);
			}
			// Peak units are capped at the assignment's units, so units 1.0 with 16h of work over
			// 8h is stored as 1.0 rather than 2.0.
			if (a.getPeakUnits() > a.getUnits())
			{
				a.setPeakUnits(a.getUnits());
			}
			a.getResource().refreshCalculations();
		}
		task.getParentProject().recalculate();

	}

	/**
	 * Divides the assignment's share of task work by the working time between its start and
	 * finish, so 30h over 3 assignments across 10h gives 1.0.
	 */
	private double calcWorkPerUnit(ResourceAssignment a, int countAssigned)
	{
		DurationSpan durationPerAssignment = a.getWorkCalendar().computeDuration(a.startBuffer().getValue(), a.finishBuffer().getValue()).toSpan().normalize();
		return (a.getTask().getWorkRaw().toDouble() / countAssigned) / durationPerAssignment.toDouble();
	}
}
