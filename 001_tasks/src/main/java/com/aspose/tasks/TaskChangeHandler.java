/*
 * Keeps a project's derived task, resource and assignment values consistent after one field is
 * edited, by reacting to each edit callback of ProjectChangeListener. Most handlers first swap the
 * project's listener for a NoOpStep, then write the dependent fields, reschedule or roll up as
 * needed, and end with apply(), which installs a new TaskChangeHandler. Schedule-affecting edits
 * finish with Task.recalculate on the root task followed by refreshSchedule, in that order. Two
 * private helpers support the handlers: OutlineLevelCondition, which filters tasks by outline
 * level when re-parenting, and ActiveStateUpdater, which pushes a summary's active flag down its
 * subtree.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.ObjectList;

/**
 * Listener installed on the project; each handler runs with a NoOpStep in its place and hands
 * control back through apply().
 */
class TaskChangeHandler extends ProjectChangeListener {
	@Override
	boolean isEnabled() {
		// Always reports enabled, so every callback reaches the handlers below.
		return true;
	}

	// Re-attaches a fresh handler once an edit has been applied.
	@Override
	void apply() {
		getProject().setChangeListener(new TaskChangeHandler());
	}

	/**
	 * Moves a task's start and baseline start to the given date, then reschedules forward from it.
	 * A non-summary task that now starts after its parent is pinned with constraint type 4 at its
	 * new start.
	 */
	@Override
	void onTaskStartDate(Task task, Duration date) {
		// An unchanged start returns before the listener is swapped, so the current handler stays
		// installed.
		if (Duration.isEqual(task.getStartValue(), date)) {
			return;
		}
		// The listener is swapped before any setter runs, so this handler is not the active
		// listener while it writes the task.
		getProject().setChangeListener(new NoOpStep());
		task.setStartValue(date.toSpan());
		// The same date goes to both the start and the baseline start, each as its own toSpan()
		// value.
		task.setBaselineStartValue(date.toSpan());
		task.scheduleFromStart();
		if (!task.isSummary() && task.getParentTask() != null
				&& Duration.isAfter(task.getStartValue(), task.getParentTask().getStartValue())) {
			task.setConstraintDateValue(task.getStartValue().toSpan());
			task.setConstraintType(4);
			// This check sits inside the parent comparison, so the root start is pulled earlier
			// only for a non-summary child that starts after its parent.
			if (Duration.isBefore(task.getStartValue(), getProject().getRootTask().getStartValue())) {
				getProject().getRootTask().setStartValue(task.getStartValue().toSpan());
			}
		}
		// The whole tree is recalculated from the root before the schedule refresh, so the refresh
		// sees the updated dates.
		Task.recalculate(getProject().getRootTask());
		getProject().refreshSchedule();
		apply();
	}

	/**
	 * Mirrors onTaskStartDate for the finish side: it sets the finish and baseline finish,
	 * schedules backward, and pins a non-summary child that finishes after its parent with
	 * constraint type 6.
	 */
	@Override
	void onTaskFinishDate(Task task, Duration date) {
		if (Duration.isEqual(task.getFinishValue(), date)) {
			return;
		}
		getProject().setChangeListener(new NoOpStep());
		task.setFinishValue(date.toSpan());
		task.setBaselineFinishValue(date.toSpan());
		task.scheduleBackward();
		if (!task.isSummary() && task.getParentTask() != null
				&& Duration.isAfter(task.getFinishValue(), task.getParentTask().getFinishValue())) {
			task.setConstraintDateValue(task.getFinishValue().toSpan());
			task.setConstraintType(6);
			// The root task is widened only when the child finishes later than it, so the root
			// span keeps covering this task.
			if (Duration.isAfter(task.getFinishValue(), getProject().getRootTask().getFinishValue())) {
				getProject().getRootTask().setFinishValue(task.getFinishValue().toSpan());
			}
		}
		Task.recalculate(getProject().getRootTask());
		getProject().refreshSchedule();
		apply();
	}

	/**
	 * Treats span as a new duration for the task. It compares span with the remaining duration,
	 * sets both the duration and the manual duration, and derives the remaining duration as span
	 * minus actual duration. For example, span 10h with actual 12h gives remaining -2h, which is
	 * clamped to 0 while actual becomes 10h.
	 */
	@Override
	void onTaskName(Task task, DurationSpan span) {
		if (DurationSpan.isEqual(task.getRemainingDurationRaw(), span)) {
			return;
		}
		getProject().setChangeListener(new NoOpStep());
		task.setDurationRaw(span);
		task.setManualDurationRaw(span);
		if (DurationSpan.notEquals(span, DurationSpan.ZERO)) {
			task.setRemainingDurationRaw(DurationSpan.subtract(span, task.getActualDurationRaw()));
			if (DurationSpan.lessThan(task.getRemainingDurationRaw(), DurationSpan.ZERO)) {
				task.setRemainingDurationRaw(DurationSpan.ZERO);
				task.setActualDurationRaw(span);
			}
			// The task is rescheduled in the project's scheduling direction, forward from the
			// start or backward from the finish.
			if (task.getParentProject().isScheduleFromStart()) {
				task.scheduleFromStart();
			} else {
				task.scheduleBackward();
			}
			if (!task.isSummary()) {
				task.clearStartFinishFromManual();
			}
		}
		// A zero span turns the task into a milestone, and any progress above 0 percent becomes
		// exactly 100.
		if (DurationSpan.isEqual(span, DurationSpan.ZERO)) {
			task.isMilestone(true);
			if (task.getPercentComplete() > 0) {
				task.setPercentComplete(100);
			}

			task.setActualDurationRaw(DurationSpan.ZERO);
		}

		// The percent is recomputed on every path except the zero-span milestone path, so the 100
		// set above is kept.
		if (DurationSpan.notEquals(span, DurationSpan.ZERO)) {
			// Percent complete is actual duration against the new span, read after the clamp
			// above, so it uses the adjusted actual value.
			task.setPercentComplete(ValueUtils.percentOf(task.getActualDurationRaw().toDouble(), span.toDouble()));
		}
		// Duration recalculation runs before the tree-wide recalculation, so the root sees this
		// task's final duration.
		task.createCalculator().recalculateDuration();
		Task.recalculate(getProject().getRootTask());
		getProject().refreshSchedule();
		apply();
	}

