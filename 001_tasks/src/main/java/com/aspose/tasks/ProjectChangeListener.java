/*
 * Defines an observer that a Project holds as its calculation engine. Subclasses decide through
 * isEnabled whether it takes part, and do their work in apply, which commit, endStep and run all
 * reach. Many empty on... hooks let a subclass react to a change of one field. The set... methods
 * hand the new value to a hook where they call one, then store it through setDirectly. setDirectly
 * swaps the project's engine for a NoOpStep while the raw setter runs and puts the previous engine
 * back afterwards, so the swap only happens once setProject has been called.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.StreamRef;

/**
 * Base class for observers of project edits. Every on... hook receives the changed object and the
 * new value, and does nothing unless a subclass overrides it, so a subclass only needs the hooks
 * it cares about.
 */
abstract class ProjectChangeListener
{
	/**
	 * Null until setProject is called; with no project, setDirectly just runs the setter without
	 * touching any engine.
	 */
	private Project project;

	Project getProject()
	{
		return this.project;
	}

	void setProject(Project value)
	{
		this.project = value;
	}

	/**
	 * Both isActive and isEditing report this value unchanged.
	 */
	abstract boolean isEnabled();

	/**
	 * commit, endStep and run each forward to this, so they behave identically.
	 */
	abstract void apply();

	/**
	 * The oldValue of each hook holds the new value: the set... methods below call the hook before
	 * they store it, so the passed task, resource or assignment still holds the value before the
	 * change (but for a task's constraint type and a resource's standard rate, which their setters
	 * store first).
	 */
	void onTaskStartDate(Task task, Duration oldValue)
	{
	}

	/**
	 * Called by setTaskFinish with the new finish date before it is stored, so the task still
	 * holds the previous finish while this runs.
	 */
	void onTaskFinishDate(Task task, Duration oldValue)
	{
	}

	void onTaskName(Task task, DurationSpan oldValue)
	{
	}

	void onTaskNotes(Task task, DurationSpan oldValue)
	{
	}

	/**
	 * setTaskPercentComplete calls this with the new percent before storing it, so the task still
	 * reports the previous percent here.
	 */
	void onTaskPercent(Task task, int oldValue)
	{
	}

	void onTaskPriority(Task task, int oldValue)
	{
	}

	void onTaskWorkSpan(Task task, DurationSpan oldValue)
	{
	}

	void onTaskActualDuration(Task task, DurationSpan oldValue)
	{
	}

	void onTaskBaselineStart(Task task, Duration oldValue)
	{
	}

	void onTaskBaselineFinish(Task task, Duration oldValue)
	{
	}

	void onTaskActualWorkSpan(Task task, DurationSpan oldValue)
	{
	}

	void onTaskDuration(Task task, StreamRef oldValue)
	{
	}

	void onTaskCost(Task task, double oldValue)
	{
	}

	void onTaskType(Task task, int oldValue)
	{
	}

	/**
	 * Reached from setTaskActualStart before the store, so the task's own actual start is still
	 * the previous one here.
	 */
	void onTaskActualStart(Task task, Duration oldValue)
	{
	}

	/**
	 * Reached from setTaskActualFinish before the store, so the task still holds the previous
	 * actual finish here.
	 */
	void onTaskActualFinish(Task task, Duration oldValue)
	{
	}

	/**
	 * setTaskConstraintType calls this before it stores the value, like the other setters, so the
	 * task still holds the previous constraint type during the call.
	 */
	void onTaskConstraintType(Task task, int oldValue)
	{
	}

	void onTaskText4(Task task, DurationSpan oldValue)
	{
	}

	void onTaskText5(Task task, DurationSpan oldValue)
	{
	}

	void onTaskText6(Task task, DurationSpan oldValue)
	{
	}

	void onTaskWork(Task task, StreamRef oldValue)
	{
	}

	void onTaskRemainingWork(Task task, StreamRef oldValue)
	{
	}

	void onTaskActualWork(Task task, StreamRef oldValue)
	{
	}

	void onTaskFlag(Task task, boolean oldValue)
	{
	}

