package com.aspose.tasks;

/**
 * Task field positions resolved from the field table of the file: the byte offset in the fixed
 * data, or the key in the var data, of each field the reader takes.
 */
class TaskFieldIds extends TaskFieldOffsets
{
	/**
	 * Each field holds either a byte offset into the fixed data or a key into the var data, as the
	 * file's field table gives it.
	 */
	int actualCost, actualDuration, actualFinish, actualOvertimeCost, actualOvertimeWork, actualStart, actualWork;
	int calendarUid, constraintDate, constraintType, contact, cost, createDate, deadline, duration, durationFormat;
	int earlyFinish, earlyStart, finish, finishSlack, fixedCostAccrual, freeSlack, lateFinish, lateStart;
	int levelingDelay, levelingDelayFormat, name, notes, outlineLevel, percentComplete, percentWorkComplete, priority;
	int remainingCost, remainingDuration, remainingOvertimeCost, remainingOvertimeWork, remainingWork, resume;
	int start, startSlack, stop, type, work;
}