	/**
	 * Writes date to the early start and start, reschedules forward, and copies the resulting
	 * start and finish into the manual fields.
	 */
	@Override
	void onTaskBaselineStart(Task task, Duration date) {
		if (Duration.isEqual(task.getBaselineStartValue(), date)) {
			return;
		}
		getProject().setChangeListener(new NoOpStep());
		// The old start is captured as a separate value before the start is overwritten, so the
		// comparison below still sees the previous date.
		Duration oldStartValue = task.getStartValue().toSpan();
		task.setEarlyStartValue(date.toSpan());

		task.setStartValue(date.toSpan());
		task.scheduleFromStart();
		task.setManualStartRaw(task.getStartValue().toSpan());
		task.setManualFinishRaw(task.getFinishValue().toSpan());
		// The full-tree recalculation runs only when the start moved earlier than before; a later
		// start updates only this task.
		if (Duration.isAfter(oldStartValue, task.getStartValue())) {
			Task.recalculate(getProject().getRootTask());
			getProject().refreshSchedule();
		}
		apply();
	}

	/**
	 * Sets the early finish and finish from date, updates the schedule from the calendar and marks
	 * the task 100 percent complete.
	 */
	@Override
	void onTaskBaselineFinish(Task task, Duration date) {
		if (Duration.isEqual(task.getBaselineFinishValue(), date)) {
			return;
		}
		getProject().setChangeListener(new NoOpStep());
		Duration oldFinishValue = task.getFinishValue().toSpan();
		task.setEarlyFinishValue(date.toSpan());
		task.setFinishValue(date.toSpan());
		task.updateScheduleFromCalendar();
		task.setPercentComplete(100);
		// As in onTaskBaselineStart, the tree is recalculated only when the finish moved earlier
		// than its old value.
		if (Duration.isAfter(oldFinishValue, task.getFinishValue())) {
			Task.recalculate(getProject().getRootTask());
			getProject().refreshSchedule();
		}
		apply();
	}

	/**
	 * Runs with no equality check. Sets the manual duration to the remaining duration minus the
	 * budget work total; a negative span replaces that with the plain remaining duration and
	 * zeroes the actual work.
	 */
	@Override
	void onTaskNotes(Task task, DurationSpan span) {
		getProject().setChangeListener(new NoOpStep());
		task.setManualDurationRaw(DurationSpan.subtract(task.getRemainingDurationRaw(), task.getBudgetWorkTotal()));
		if (DurationSpan.lessThan(span, DurationSpan.ZERO)) {
			task.setManualDurationRaw(task.getRemainingDurationRaw());
			task.setActualWorkRaw(DurationSpan.ZERO);
		}
		apply();
	}

	/**
	 * Sets the task's work to span and derives the remaining work in two passes. Example: span 8h
	 * with actual 3h gives remaining 5h in the first block, then 8h - 5h = 3h in the second block.
	 * With actual 10h, the remaining work is clamped to 0, and the else branch then sets it to the
	 * full 8h.
	 */
	@Override
	void onTaskWorkSpan(Task task, DurationSpan span) {
		if (DurationSpan.isEqual(task.getWorkRaw(), span)) {
			return;
		}
		getProject().setChangeListener(new NoOpStep());
		task.setWorkRaw(span);
		if (DurationSpan.notEquals(span, DurationSpan.ZERO)) {
			task.setRemainingWorkRaw(DurationSpan.subtract(span, task.getActualWorkRaw()));
			if (DurationSpan.lessThan(task.getRemainingWorkRaw(), DurationSpan.ZERO)) {
				task.setRemainingWorkRaw(DurationSpan.ZERO);
			}
		}
		// This block reads the remaining work left by the previous block, so the two blocks must
		// stay in this order.
		if (DurationSpan.notEquals(task.getRemainingWorkRaw(), DurationSpan.ZERO)) {
			task.setRemainingWorkRaw(DurationSpan.subtract(span, task.getRemainingWorkRaw()));
			if (DurationSpan.lessThan(task.getRemainingWorkRaw(), DurationSpan.ZERO)) {
				task.setRemainingWorkRaw(DurationSpan.ZERO);
			}
		} else if (DurationSpan.notEquals(span, DurationSpan.ZERO)) {
			task.setRemainingWorkRaw(span);
		}

		// Baseline timephased data is computed before the work recalculation, and a non-summary
		// task then rolls summary work up from the root.
		task.computeBaselineTimephasedData();
		task.createCalculator().recalculateWork();
		if (!task.isSummary()) {
			task.getParentProject().getRootTask().rollUpSummaryWork();
		}
		apply();
	}

	/**
	 * A priority of exactly 100 clears the critical flag before the value is handed to
	 * Task.applyPercentWorkComplete.
	 */
	@Override
	void onTaskPriority(Task task, int priority) {
		getProject().setChangeListener(new NoOpStep());
		if (priority == 100) {
			task.isCritical(false);
		}

		Task.applyPercentWorkComplete(task, priority);
		apply();
	}

	/**
	 * Stores percent unchecked; only the value 100 also clears the critical flag.
	 */
	@Override
	void onTaskPercent(Task task, int percent) {
		getProject().setChangeListener(new NoOpStep());
		if (percent == 100) {
			task.isCritical(false);
		}

		task.setPercentComplete(percent);
		apply();
	}

