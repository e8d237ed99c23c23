package com.aspose.tasks;

class Mpp12TaskFieldOffsets extends TaskFieldOffsets
{
    /**
     * Record layout: offsets starting 0x00 point into the fixed block; the smaller numbers further
     * down are keys into the variable-field map.
     */
    public Mpp12TaskFieldOffsets()
    {
        // task data
        headerOffset = 0x0000; // Task Unique ID
        idOffset = 0x0004; // Task ID
        // The fields from here to resume sit 4 bytes apart, so each is a 32-bit value.
        earlyFinishOffset = 0x0008;
        lateStartOffset = 0x000C;
        stopOffset = 0x0010;
        resumeOffset = 0x0014;

        freeSlackOffset = 0x0018; // Free Slack
        startSlackOffset = 0x001C; // Start Slack
        finishSlackOffset = 0x0020; // Finish Slack
        parentUidOffset = 0x0024; // Parent task unique ID
        // The outline level is a 2-byte value, because the duration starts at 0x2A.
        outlineLevelOffset = 0x0028; // Outline level
        durationOffset = 0x002A; // Duration
        durationFormatOffset = 0x002E; // Duration units

        // Offsets are in bytes; the duration at 0x2A is 32 bits, so the 16-bit units word follows
        // at 0x2E.
        taskFlagsBlockOffset = 0x002E;

        actualDurationOffset = 0x0030;
        remainingDurationOffset = 0x0034;
        constraintTypeOffset = 0x0038; // Constraint Type
        // The leveling delay is 4 bytes wide (0x3A to 0x3E). Its 2-byte units word at 0x3E ends
        // just before start at 0x40.
        levelingDelayOffset = 0x003A; // Leveling Delay
        levelingDelayFormatOffset = 0x003E; // Leveling Delay units
        startOffset = 0x0040; // Start
        finishOffset = 0x0044; // Finish
        actualStartOffset = 0x0048;
        actualFinishOffset = 0x004C;
        constraintDateOffset = 0x0050;
        // 0x66 is the 4-byte slot between created at 0x62 and earlyStart at 0x6A, not a slot next
        // to the constraint date.
        spareOffset = 0x0066;
        priorityOffset = 0x0058; // Priority
        percentCompleteOffset = 0x005A; // Percent complete
        percentWorkCompleteOffset = 0x005C; // Work % complete
        taskTypeOffset = 0x005E; // Task Type
        fixedCostAccrualOffset = 0x0060; // Fixed Cost accrual
        createdOffset = 0x0062;
        earlyStartOffset = 0x006A;
        lateFinishOffset = 0x006E;
        calendarUidOffset = 0x0076; // Calendar Unique ID
        deadlineOffset = 0x007A;
        // Work and cost values from here through remaining cost sit 8 bytes apart, so each is 64
        // bits wide.
        workOffset = 0x007E;
        actualWorkOffset = 0x0086;
        remainingWorkOffset = 0x008E;
        costOffset = 0x0096;
        fixedCostOffset = 0x009E; // Fixed Cost
        actualCostOffset = 0x00A6;
        remainingCostOffset = 0x00AE;
        // The 16 bytes from 0xB6 to 0xC5, between remaining cost and this field, are not mapped
        // here.
        baselineFixedCostOffset = 0x00C6; // Baseline fixed cost

        // Keys into the variable-field map, not byte offsets: this layout keeps baseline 0 and
        // the preleveled dates in the variable data.
        baselineCostOffset = 6;
        baselineWorkOffset = 1;

        baselineDurationOffset = 27;
        baselineDurationFormatOffset = 179; // Baseline duration format
        baselineStartOffset = 43;
        baselineFinishOffset = 44;

        // Like the baseline keys above, the overtime keys index the variable-field map and are not
        // byte offsets.
        overtimeWorkKey = 0xA4;
        actualOvertimeWorkKey = 0xA5;
        actualOvertimeCostKey = 0xA8;
        overtimeCostKey = 0xA9;
        remainingOvertimeCostKey = 0xAA;

        nameKey = 14; // Task Name
        notesKey = 15; // Notes
        wbsKey = 16; // WBS
        contactKey = 0x70; // Contact
        additionalDataKey = 0xD7;
        externalTaskUidFieldId = 0xFF;
        baselinePrimaryExtraKey = 0xAD;
        baselineSecondaryExtraKey = 0xAE;
        recurringFieldId = 0xCB; // Recurring flag

        // Baseline 1 keys; readNumberedBaselines in TaskFieldReader adds a step per baseline number to reach
        // baselines 2 to 10.
        preleveledStartOffset = 0x171;
        preleveledFinishOffset = 0x172;
        numberedBaselineStartKey = 0x1E2; // Baseline starts
        numberedBaselineFinishKey = 0x1E3; // Baseline finishes
        numberedBaselineCostKey = 0x1E4; // Baseline cost
        numberedBaselineWorkKey = 0x1E5; // Baseline work
        numberedBaselineDurationKey = 0x1E7; // Baseline duration
        baselineDurationFormatBase = 0x1E8; // Baseline duration format
        numberedBaselineFixedCostKey = 0x1E9; // Baseline fixed costs

        numberedBaselinePrimaryExtraKey = 0x1EB;

        numberedBaselineSecondaryExtraKey = 0x1EC;

        physicalPercentCompleteKey = 0x45F; // Physical Percentage Complete
        earnedValueMethodKey = 0x462; // Earned Value Method
        startVarianceFieldId = 0x473;
        finishVarianceFieldId = 0x474;
        guidFieldId = 0x477; // GUID
        timephasedWorkFieldId = 0x493;
        timephasedCostFieldId = 0x494;
        costRateTableFieldId = 0x498;
        resourceNamesFieldId = 0x499;
    }
}