	/**
	 * Reached from setTaskOutlineLevel with the new level before the task is changed.
	 */
	void onTaskOutlineLevel(Task task, int oldValue)
	{
	}

	void onResourceWork(Resource resource, StreamRef oldValue)
	{
	}

	void onResourceMaxUnits(Resource resource, StreamRef oldValue)
	{
	}

	/**
	 * setCostOnResource calls this with the new cost before the resource stores it.
	 */
	void onResourceCost(Resource resource, StreamRef oldValue)
	{
	}

	void onResourceOvertime(Resource resource, StreamRef oldValue)
	{
	}

	/**
	 * setStandardRateOnResource calls this first and stores afterwards, so the resource still
	 * holds the previous standard rate during the call.
	 */
	void onResourceStandardRate(Resource resource, StreamRef oldValue)
	{
	}

	void onResourceRate(Resource resource, StreamRef oldValue)
	{
	}

	void onResourceName(Resource resource, DurationSpan oldValue)
	{
	}

	void onResourceInitials(Resource resource, DurationSpan oldValue)
	{
	}

	void onResourceGroup(Resource resource, DurationSpan oldValue)
	{
	}

	void onResourceCode(Resource resource, DurationSpan oldValue)
	{
	}

	void onResourceEmail(Resource resource, DurationSpan oldValue)
	{
	}

	void onResourceNotes(Resource resource, DurationSpan oldValue)
	{
	}

	void onResourceCalendar(Resource resource, DurationSpan oldValue)
	{
	}

	void onResourceCostPerUse(Resource resource, double oldValue)
	{
	}

	void onResourceMaxUnitsValue(Resource resource, double oldValue)
	{
	}

	void onResourceRateValue(Resource resource, StreamRef oldValue)
	{
	}

	void onResourceMinimum(Resource resource, StreamRef oldValue)
	{
	}

	void onAssignmentNotes(ResourceAssignment assignment, DurationSpan oldValue)
	{
	}

	void onAssignmentRemainingWork(ResourceAssignment assignment, DurationSpan oldValue)
	{
	}

	void onAssignmentRegularWork(ResourceAssignment assignment, DurationSpan oldValue)
	{
	}

	void onAssignmentActualWork(ResourceAssignment assignment, DurationSpan oldValue)
	{
	}

	void onAssignmentOvertimeWork(ResourceAssignment assignment, DurationSpan oldValue)
	{
	}

	void onAssignmentActualOvertimeWork(ResourceAssignment assignment, DurationSpan oldValue)
	{
	}

	void onAssignmentRemainingOvertimeWork(ResourceAssignment assignment, DurationSpan oldValue)
	{
	}

	/**
	 * setUnits passes the new units here before the assignment stores them.
	 */
	void onAssignmentUnits(ResourceAssignment assignment, double oldValue)
	{
	}

	void onAssignmentWork(ResourceAssignment assignment, StreamRef oldValue)
	{
	}

	/**
	 * setCost passes the new cost here before the assignment stores it.
	 */
	void onAssignmentCost(ResourceAssignment assignment, StreamRef oldValue)
	{
	}

	void onAssignmentOvertime(ResourceAssignment assignment, StreamRef oldValue)
	{
	}

	void onAssignmentStart(ResourceAssignment assignment, StreamRef oldValue)
	{
	}

	void onAssignmentFinish(ResourceAssignment assignment, StreamRef oldValue)
	{
	}

	void onAssignmentRate(ResourceAssignment assignment, StreamRef oldValue)
	{
	}

	void onAssignmentDelay(ResourceAssignment assignment, StreamRef oldValue)
	{
	}

	void onAssignmentBudgetWork(ResourceAssignment assignment, DurationSpan oldValue)
	{
	}

	void onAssignmentType(ResourceAssignment assignment, int oldValue)
	{
	}

	void onAssignmentLevel(ResourceAssignment assignment, int oldValue)
	{
	}

	void onAssignmentStartDate(ResourceAssignment assignment, Duration oldValue)
	{
	}

	void onAssignmentFinishDate(ResourceAssignment assignment, Duration oldValue)
	{
	}

	void onAssignmentIndex(ResourceAssignment assignment, int oldValue)
	{
	}