	/**
	 * Reduces the remaining duration by span, clamping at zero, and derives percent complete from
	 * span against the reduced remaining duration. A zero span changes nothing but the listener
	 * round trip.
	 */
	@Override
	void onTaskActualDuration(Task task, DurationSpan span) {
		getProject().setChangeListener(new NoOpStep());
		if (DurationSpan.notEquals(span, DurationSpan.ZERO) && DurationSpan.notEquals(span, DurationSpan.ZERO)) {
			task.setRemainingDurationRaw(DurationSpan.subtract(task.getRemainingDurationRaw(), span));
			if (DurationSpan.lessThan(task.getRemainingDurationRaw(), DurationSpan.ZERO)) {
				task.setRemainingDurationRaw(DurationSpan.ZERO);
			}

			task.setPercentComplete(
					ValueUtils.percentOf(span.toDouble(), task.getRemainingDurationRaw().toDouble()));
		}
		apply();
	}

	/**
	 * Stores the actual work, then sets the remaining work to work minus actual, floored at zero.
	 * Example: work 8h with actual 3h gives 5h. The remaining work is left untouched when either
	 * value is zero.
	 */
	@Override
	void onTaskActualWorkSpan(Task task, DurationSpan span) {
		getProject().setChangeListener(new NoOpStep());
		task.setActualWorkRaw(span);
		if (DurationSpan.notEquals(span, DurationSpan.ZERO)
				&& DurationSpan.notEquals(task.getWorkRaw(), DurationSpan.ZERO)) {
			task.setRemainingWorkRaw(DurationSpan.subtract(task.getWorkRaw(), span));
			if (DurationSpan.lessThan(task.getRemainingWorkRaw(), DurationSpan.ZERO)) {
				task.setRemainingWorkRaw(DurationSpan.ZERO);
			}
		}
		apply();
	}

	/**
	 * Takes ref as the task's new total cost. Unassigned tasks take the whole amount as fixed
	 * cost; assigned tasks take the difference between ref and the current cost as fixed cost.
	 */
	@Override
	void onTaskDuration(Task task, StreamRef ref) {
		getProject().setChangeListener(new NoOpStep());
		// A cost equal to StreamRef.ZERO is replaced with StreamRef.of(0) before it is used in the
		// arithmetic below.
		if (StreamRef.isEqual(task.getCostRaw(), StreamRef.ZERO)) {
			task.setCostRaw(StreamRef.of(0));
		}
		if (task.isNotAssigned()) {
			task.setFixedCost(StreamRef.toDouble(ref));
		} else {
			task.setFixedCost(StreamRef.toDouble(StreamRef.subtract(ref, task.getCostRaw())));
		}
		task.setCostRaw(ref.toValue());
		refreshCost(task);
		// Summary costs are rolled up only on the direct parent; a root-level task without a
		// parent skips this.
		if (task.getParentTask() != null) {
			task.getParentTask().rollUpSummaryCosts();
		}
		apply();
	}

	/**
	 * Replaces the fixed cost inside the total cost. Example: cost 100 with fixed cost 30 and a
	 * new cost of 50 gives 100 - 30 = 70, then the fixed cost becomes 50 and the cost becomes 120.
	 * The old fixed cost is subtracted before it is overwritten, so the order of these three lines
	 * matters.
	 */
	@Override
	void onTaskCost(Task task, double cost) {
		getProject().setChangeListener(new NoOpStep());
		if (StreamRef.isEqual(task.getCostRaw(), StreamRef.ZERO)) {
			task.setCostRaw(StreamRef.of(0));
		}
		task.setCostRaw(StreamRef.subtract(task.getCostRaw(), StreamRef.of(task.getFixedCost())).toValue());
		task.setFixedCost(cost);
		task.setCostRaw(StreamRef.add(task.getCostRaw(), StreamRef.of(cost)).toValue());
		refreshCost(task);
		if (task.getParentTask() != null) {
			task.getParentTask().rollUpSummaryCosts();
		}
		apply();
	}

	/**
	 * Shared by the two cost handlers: it writes the actual cost as the total cost minus the
	 * current actual cost, then rolls assignment costs up into the task.
	 */
	private void refreshCost(Task task) {
		task.setActualCostRaw(StreamRef.subtract(task.getCostRaw(), task.getActualCostRaw()).toValue());
		task.rollUpCostsFromAssignments();
	}

	/**
	 * Resets the constraint date according to type. Types 0, 1 and -1 clear it to zero, types 2, 4
	 * and 5 copy the current start, and all other values copy the current finish.
	 */
	@Override
	void onTaskType(Task task, int type) {
		getProject().setChangeListener(new NoOpStep());
		if (type == 0 || type == 1 || type == -1) {
			task.setConstraintDateValue(Duration.ZERO.toSpan());
		} else if (type == 2 || type == 4 || type == 5) {
			task.setConstraintDateValue(task.getStartValue().toSpan());
		} else {
			task.setConstraintDateValue(task.getFinishValue().toSpan());
		}
		apply();
	}

