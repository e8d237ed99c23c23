package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.StreamRef;

/**
 * Base class for observers of project edits. Every on... hook receives the changed object and its
 * previous value, and does nothing unless a subclass overrides it, so a subclass only needs the
 * hooks it cares about.
 */
abstract class ProjectChangeListener
{
	private Project project;

	/**
	 * The owning project; it stays null until setProject is called, and hooks and apply should not
	 * assume otherwise.
	 */
	Project getProject()
	{
		return this.project;
	}

	void setProject(Project value)
	{
		this.project = value;
	}

	/**
	 * Lets a subclass report whether it should currently react to changes; this class never reads
	 * it.
	 */
	abstract boolean isEnabled();

	/**
	 * Lets a subclass act on the changes it collected through the hooks; what that means is left
	 * to the subclass.
	 */
	abstract void apply();

	/**
	 * The oldValue of each hook holds the value before the change; the new value is read from the
	 * passed task, resource or assignment.
	 */
	void onTaskStartDate(Task task, Duration oldValue)
	{
	}

	void onTaskFinishDate(Task task, Duration oldValue)
	{
	}

	void onTaskName(Task task, DurationSpan oldValue)
	{
	}

	void onTaskNotes(Task task, DurationSpan oldValue)
	{
	}

	void onTaskPercent(Task task, int oldValue)
	{
	}

	void onTaskPriority(Task task, int oldValue)
	{
	}

	void onTaskText1(Task task, DurationSpan oldValue)
	{
	}

	void onTaskText2(Task task, DurationSpan oldValue)
	{
	}

	void onTaskBaselineStart(Task task, Duration oldValue)
	{
	}

	void onTaskBaselineFinish(Task task, Duration oldValue)
	{
	}

	void onTaskText3(Task task, DurationSpan oldValue)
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

	void onTaskActualStart(Task task, Duration oldValue)
	{
	}

	void onTaskActualFinish(Task task, Duration oldValue)
	{
	}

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

	void onTaskOutlineLevel(Task task, int oldValue)
	{
	}

	void onResourceWork(Resource resource, StreamRef oldValue)
	{
	}

	void onResourceMaxUnits(Resource resource, StreamRef oldValue)
	{
	}

	void onResourceCost(Resource resource, StreamRef oldValue)
	{
	}

	void onResourceOvertime(Resource resource, StreamRef oldValue)
	{
	}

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

	void onAssignmentText1(ResourceAssignment assignment, DurationSpan oldValue)
	{
	}

	void onAssignmentText2(ResourceAssignment assignment, DurationSpan oldValue)
	{
	}

	void onAssignmentText3(ResourceAssignment assignment, DurationSpan oldValue)
	{
	}

	void onAssignmentText4(ResourceAssignment assignment, DurationSpan oldValue)
	{
	}

	void onAssignmentText5(ResourceAssignment assignment, DurationSpan oldValue)
	{
	}

	void onAssignmentText6(ResourceAssignment assignment, DurationSpan oldValue)
	{
	}

	void onAssignmentUnits(ResourceAssignment assignment, double oldValue)
	{
	}

	void onAssignmentWork(ResourceAssignment assignment, StreamRef oldValue)
	{
	}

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

	void onAssignmentText7(ResourceAssignment assignment, DurationSpan oldValue)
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
}