	// ---- the listener as calculation engine and edit step ----

	/**
	 * While a listener is enabled, setters of tasks, resources and assignments hand their values
	 * to it; the set... methods below take them.
	 */
	boolean isActive()
	{
		// None of the hooks or set methods checks this flag, so a disabled listener still answers
		// them when called directly.
		return isEnabled();
	}

	boolean isEditing()
	{
		return isEnabled();
	}

	/**
	 * Ends a step of calculation or editing by applying the listener.
	 */
	void commit()
	{
		apply();
	}

	void endStep()
	{
		apply();
	}

	/**
	 * The class is not a Runnable; run only forwards to apply, as commit does.
	 */
	void run()
	{
		apply();
	}

	/**
	 * Runs a setter with a listener that takes nothing installed, so that the value is stored as
	 * it is; this listener is back in place afterwards.
	 */
	void setDirectly(Runnable setter)
	{
		// Without a project there is no engine to swap, so the setter simply runs.
		Project project = getProject();
		if (project == null)
		{
			setter.run();
			return;
		}
		// Saves whatever engine the project holds now, which need not be this listener; that
		// engine is what the finally block restores.
		ProjectChangeListener self = project.getCalculationEngine();
		// While the setter runs, any lookup of the project's engine returns this fresh NoOpStep
		// instead of a listener with hooks.
		project.setCalculationEngine(new NoOpStep());
		try
		{
			setter.run();
		}
		finally
		{
			// The finally block puts the saved engine back even when the setter throws, so a
			// failed store never leaves the NoOpStep installed.
			project.setCalculationEngine(self);
		}
	}

	// Each set... hook first tells the matching on... hook of the new value (when there is one),
	// then stores the value.

	void setTaskFinish(Task task, Duration value)
	{
		// The hook sees the new value while the task still holds the old one; swapping these two
		// lines would show the hook an already updated task.
		onTaskFinishDate(task, value);
		setDirectly(() -> task.setFinishRaw(value));
	}

	/**
	 * No hook call here; the value goes straight to the raw setter. The same holds for every set
	 * method below that has no on... line.
	 */
	void setTaskWork(Task task, DurationSpan value)
	{
		setDirectly(() -> task.setWorkRaw(value));
	}

	void setTaskStop(Task task, Duration value)
	{
		setDirectly(() -> task.setStopRaw(value));
	}

	void setTaskFixedCost(Task task, double value)
	{
		setDirectly(() -> task.setFixedCost(value));
	}

	void setTaskPercentWorkComplete(Task task, int value)
	{
		setDirectly(() -> task.setPercentWorkComplete(value));
	}

	void setTaskCost(Task task, StreamRef value)
	{
		setDirectly(() -> task.setCostRaw(value));
	}

	void setTaskActualCost(Task task, StreamRef value)
	{
		setDirectly(() -> task.setActualCostRaw(value));
	}

	void setTaskOvertimeCost(Task task, StreamRef value)
	{
		setDirectly(() -> task.setOvertimeCostRaw(value));
	}

	void setTaskOvertimeWork(Task task, DurationSpan value)
	{
		setDirectly(() -> task.setOvertimeWorkRaw(value));
	}

	void setTaskActualStart(Task task, Duration value)
	{
		onTaskActualStart(task, value);
		setDirectly(() -> task.setActualStartRaw(value));
	}

	void setTaskActualFinish(Task task, Duration value)
	{
		onTaskActualFinish(task, value);
		setDirectly(() -> task.setActualFinishRaw(value));
	}

	void setTaskActualDuration(Task task, DurationSpan value)
	{
		setDirectly(() -> task.setActualDurationRaw(value));
	}

	void setTaskActualOvertimeWork(Task task, DurationSpan value)
	{
		setDirectly(() -> task.setActualOvertimeWorkRaw(value));
	}

	void setTaskRemainingDuration(Task task, DurationSpan value)
	{
		setDirectly(() -> task.setRemainingDurationRaw(value));
	}

	void setTaskRemainingCost(Task task, StreamRef value)
	{
		setDirectly(() -> task.setRemainingCostRaw(value));
	}