	/**
	 * Applies a new constraint date according to the task's current constraint type. It returns
	 * without touching the listener when the date is zero, when the project ignores constraints
	 * and the task has links, or when the baseline start is zero or earlier.
	 */
	void onTaskConstraintType(Task task, Duration date) {
		if (Duration.isEqual(date, Duration.ZERO)) {
			return;
		}
		if (!task.getParentProject().getHonorConstraints() && task.hasLinks()) {
			return;
		}
		if (Duration.lessOrEqual(task.getBaselineStartValue(), Duration.ZERO)) {
			return;
		}

		// The listener is swapped through the task's parent project here, while the closing
		// recalculation and apply() use getProject().
		task.getParentProject().setChangeListener(new NoOpStep());
		
		switch (task.getConstraintType()) {
		// Types 2 and 3 force the start or finish to date unconditionally and clear the manual
		// start and finish.
		case 2:
			task.setStartValue(date.toSpan());
			task.scheduleFromStart();
			task.clearStartFinishFromManual();
			break;
		case 3:
			task.setFinishValue(date.toSpan());
			task.scheduleBackward();
			task.clearStartFinishFromManual();
			break;
		// Type 4 moves the start only forward; a start already on or after date is kept.
		case 4:
			if (Duration.isBefore(task.getStartValue(), date)) {
				task.setStartValue(date.toSpan());
				task.scheduleFromStart();
			}
			break;
		// Type 5 moves the start to date when the start is on or before it. Otherwise only the
		// late start and late finish change, with the late finish computed from date plus the
		// remaining duration on the task calendar.
		case 5:
			if (Duration.lessOrEqual(task.getStartValue(), date)) {
				task.setStartValue(date.toSpan());
				task.scheduleFromStart();
				task.clearStartFinishFromManual();
			} else {
				task.setLateStartValue(date.toSpan());
				task.setLateFinishValue(task.getCalendar()
						.computeTaskFinishFrom(task, date.toSpan(), task.getRemainingDurationRaw())
						.toSpan());
			}
			break;
		// Type 6 moves the finish only later, then always sets the manual finish to date and
		// derives the manual start by counting the remaining duration back from it.
		case 6:
			if (Duration.isBefore(task.getFinishValue(), date)) {
				task.setFinishValue(date.toSpan());
				task.scheduleBackward();
			}
			task.setManualFinishRaw(date.toSpan());
			task.setManualStartRaw(task.getCalendar()
					.computeTaskStartFrom(task, date.toSpan(), task.getRemainingDurationRaw())
					.toSpan());
			break;
		// Type 7 mirrors type 5 on the finish side, deriving the late start from date minus the
		// remaining duration.
		case 7:
			if (Duration.lessOrEqual(task.getFinishValue(), date)) {
				task.setFinishValue(date.toSpan());
				task.scheduleBackward();
				task.clearStartFinishFromManual();
			} else {
				task.setLateFinishValue(date.toSpan());
				task.setLateStartValue(task.getCalendar()
						.computeTaskStartFrom(task, date.toSpan(), task.getRemainingDurationRaw())
						.toSpan());
			}
			break;
		}
		// Any leveling delay is dropped so it does not shift the date the constraint just set.
		task.setLevelingDelay(0);
		Task.recalculate(getProject().getRootTask());
		getProject().refreshSchedule();
		apply();
	}

	/**
	 * A date before the task's start clears the actual finish instead of storing it. Otherwise
	 * percent complete comes from the calendar work between start and early start, measured
	 * against the remaining duration.
	 */
	@Override
	void onTaskActualFinish(Task task, Duration date) {
		getProject().setChangeListener(new NoOpStep());
		if (Duration.isBefore(date, task.getStartValue())) {
			task.setActualFinishValue(Duration.ZERO.toSpan());
		} else {
			task.setPercentComplete(
				ValueUtils.percentOf(
						task.getCalendar().computeWorkBetween(task.getStartValue().toSpan(), task.getEarlyStartValue().toSpan())
							.getDuration().toDouble(),
						task.getRemainingDurationRaw().toDouble()));
		}
		apply();
	}

	/**
	 * Applies a leveling delay in the project's scheduling direction. The delay is divided by 10
	 * to get minutes, so 600 shifts the date by 60 minutes.
	 */
	@Override
	void onTaskOutlineLevel(Task task, int delay) {
		if (delay == task.getLevelingDelay()) {
			return;
		}
		getProject().setChangeListener(new NoOpStep());
		task.setLevelingDelay(delay);

		// Summary tasks keep the stored delay without any rescheduling.
		if (task.isSummary()) {
			apply();
			return;
		}
		if (getProject().isScheduleFromStart()) {
			// Forward scheduling accepts only non-negative delays on tasks with constraint type 0
			// or -1; any other case resets the delay to 0 and exits through apply().
			if (delay < 0) {
				task.setLevelingDelay(0);
				apply();
				return;
			}
			if (task.getConstraintType() != 0 && task.getConstraintType() != -1) {
				task.setLevelingDelay(0);
				apply();
				return;
			}
			task.setStartValue(task.getStartValue().addMinutes(delay / 10d).toSpan());
			task.scheduleFromStart();
			task.setManualStartRaw(task.getStartValue().toSpan());
			task.setManualFinishRaw(task.getFinishValue().toSpan());
		} else {
			// Backward scheduling accepts only non-positive delays on tasks with constraint type 1
			// or -1, and shifts the finish rather than the start.
			if (delay > 0) {
				task.setLevelingDelay(0);
				apply();
				return;
			}
			if (task.getConstraintType() != 1 && task.getConstraintType() != -1) {
				task.setLevelingDelay(0);
				apply();
				return;
			}
			task.setFinishValue(task.getFinishValue().addMinutes(delay / 10d).toSpan());
			task.scheduleBackward();
			task.setLateStartValue(task.getStartValue().toSpan());
			task.setLateFinishValue(task.getFinishValue().toSpan());
		}
		Task.recalculate(getProject().getRootTask());
		getProject().refreshSchedule();
		apply();
	}

	/**
	 * Toggles the active flag; an unchanged value returns before the listener swap. For a summary
	 * task the flag is copied down its subtree before the tree is recalculated and the active
	 * tasks are refreshed.
	 */
	@Override
	void onTaskFlag(Task task, boolean flag) {
		if (task.isActive() == flag) {
			return;
		}

		getProject().setChangeListener(new NoOpStep());
		task.isActive(flag);

		if (task.isSummary()) {
			TaskUtils.apply(task, new ActiveStateUpdater(), 0);
		}
		Task.recalculate(getProject().getRootTask());
		getProject().refreshActiveTasks();
		getProject().refreshSchedule();
		apply();
	}

