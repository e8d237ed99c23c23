/*
 * Sets a record layout in its constructor: byte positions for the inherited offset fields, plus a
 * field id for each assignment value.
 */
package com.aspose.tasks;

class ExtendedHeaderOffsets extends Mpp9ResourceFieldOffsets {
	
	// field ids of the assignment values, set in the constructor
	int startFieldId, finishFieldId, workFieldId, costFieldId, actualStartFieldId, actualFinishFieldId, actualWorkFieldId, actualCostFieldId;
	int baselineWorkFieldId, baselineCostFieldId, delayFieldId, baselineStartFieldId, baselineFinishFieldId, remainingWorkFieldId, remainingCostFieldId, overtimeWorkFieldId;
	int overtimeCostFieldId, unitsFieldId, hyperlinkFieldId;
	public ExtendedHeaderOffsets()
	{
		// These byte positions equal the ones HeaderOffsets sets; the work values lie 8 apart (52,
		// 60, 68, 76), and units follows at 80.
		uidOffset = 0;
		idOffset = 4;
		calendarUidOffset = 16;		
		taskUidOffset = 20;
		resourceUidOffset = 24;
		workContourOffset = 28;
		finishOffset = 44;
		startOffset = 36;
		costOffset = 84;
		actualCostOffset = 92;
		remainingCostOffset = 100;
		overtimeCostOffset = 108;
		levelingDelayOffset = 156;
		actualStartOffset = 164;
		baselineCostOffset = 124;
		baselineFinishOffset = 140;
		baselineStartOffset = 132;
		workOffset = 52;
		actualWorkOffset = 60;
		remainingWorkOffset = 68;
		overtimeWorkOffset = 76;
		unitsOffset = 80;
		baselineWorkOffset = 116;
		delayOffset = 148;
		flagsOffset = 8;
		unitsTypeOffset = 10;

		// Ids 3 to 11 run in sequence except 4, which no field here takes; the baseline work and
		// cost ids then jump to 125 and 126.
		startFieldId = 3;
		finishFieldId = 5;
		workFieldId = 6;
		costFieldId = 7;
		actualStartFieldId = 8;
		actualFinishFieldId = 9;
		actualWorkFieldId = 10;
		actualCostFieldId = 11;
		baselineWorkFieldId = 125;
		baselineCostFieldId = 126;
		delayFieldId = 137;

		// 142 to 148 again run one apart.
		baselineStartFieldId = 142;
		baselineFinishFieldId = 143;
		remainingWorkFieldId = 144;
		remainingCostFieldId = 145;
		overtimeWorkFieldId = 146;
		overtimeCostFieldId = 147;
		unitsFieldId = 148;
		hyperlinkFieldId = 1048577998;
	}
}