	void setTaskRemainingOvertimeCost(Task task, StreamRef value)
	{
		setDirectly(() -> task.setRemainingOvertimeCostRaw(value));
	}

	void setTaskRemainingOvertimeWork(Task task, DurationSpan value)
	{
		setDirectly(() -> task.setRemainingOvertimeWorkRaw(value));
	}

	void setTaskConstraintType(Task task, int value)
	{
		onTaskConstraintType(task, value);
		setDirectly(() -> task.setConstraintType(value));
	}

	void setTaskConstraintDate(Task task, Duration value)
	{
		setDirectly(() -> task.setConstraintDateRaw(value));
	}

	void setTaskLevelingDelay(Task task, int value)
	{
		setDirectly(() -> task.setLevelingDelay(value));
	}

	void setTaskDuration(Task task, DurationSpan value)
	{
		setDirectly(() -> task.setDurationRaw(value));
	}

	void setTaskStart(Task task, Duration value)
	{
		onTaskStartDate(task, value);
		setDirectly(() -> task.setStartRaw(value));
	}

	void setTaskOutlineLevel(Task task, int value)
	{
		onTaskOutlineLevel(task, value);
		setDirectly(() -> task.setOutlineLevel(value));
	}

	void setTaskPercentComplete(Task task, int value)
	{
		onTaskPercent(task, value);
		setDirectly(() -> task.setPercentComplete(value));
	}

	void setTaskActualWork(Task task, DurationSpan value)
	{
		setDirectly(() -> task.setActualWorkRaw(value));
	}

	void setTaskActive(Task task, boolean value)
	{
		setDirectly(() -> task.isActive(value));
	}

	/**
	 * The assignment setters start here. Most go through update... methods, while percent work
	 * complete, delay, units and work contour use set... methods on the assignment.
	 */
	void setPercentWorkComplete(ResourceAssignment assignment, int value)
	{
		setDirectly(() -> assignment.setPercentWorkComplete(value));
	}

	void setActualCost(ResourceAssignment assignment, StreamRef value)
	{
		setDirectly(() -> assignment.updateActualCost(value));
	}

	void setActualFinish(ResourceAssignment assignment, Duration value)
	{
		setDirectly(() -> assignment.updateActualFinish(value));
	}

	void setActualOvertimeCost(ResourceAssignment assignment, StreamRef value)
	{
		setDirectly(() -> assignment.updateActualOvertimeCost(value));
	}

	void setActualOvertimeWork(ResourceAssignment assignment, DurationSpan value)
	{
		setDirectly(() -> assignment.updateActualOvertimeWork(value));
	}

	void setActualStart(ResourceAssignment assignment, Duration value)
	{
		setDirectly(() -> assignment.updateActualStart(value));
	}

	void setActualWork(ResourceAssignment assignment, DurationSpan value)
	{
		setDirectly(() -> assignment.updateActualWork(value));
	}

	void setCost(ResourceAssignment assignment, StreamRef value)
	{
		onAssignmentCost(assignment, value);
		setDirectly(() -> assignment.updateCost(value));
	}

	void setDelay(ResourceAssignment assignment, int value)
	{
		setDirectly(() -> assignment.setDelay(value));
	}

	void setOvertimeCost(ResourceAssignment assignment, StreamRef value)
	{
		setDirectly(() -> assignment.updateOvertimeCost(value));
	}

	void setOvertimeWork(ResourceAssignment assignment, DurationSpan value)
	{
		setDirectly(() -> assignment.updateOvertimeWork(value));
	}

	void setRegularWork(ResourceAssignment assignment, DurationSpan value)
	{
		setDirectly(() -> assignment.updateRegularWork(value));
	}

	void setRemainingCost(ResourceAssignment assignment, StreamRef value)
	{
		setDirectly(() -> assignment.updateRemainingCost(value));
	}

	void setRemainingOvertimeCost(ResourceAssignment assignment, StreamRef value)
	{
		setDirectly(() -> assignment.updateRemainingOvertimeCost(value));
	}

	void setRemainingOvertimeWork(ResourceAssignment assignment, DurationSpan value)
	{
		setDirectly(() -> assignment.updateRemainingOvertimeWork(value));
	}