	/**
	 * Moves a task to outline level `level` by re-parenting it. A level of 0 or less only resets
	 * the outline level to one below the current parent.
	 */
	void onTaskConstraintTypeLevel(Task task, int level) {
		getProject().setChangeListener(new NoOpStep());
		if (level <= 0) {
			if (task.getParentTask() != null) {
				task.setOutlineLevel((task.getParentTask().getOutlineLevel() + 1));
			}
		} else {
			// The new parent is looked up before anything is detached, because findAncestorAtLevel
			// compares task ids that renumberTasks changes later.
			Task newParent = findAncestorAtLevel(task, level);
			Task oldParent = task.getParentTask();
			if (newParent.equals(oldParent)) {
				task.setOutlineLevel((newParent.getOutlineLevel() + 1));
				// The same-parent path reinstalls the handler directly and returns without
				// renumbering.
				getProject().setChangeListener(new TaskChangeHandler());
				return;
			}
			oldParent.getChildrenRaw().remove(task);
			newParent.getChildrenRaw().add(task);
			task.setParentTask(newParent);

			// A summary task moved more than one level below its old parent hands all its children
			// to the ancestor found for level - 1, and its own child list is replaced with an
			// empty one.
			if (task.isSummary() && oldParent.getOutlineLevel() + 1 < level) {
				Task realod = findAncestorAtLevel(task, level - 1);
				for (Task tt : task.getChildrenRaw()) {
					tt.setParentTask(realod);
					realod.getChildrenRaw().add(tt);
				}
				task.setChildrenRaw(new ObjectList<Task>());
			} else {
				// Otherwise every later sibling, by id, follows the task to the new parent. These
				// siblings are gathered in r and removed afterwards, so the old parent's list is
				// not changed while it is being iterated.
				ObjectList<Task> r = new ObjectList<Task>();
				for (Task tt : oldParent.getChildrenRaw()) {
					if (tt.getId() > task.getId()) {
						r.add(tt);
						newParent.getChildrenRaw().add(tt);
						tt.setParentTask(newParent);
					}
				}
				for (Task rr : r) {
					oldParent.getChildrenRaw().remove(rr);
				}

			}
			// Task ids are renumbered before the outline numbers are refreshed, after the tree
			// shape is final.
			getProject().renumberTasks();
			getProject().refreshOutlineNumbers();
		}
		
		apply();
	}

	/**
	 * Finds the parent for a task moving to `level`: the root for level 1, otherwise the last task
	 * at outline level level - 1 whose id is below the task's. Example: task 7 moving to level 3
	 * with level-2 tasks 2, 5 and 9 gets task 5. If none match, it falls back to the task with the
	 * previous id, then to the root.
	 */
	Task findAncestorAtLevel(Task task, int level) {
		if (level == 1) {
			return getProject().getRootTask();
		} else {
			ObjectList<Task> filteredTasks = ValueUtils.filter(Task.getChildTasksCollectedPlain(getProject().getRootTask()), new OutlineLevelCondition(level - 1));
			Task fLast = null;
			// The list is scanned from the end so the first match is the nearest preceding
			// candidate.
			for (int i = filteredTasks.size(); i > 0; i--) {
				if (filteredTasks.get(i-1).getId() < task.getId()) {
					fLast = filteredTasks.get(i-1);
					break;
				}
			}

			if (fLast == null) {
				fLast = getProject().getTaskById(task.getId() - 1);
			}

			Task last = fLast;
			if (last == null) {
				last = getProject().getRootTask();
			}
			
			return last;
		}
	}

	/**
	 * After a rate change, costs are rebuilt bottom-up: first the resource, then each of its
	 * assignments, then every task in the tree rolls up from its assignments.
	 */
	@Override
	void onResourceRateValue(Resource resource, StreamRef ref) {
		getProject().setChangeListener(new NoOpStep());
		resource.updateRatesAndCosts();
		for (ResourceAssignment assignment : getProject().getAssignmentsOf(resource)) {
			assignment.updateRatesAndCosts();
		}
		for (Task task : Task.getChildTasksCollectedPlain(getProject().getRootTask())) {
			task.rollUpCostsFromAssignments();
		}
		apply();
	}

	/**
	 * Replaces the resource's cost per use with ref. With no assignments only the stored value
	 * changes. Otherwise the old per-use amount is swapped for the new one in the total cost.
	 * Example: cost 500, old 20, new 30 gives 480, then 510. The same swap is applied to the
	 * actual cost when it is positive, and to the remaining cost otherwise.
	 */
	@Override
	void onResourceMinimum(Resource resource, StreamRef ref) {
		getProject().setChangeListener(new NoOpStep());
		if (getProject().getAssignmentsOf(resource).size() == 0) {
			resource.setCostPerUseValue(ref.toValue());
			apply();
			return;
		}
		if (StreamRef.isEqual(resource.getCostPerUseValue(), StreamRef.ZERO)) {
			resource.setCostPerUseValue(StreamRef.of(0));
		}
		resource.setCostValue(StreamRef.subtract(resource.getCostValue(), resource.getCostPerUseValue()).toValue());
		if (StreamRef.isGreaterThan(resource.getActualCostValue(), StreamRef.of(0))) {
			resource.setActualCostValue(
					StreamRef.subtract(resource.getActualCostValue(), resource.getCostPerUseValue()).toValue());
			resource.setActualCostValue(StreamRef.add(resource.getActualCostValue(), ref).toValue());
		} else {
			resource.setRemainingCostValue(
					StreamRef.subtract(resource.getRemainingCostValue(), resource.getCostPerUseValue()).toValue());
			resource.setRemainingCostValue(StreamRef.add(resource.getRemainingCostValue(), ref).toValue());
		}

		resource.setCostPerUseValue(ref.toValue());
		resource.setCostValue(StreamRef.add(resource.getCostValue(), ref).toValue());
		resource.computeCostVarianceFromBaseline();
		apply();
	}

