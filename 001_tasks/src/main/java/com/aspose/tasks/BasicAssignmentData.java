package com.aspose.tasks;

/**
 * Where each basic assignment field sits in a record: a fixed data offset or a var data key, as
 * the field table of the file gives it.
 */
class BasicAssignmentData
{
	/**
	 * Each field holds either an offset or a key. The field table decides which, not this class.
	 */
	int taskUid, resourceUid, start, finish, units, remainingWork, actualCost, actualWork;
	int cost, delay, levelingDelay, levelingDelayFormat, work, overtimeWork, regularWork, actualOvertimeWork;
	int remainingOvertimeWork, remainingCost, actualOvertimeCost, remainingOvertimeCost, notes, resume, stop;
}