	void setRemainingWork(ResourceAssignment assignment, DurationSpan value)
	{
		setDirectly(() -> assignment.updateRemainingWork(value));
	}

	/**
	 * Besides setCost, this is the only assignment setter that calls a hook first.
	 */
	void setUnits(ResourceAssignment assignment, double value)
	{
		onAssignmentUnits(assignment, value);
		setDirectly(() -> assignment.setUnits(value));
	}

	void setWork(ResourceAssignment assignment, DurationSpan value)
	{
		setDirectly(() -> assignment.updateWork(value));
	}

	void setWorkContour(ResourceAssignment assignment, int value)
	{
		setDirectly(() -> assignment.setWorkContour(value));
	}

	void setBudgetCost(ResourceAssignment assignment, StreamRef value)
	{
		setDirectly(() -> assignment.updateBudgetCost(value));
	}

	void setBudgetWork(ResourceAssignment assignment, DurationSpan value)
	{
		setDirectly(() -> assignment.updateBudgetWork(value));
	}

	/**
	 * The resource setters start here. Each work value goes to a set...Duration method on the
	 * resource, and each rate or cost to a set...Value method.
	 */
	void setWorkOnResource(Resource resource, DurationSpan value)
	{
		setDirectly(() -> resource.setWorkDuration(value));
	}

	void setRegularWorkOnResource(Resource resource, DurationSpan value)
	{
		setDirectly(() -> resource.setRegularWorkDuration(value));
	}

	void setOvertimeWorkOnResource(Resource resource, DurationSpan value)
	{
		setDirectly(() -> resource.setOvertimeWorkDuration(value));
	}

	void setActualWorkOnResource(Resource resource, DurationSpan value)
	{
		setDirectly(() -> resource.setActualWorkDuration(value));
	}

	void setRemainingWorkOnResource(Resource resource, DurationSpan value)
	{
		setDirectly(() -> resource.setRemainingWorkDuration(value));
	}

	void setActualOvertimeWorkOnResource(Resource resource, DurationSpan value)
	{
		setDirectly(() -> resource.setActualOvertimeWorkDuration(value));
	}

	void setRemainingOvertimeWorkOnResource(Resource resource, DurationSpan value)
	{
		setDirectly(() -> resource.setRemainingOvertimeWorkDuration(value));
	}

	void setStandardRateOnResource(Resource resource, StreamRef value)
	{
		onResourceStandardRate(resource, value);
		setDirectly(() -> resource.setStandardRateValue(value));
	}

	void setCostOnResource(Resource resource, StreamRef value)
	{
		onResourceCost(resource, value);
		setDirectly(() -> resource.setCostValue(value));
	}

	void setOvertimeCostOnResource(Resource resource, StreamRef value)
	{
		setDirectly(() -> resource.setOvertimeCostValue(value));
	}

	/**
	 * Takes a StreamRef, while onResourceCostPerUse takes a double; no hook is called here.
	 */
	void setCostPerUseOnResource(Resource resource, StreamRef value)
	{
		setDirectly(() -> resource.setCostPerUseValue(value));
	}

	void setActualCostOnResource(Resource resource, StreamRef value)
	{
		setDirectly(() -> resource.setActualCostValue(value));
	}

	void setActualOvertimeCostOnResource(Resource resource, StreamRef value)
	{
		setDirectly(() -> resource.setActualOvertimeCostValue(value));
	}

	void setRemainingCostOnResource(Resource resource, StreamRef value)
	{
		setDirectly(() -> resource.setRemainingCostValue(value));
	}

	void setRemainingOvertimeCostOnResource(Resource resource, StreamRef value)
	{
		setDirectly(() -> resource.setRemainingOvertimeCostValue(value));
	}

	/**
	 * The two variance setters take plain doubles and pass them on unchanged, with no hook.
	 */
	void setWorkVarianceOnResource(Resource resource, double value)
	{
		setDirectly(() -> resource.setWorkVariance(value));
	}

	void setCostVarianceOnResource(Resource resource, double value)
	{
		setDirectly(() -> resource.setCostVariance(value));
	}
}