	/**
	 * Sets the assignment's work to span, rejecting negative values with ArgumentException; an
	 * equal value returns first. Remaining work, regular work and percent work complete are then
	 * derived from the new total before the task recalculates the assignment.
	 */
	@Override
	void onAssignmentNotes(ResourceAssignment assignment, DurationSpan span) {
		if (DurationSpan.isEqual(span, assignment.getWorkBuffer())) {
			return;
		}
		if (DurationSpan.lessThan(span, DurationSpan.ZERO)) {
			throw new ArgumentException("work");
		}

		getProject().setChangeListener(new NoOpStep());
		assignment.updateWork(span);
		assignment.recalculateRemainingWork();
		assignment.recalculateRegularWork();
		assignment
			.setPercentWorkComplete(
					ValueUtils.percentOf(assignment.getActualWorkBuffer().toDouble(), assignment.getWorkBuffer().toDouble()));
		assignment.getTask().createCalculator().recalculateAssignment(assignment);

		apply();
	}

	/**
	 * Sets the remaining work and rebuilds the total as actual plus remaining. Example: actual 4h
	 * and remaining 6h give work 10h. Negative values throw.
	 */
	@Override
	void onAssignmentRemainingWork(ResourceAssignment assignment, DurationSpan span) {
		if (DurationSpan.isEqual(span, assignment.getRemainingWorkBuffer())) {
			return;
		}
		if (DurationSpan.lessThan(span, DurationSpan.ZERO)) {
			throw new ArgumentException("remainingWork");
		}

		getProject().setChangeListener(new NoOpStep());
		assignment.updateRemainingWork(span);
		assignment.updateWork(DurationSpan.add(assignment.getActualWorkBuffer(), span));
		assignment.recalculateRegularWork();
		assignment
			.setPercentWorkComplete(
					ValueUtils.percentOf(assignment.getActualWorkBuffer().toDouble(), assignment.getWorkBuffer().toDouble()));
		assignment.getTask().createCalculator().recalculateAssignment(assignment);

		apply();
	}

	/**
	 * Applies the change in regular work as a delta to both work and remaining work. Example:
	 * regular 8h to 10h with work 12h and remaining 5h gives 14h and 7h. Both deltas are read
	 * before updateRegularWork overwrites the old value.
	 */
	@Override
	void onAssignmentRegularWork(ResourceAssignment assignment, DurationSpan span) {
		if (DurationSpan.isEqual(span, assignment.getRegularWorkBuffer())) {
			return;
		}
		if (DurationSpan.lessThan(span, DurationSpan.ZERO)) {
			throw new ArgumentException("regularWork");
		}

		getProject().setChangeListener(new NoOpStep());
		assignment.updateWork(DurationSpan.add(assignment.getWorkBuffer(),
				DurationSpan.subtract(span, assignment.getRegularWorkBuffer())));
		assignment.updateRemainingWork(DurationSpan.add(assignment.getRemainingWorkBuffer(),
				DurationSpan.subtract(span, assignment.getRegularWorkBuffer())));
		assignment.updateRegularWork(span);
		assignment.getTask().createCalculator().recalculateAssignment(assignment);
		apply();
	}

	/**
	 * Negative actual work is ignored silently rather than thrown. Work is raised to the actual
	 * work when it falls short, and the task's budget work total is raised to the new work if it
	 * is smaller.
	 */
	@Override
	void onAssignmentActualWork(ResourceAssignment assignment, DurationSpan span) {
		if (DurationSpan.isEqual(assignment.getActualWorkBuffer(), span)) {
			return;
		}
		if (DurationSpan.lessThan(span, DurationSpan.ZERO)) {
			return;
		}

		getProject().setChangeListener(new NoOpStep());
		assignment.updateActualWork(span);
		if (DurationSpan.lessThan(assignment.getWorkBuffer(), assignment.getActualWorkBuffer())) {
			assignment.updateWork(assignment.getActualWorkBuffer());
		}

		assignment.recalculateRemainingWork();
		assignment.recalculateRegularWork();
		assignment
			.setPercentWorkComplete(ValueUtils.percentOf(assignment.getActualWorkBuffer().toDouble(),
					assignment.getWorkBuffer().toDouble()));
		DurationSpan newWork = assignment.getWorkBuffer().copy();
		if (DurationSpan.lessThan(assignment.getTask().getBudgetWorkTotal(), newWork)) {
			assignment.getTask().setBudgetWorkTotal(newWork);
		}
		assignment.getTask().createCalculator().recalculateAssignment(assignment);
		apply();
	}

	/**
	 * Keeps ref as budget cost only for a budget resource of type 2 on the project's root task;
	 * every other assignment gets a budget cost of zero.
	 */
	@Override
	void onAssignmentDelay(ResourceAssignment assignment, StreamRef ref) {
		getProject().setChangeListener(new NoOpStep());
		if (assignment.getResource() != null && assignment.getResource().isBudget()
				&& assignment.getResource().getType() == 2 && getProject().getRootTask().equals(assignment.getTask())) {
			if (getProject().getRootTask().equals(assignment.getTask())) {
				assignment.updateBudgetCost(ref.toValue());
			}
		} else {
			assignment.updateBudgetCost(StreamRef.of(0));
		}
		apply();
	}

