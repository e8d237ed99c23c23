package com.aspose.tasks;

/**
 * Byte offsets into the fixed task record and keys into its variable data; the FieldId values are
 * variable-data keys, not offsets.
 */
class TaskFieldOffsets extends BarLayoutConstants {
    // positions of the task fields, set in the constructor
    int idOffset, earlyStartOffset, earlyFinishOffset, lateStartOffset, lateFinishOffset, freeSlackOffset, startSlackOffset, finishSlackOffset;
    int parentUidOffset, outlineLevelOffset, durationFormatOffset, durationOffset, actualDurationOffset, remainingDurationOffset, baselineDurationOffset, baselineDurationFormatOffset;
    int constraintTypeOffset, levelingDelayOffset, levelingDelayFormatOffset, startOffset, finishOffset, actualStartOffset, actualFinishOffset, baselineStartOffset;
    int baselineFinishOffset, constraintDateOffset, spareOffset, priorityOffset, percentCompleteOffset, percentWorkCompleteOffset, taskTypeOffset, fixedCostAccrualOffset;
    int resumeOffset, stopOffset, preleveledStartOffset, preleveledFinishOffset, createdOffset, calendarUidOffset, deadlineOffset, workOffset;
    int baselineWorkOffset, actualWorkOffset, remainingWorkOffset, costOffset, fixedCostOffset, actualCostOffset, remainingCostOffset, baselineCostOffset;
    int baselineFixedCostOffset, overtimeWorkKey, actualOvertimeWorkKey, actualOvertimeCostKey, overtimeCostKey, remainingOvertimeCostKey, nameKey, notesKey;
    int wbsKey, contactKey, additionalDataKey, baselinePrimaryExtraKey, baselineSecondaryExtraKey, numberedBaselineStartKey, numberedBaselineFinishKey, numberedBaselineCostKey;
    int numberedBaselineWorkKey, numberedBaselineDurationKey, numberedBaselineFixedCostKey, numberedBaselinePrimaryExtraKey, numberedBaselineSecondaryExtraKey, physicalPercentCompleteKey, earnedValueMethodKey;
    int taskFlagsBlockOffset = 64;
    int taskNameBlockOffset = 64;
    int resourceIdOffset = 156;
    int deadlineFieldId = 458;
    int externalTaskUidFieldId = 255;
    int recurringFieldId = 203;
    int baselineDurationFormatBase = 488;
    int startVarianceFieldId = 1139;
    int finishVarianceFieldId = 1140;
    int guidFieldId = 1143;
    int timephasedWorkFieldId = 1171;
    int timephasedCostFieldId = 1172;
    int costRateTableFieldId = 1176;
    int resourceNamesFieldId = 1177;
    /**
     * Each pair holds a byte index and a bit mask within the flag data.
     */
    ByteKeyPair activeFlagMask = new ByteKeyPair(74, 128);
    ByteKeyPair hiddenFlagMask = new ByteKeyPair(74, 4);
    ByteKeyPair milestoneFlagMask = new ByteKeyPair(75, 1);
    /**
     * Task flags in the fixed meta block (byte index, mask); the active bit is stored inverted.
     */
    ByteKeyPair nullFlag = new ByteKeyPair(0, 4);
    ByteKeyPair criticalFlag = new ByteKeyPair(8, 64);
    ByteKeyPair milestoneFlag = new ByteKeyPair(8, 32);
    ByteKeyPair markedFlag = new ByteKeyPair(9, 64);
    ByteKeyPair hideBarFlag = new ByteKeyPair(10, 128);
    ByteKeyPair rollupFlag = new ByteKeyPair(10, 8);
    ByteKeyPair ignoreResourceCalendarFlag = new ByteKeyPair(10, 2);
    ByteKeyPair effortDrivenFlag = new ByteKeyPair(11, 16);
    ByteKeyPair activeFlagBit = new ByteKeyPair(12, 2);
    ByteKeyPair subprojectReadOnlyFlag = new ByteKeyPair(12, 64);
    ByteKeyPair levelAssignmentsFlag = new ByteKeyPair(13, 4);
    ByteKeyPair levelingCanSplitFlag = new ByteKeyPair(13, 2);

    TaskFieldOffsets() {
        headerOffset = 0;
        idOffset = 4;
        earlyFinishOffset = 8;
        lateStartOffset = 12;
        stopOffset = 16;
        resumeOffset = 20;
        freeSlackOffset = 24;
        startSlackOffset = 28;
        finishSlackOffset = 32;
        parentUidOffset = 36;
        outlineLevelOffset = 40;
        durationFormatOffset = 58;
        durationOffset = 60;
        actualDurationOffset = 66;
        remainingDurationOffset = 70;
        baselineDurationOffset = 74;
        baselineDurationFormatOffset = 78;
        constraintTypeOffset = 80;
        levelingDelayOffset = 82;
        levelingDelayFormatOffset = 86;
        startOffset = 88;
        finishOffset = 92;
        actualStartOffset = 96;
        actualFinishOffset = 100;
        baselineStartOffset = 104;
        baselineFinishOffset = 108;
        constraintDateOffset = 112;
        spareOffset = 116;
        priorityOffset = 120;
        percentCompleteOffset = 122;
        percentWorkCompleteOffset = 124;
        taskTypeOffset = 126;
        fixedCostAccrualOffset = 128;
        createdOffset = 130;
        preleveledStartOffset = 136;
        preleveledFinishOffset = 140;
        earlyStartOffset = 148;
        lateFinishOffset = 152;
        calendarUidOffset = 160;
        deadlineOffset = 164;
        workOffset = 168;
        baselineWorkOffset = 176;
        actualWorkOffset = 184;
        remainingWorkOffset = 192;
        costOffset = 200;
        fixedCostOffset = 208;
        actualCostOffset = 216;
        remainingCostOffset = 224;
        baselineCostOffset = 232;
        baselineFixedCostOffset = 256;
        // From here on the values are variable-data keys, not positions in the fixed record.
        overtimeWorkKey = 164;
        actualOvertimeWorkKey = 165;
        actualOvertimeCostKey = 168;
        overtimeCostKey = 169;
        remainingOvertimeCostKey = 170;
        nameKey = 14;
        notesKey = 15;
        wbsKey = 16;
        contactKey = 112;
        additionalDataKey = 215;
        baselinePrimaryExtraKey = 173;
        baselineSecondaryExtraKey = 174;
        // Numbered baselines use these keys plus 11 per baseline; see readBaselines.
        numberedBaselineStartKey = 482;
        numberedBaselineFinishKey = 483;
        numberedBaselineCostKey = 484;
        numberedBaselineWorkKey = 485;
        numberedBaselineDurationKey = 487;
        numberedBaselineFixedCostKey = 489;
        numberedBaselinePrimaryExtraKey = 491;
        numberedBaselineSecondaryExtraKey = 492;
        physicalPercentCompleteKey = 1119;
        earnedValueMethodKey = 1122;
    }
}
