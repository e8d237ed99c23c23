/*
 * Sets a record layout in its constructor: byte positions for each inherited offset field, such as
 * uid at 0, start at 36 and finish at 44.
 */
package com.aspose.tasks;

class HeaderOffsets extends ResourceFieldOffsets {

	public HeaderOffsets()
	{
		uidOffset = 0;
		idOffset = 4;
		calendarUidOffset = 16;
		finishOffset = 44;
		workContourOffset = 28;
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
		taskUidOffset = 20;
		resourceUidOffset = 24;
		flagsOffset = 8;
		unitsTypeOffset = 10;
	}
}