	/**
	 * Same rule as onAssignmentDelay for budget work, with resource type 1; other assignments get
	 * zero budget work.
	 */
	@Override
	void onAssignmentBudgetWork(ResourceAssignment assignment, DurationSpan span) {
		getProject().setChangeListener(new NoOpStep());
		if (assignment.getResource() != null && assignment.getResource().isBudget()
				&& assignment.getResource().getType() == 1 && getProject().getRootTask().equals(assignment.getTask())) {
			if (getProject().getRootTask().equals(assignment.getTask())) {
				assignment.updateBudgetWork(span);
			}
		} else {
			assignment.updateBudgetWork(DurationSpan.ZERO);
		}
		apply();
	}

	/**
	 * Differences below 1e-07 count as no change. The task calculator handles the units change
	 * itself, and this handler neither swaps the listener nor calls apply().
	 */
	@Override
	void onAssignmentUnits(ResourceAssignment assignment, double units) {
		if (DurationMath.abs(assignment.getUnits() - units) < 1e-07) {
			return;
		}
		assignment.getTask().createCalculator().changeUnits(assignment, units);
	}

	/**
	 * Sets overtime work, splitting any part that would push actual plus overtime past the total
	 * work into actual overtime. Example: actual 2h, work 5h and span 4h give 6h > 5h, so actual
	 * overtime becomes 2h, actual work 4h and overtime 2h. A zero span first clears the actual
	 * overtime, and also the actual work when it consisted only of overtime.
	 */
	@Override
	void onAssignmentOvertimeWork(ResourceAssignment assignment, DurationSpan span) {
		if (DurationSpan.isEqual(assignment.getOvertimeWorkBuffer(), span)) {
			return;
		}
		getProject().setChangeListener(new NoOpStep());
		if (DurationSpan.isEqual(span, DurationSpan.ZERO)) {
			if (DurationSpan.isEqual(assignment.getActualWorkBuffer(), assignment.getActualOvertimeWorkBuffer())) {
				assignment.updateActualWork(DurationSpan.ZERO);
			}
			assignment.updateActualOvertimeWork(DurationSpan.ZERO);
		}
		if (DurationSpan.greaterThan(DurationSpan.add(assignment.getActualWorkBuffer(), span), assignment.getWorkBuffer())) {
			assignment.updateActualOvertimeWork(DurationSpan.subtract(span, assignment.getActualWorkBuffer()));
			assignment.updateActualWork(DurationSpan.add(assignment.getActualWorkBuffer(), assignment.getActualOvertimeWorkBuffer())
				);
			assignment.updateOvertimeWork(DurationSpan.subtract(span, assignment.getActualOvertimeWorkBuffer()));
		} else {
			assignment.updateOvertimeWork(span);
		}

		assignment.recalculateRemainingOvertimeWork();
		assignment.recalculateRemainingWork();
		assignment.recalculateRegularWork();
		assignment
			.setPercentWorkComplete(
					ValueUtils.percentOf(assignment.getActualWorkBuffer().toDouble(), assignment.getWorkBuffer().toDouble()));
		assignment.getTask().createCalculator().recalculateAssignment(assignment);
		apply();
	}

	/**
	 * Stores the actual overtime and adds span to the actual work. The overtime is also set to
	 * span whenever the stored overtime is zero or more.
	 */
	@Override
	void onAssignmentActualOvertimeWork(ResourceAssignment assignment, DurationSpan span) {
		if (DurationSpan.isEqual(assignment.getActualOvertimeWorkBuffer(), span)) {
			return;
		}
		getProject().setChangeListener(new NoOpStep());
		assignment.updateActualOvertimeWork(span);
		if (DurationSpan.greaterOrEqual(assignment.getOvertimeWorkBuffer(), DurationSpan.ZERO)) {
			assignment.updateOvertimeWork(span);
		}
		assignment.updateActualWork(DurationSpan.add(assignment.getActualWorkBuffer(), span));
		assignment.recalculateRemainingOvertimeWork();
		assignment.recalculateRemainingWork();
		assignment.recalculateRegularWork();
		assignment
			.setPercentWorkComplete(
					ValueUtils.percentOf(assignment.getActualWorkBuffer().toDouble(), assignment.getWorkBuffer().toDouble()));
		assignment.getTask().createCalculator().recalculateAssignment(assignment);
		apply();
	}

	/**
	 * Rebuilds overtime as actual overtime plus the new remaining overtime, and regular work as
	 * total work minus that overtime.
	 */
	@Override
	void onAssignmentRemainingOvertimeWork(ResourceAssignment assignment, DurationSpan span) {
		if (DurationSpan.isEqual(assignment.getRemainingOvertimeWorkBuffer(), span)) {
			return;
		}
		getProject().setChangeListener(new NoOpStep());
		assignment.updateRemainingOvertimeWork(span);
		assignment.updateOvertimeWork(DurationSpan.add(assignment.getActualOvertimeWorkBuffer(),
				assignment.getRemainingOvertimeWorkBuffer()));
		assignment.updateRegularWork(DurationSpan.subtract(assignment.getWorkBuffer(),
				assignment.getOvertimeWorkBuffer()));
		assignment
			.setPercentWorkComplete(
					ValueUtils.percentOf(assignment.getActualWorkBuffer().toDouble(), assignment.getWorkBuffer().toDouble()));
		assignment.getTask().createCalculator().recalculateAssignment(assignment);
		apply();
	}

	/**
	 * Stores the new work contour. For any contour other than 8, timephased data is discarded and
	 * the finish is recomputed by adding the assignment's work to its actual start on the work
	 * calendar, then the task and the project schedule are refreshed.
	 */
	@Override
	void onAssignmentType(ResourceAssignment assignment, int type) {
		if (type == assignment.getWorkContour()) {
			return;
		}
		getProject().setChangeListener(new NoOpStep());
		assignment.setWorkContour(type);
		if (type != 8) {
			assignment.updateTimephasedData((ObjectList<TimephasedData>) null);
			DurationSpan span = TimephasedDataBuilder.getAssignmentWork(assignment);
			assignment.applyFinish(
				assignment.getWorkCalendar().addWorkDuration(assignment.getActualStartBuffer().toSpan(), span)
					.toSpan());
			assignment.getTask().recalculateAndRefresh();
			Task.recalculate(getProject().getRootTask());
			getProject().refreshSchedule();
		}
		
		apply();
	}

	/**
	 * Percent values outside 0 to 100 are ignored, as is a value equal to the current one.
	 */
	@Override
	void onAssignmentLevel(ResourceAssignment assignment, int percent) {
		if (percent == assignment.getPercentWorkComplete()) {
			return;
		}
		if (percent < 0 || percent > 100) {
			return;
		}
		getProject().setChangeListener(new NoOpStep());
		assignment.applyPercentCompleteValue(percent);
		assignment.getTask().recalculateAssignmentProgress();
		apply();
	}

	/**
	 * A zero date also clears the actual finish; any other date re-applies the start and
	 * recomputes the finish. A task whose baseline start is zero takes the date as its early start
	 * and start.
	 */
	@Override
	void onAssignmentStartDate(ResourceAssignment assignment, Duration date) {
		if (Duration.isEqual(assignment.getStartBuffer(), date)) {
			return;
		}
		getProject().setChangeListener(new NoOpStep());
		assignment.applyFinish(date.toSpan());
		if (Duration.isEqual(date, Duration.ZERO)) {
			assignment.updateActualFinish(Duration.ZERO.toSpan());
		} else {
			assignment.updateStart(assignment.getStartBuffer().toSpan());
			assignment.recalculateFinish();
		}
		if (Duration.isEqual(assignment.getTask().getBaselineStartValue(), Duration.ZERO)) {
			assignment.getTask().setEarlyStartValue(date.toSpan());
			assignment.getTask().setStartValue(date.toSpan());
		}
		assignment.computeDelay();
		assignment.getTask().recalculateAndRefresh();
		apply();
	}

	/**
	 * Sets the actual finish, stop, resume and finish to date, then reconciles it with the actual
	 * start. A finish on or before the actual start is pinned to the actual start, and work is
	 * recomputed from the calendar; otherwise the stored work is counted back from the finish. The
	 * assignment is then marked 100 percent complete and costs are refreshed up to the resource
	 * and task.
	 */
	@Override
	void onAssignmentFinishDate(ResourceAssignment assignment, Duration date) {
		if (Duration.isEqual(assignment.getFinishBuffer(), date)) {
			return;
		}
		getProject().setChangeListener(new NoOpStep());
		assignment.updateActualFinish(date.toSpan());
		assignment.applyFinish(date.toSpan());
		assignment.updateStop(date.toSpan());
		assignment.updateResume(date.toSpan());
		if (Duration.lessOrEqual(assignment.getFinishBuffer(), assignment.getActualStartBuffer())) {
			assignment.applyFinish(assignment.getActualStartBuffer().toSpan());
			assignment.updateWork(assignment.getWorkCalendar()
				.computeWorkBetween(assignment.getStartBuffer().toSpan(), assignment.getFinishBuffer().toSpan())
				.getDuration());
		} else {
			assignment.applyFinish(assignment.getWorkCalendar()
				.subtractWorkDuration(assignment.getFinishBuffer().toSpan(), assignment.getWorkBuffer()).toSpan());
			assignment.updateStart(assignment.getStartBuffer().toSpan());
		}
		assignment.applyPercentCompleteValue(100);
		assignment.refreshCosts();
		assignment.updateRatesAndCosts();
		if (assignment.getResource() != null) {
			assignment.getResource().recalculateCost();
		}
		assignment.getTask().recalculateAndRefresh();
		apply();
	}

	/**
	 * A delay whose sign goes against the scheduling direction is ignored: negative when
	 * scheduling from the start, positive when scheduling from the finish.
	 */
	@Override
	void onAssignmentIndex(ResourceAssignment assignment, int delay) {
		if (getProject().isScheduleFromStart() && delay < 0) {
			return;
		}
		if (!getProject().isScheduleFromStart() && delay > 0) {
			return;
		}

		getProject().setChangeListener(new NoOpStep());
		assignment.setDelay(delay);
		assignment
			.updateStart(assignment.computeStartWithCalendar(assignment.getActualStartBuffer().toSpan()).toSpan());
		assignment.applyFinish(assignment.computeStartWithCalendar(assignment.getStartBuffer().toSpan())
			.toSpan());
		assignment.recalculateFinish();
		assignment.getTask().recalculateAndRefresh();
		apply();
	}

	/**
	 * Matches elements that are Tasks at exactly the given outline level; any other object fails
	 * the check.
	 */
	private static class OutlineLevelCondition implements ICondition {
		private int outlineLevel;

		public OutlineLevelCondition(int outlineLevel) {
			this.outlineLevel = outlineLevel;
		}

		@Override
		public boolean check(Object el) {
			Task task = Cast.<Task> safeCast(el, Task.class);
			if (task == null) {
				return false;
			}

			return task.getOutlineLevel() == outlineLevel;
		}
	}

	/**
	 * Tree visitor that copies each task's parent active flag onto the task. Only the alg step
	 * does work, and it skips the level-0 node and any task without a parent.
	 */
	private static class ActiveStateUpdater implements ITreeAlgorithm {
		@Override
		public void preAlg(Object obj, int level) {
		}

		@Override
		public void alg(Object obj, int level) {
			Task task = Cast.<Task> safeCast(obj, Task.class);
			if (task == null || task.getParentTask() == null) {
				return;
			}

			if (level > 0) {
				task.isActive(task.getParentTask().isActive());
			}
		}

		@Override
		public void postAlg(Object obj, int level) {
		}
	}
}
