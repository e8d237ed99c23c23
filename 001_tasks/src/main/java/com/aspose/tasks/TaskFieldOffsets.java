/*
 * Fixed record positions and var data keys of one task layout, used by TaskDataReader and, under a
 * second set of names, by a task writer. The constructor first sets the reader's offsets and keys.
 * It then copies them onto the writer's names and the baseline 0 and preleveled keys. Field
 * initializers copy flags and the signature from the BarLayoutConstants base and add the block
 * offsets, field ids and flag masks.
 */
package com.aspose.tasks;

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
    // names the MPP 12 task writer uses; set at the end of the constructor. An offset of -1 marks a
    // field this record layout has no slot for: the writer leaves it out.
    int uidOffset, remainingDurationFormatOffset, actualDurationFormatOffset, secondaryResumeOffset;
    int wbsVarId, nameVarId, notesVarId, contactVarId, guidVarId, physicalPercentCompleteVarId, projectWorkVarId, projectCostVarId;
    int earnedValueMethodVarId, overtimeWorkVarId, actualOvertimeWorkVarId, remainingOvertimeWorkVarId, regularWorkVarId;
    int overtimeCostVarId, actualOvertimeCostVarId, remainingOvertimeCostVarId, externalIdVarId, extraDataVarId;
    int baselineAbvVarId, baselineAbuVarId, baseline1WorkVarId, baseline1CostVarId, baseline1DurationFormatVarId;
    int baseline1StartVarId, baseline1FinishVarId, baseline1FixedCostVarId, baseline1AbvVarId, baseline1AbuVarId;
    int preleveledStartKey, preleveledFinishKey, baselineStartKey, baselineFinishKey, baselineDurationKey, baselineWorkKey, baselineCostKey;
    /**
     * These initializers run after the BarLayoutConstants constructor, so they copy the values the
     * base has already set.
     */
    byte[] notNullFlagValue = signatureBytes;
    int notNullFlagOffset = signatureLength;
    BitFlag recurringFlag1 = recurringFlag, recurringFlag2 = recurringPatternFlag, recurringFlag3 = recurringVarFlag;
    BitFlag assignedFlag = assignedResourceFlag, levelingCanSplitFlag = levelingSplitFlag;
    BitFlag progressFlag1 = inProgressFlag, progressFlag2 = hasProgressFlag, notesFlag1 = notesFlag, notesFlag2 = notesDataFlag;
    BitFlag extraDataFlag1 = additionalDataFlag, extraDataFlag2 = additionalDataPresentFlag;
    BitFlag baselineAbvFlag = baselineWorkFlag, baselineAbuFlag = baselineCostFlag;
    /**
     * Flags of the second fixed meta record for the project's work and cost kept on the root task.
     */
    BitFlag projectWorkFlag1 = new BitFlag(75, 64), projectWorkFlag2 = new BitFlag(75, 128), projectCostFlag = new BitFlag(75, 16);
    /**
     * Both names give 64, the 16-bit word right after the 4-byte duration at 60 and before the
     * actual duration at 66.
     */
    int taskFlagsBlockOffset = 64;
    int taskNameBlockOffset = 64;
    int resourceIdOffset = 156;
    /**
     * Field ids here are var data keys, a separate number space from the fixed offsets.
     * deadlineFieldId 458 and deadlineOffset 164 refer to different places.
     */
    int deadlineFieldId = 458;
    int externalTaskUidFieldId = 255;
    int recurringFieldId = 203;
    /**
     * Sits among the numbered baseline keys 482 to 492. That group spans exactly 11 keys, the
     * stride TaskDataReader adds per baseline.
     */
    int baselineDurationFormatBase = 488;
    int startVarianceFieldId = 1139;
    int finishVarianceFieldId = 1140;
    int guidFieldId = 1143;
    int timephasedWorkFieldId = 1171;
    int timephasedCostFieldId = 1172;
    int costRateTableFieldId = 1176;
    int resourceNamesFieldId = 1177;
    /**
     * Pairs for flag byte 74: mask 128 for active and mask 4 for hidden.
     */
    ByteKeyPair activeFlagMask = new ByteKeyPair(74, 128);
    ByteKeyPair hiddenFlagMask = new ByteKeyPair(74, 4);
    ByteKeyPair milestoneFlagMask = new ByteKeyPair(75, 1);
    /**
     * The expanded/active bit of the fixed meta block, stored inverted; the other task flags are
     * named in BarLayoutConstants.
     */
    BitFlag activeFlagBit = pairFlagsBn;

    TaskFieldOffsets() {
        // The uid is read from headerOffset 0 and the id from 4.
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
        // overtimeWorkKey 164 is a var data key and deadlineOffset 164 a fixed offset; the equal
        // numbers are unrelated.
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
        // From here on the values are only copies of numbers set above, under the names the writer
        // reads.
        uidOffset = headerOffset;
        // the remaining duration shares the units word the reader takes for all durations
        remainingDurationFormatOffset = taskFlagsBlockOffset;
        // Both fields get -1 through one chained assignment, so the writer skips them.
        actualDurationFormatOffset = secondaryResumeOffset = -1;
        wbsVarId = wbsKey;
        nameVarId = nameKey;
        notesVarId = notesKey;
        contactVarId = contactKey;
        guidVarId = guidFieldId;
        physicalPercentCompleteVarId = physicalPercentCompleteKey;
        earnedValueMethodVarId = earnedValueMethodKey;
        // the project's work and cost share the ids of the timephased work and cost fields
        projectWorkVarId = timephasedWorkFieldId;
        projectCostVarId = timephasedCostFieldId;
        overtimeWorkVarId = overtimeWorkKey;
        actualOvertimeWorkVarId = actualOvertimeWorkKey;
        remainingOvertimeWorkVarId = startVarianceFieldId;
        regularWorkVarId = finishVarianceFieldId;
        overtimeCostVarId = overtimeCostKey;
        actualOvertimeCostVarId = actualOvertimeCostKey;
        remainingOvertimeCostVarId = remainingOvertimeCostKey;
        externalIdVarId = externalTaskUidFieldId;
        extraDataVarId = additionalDataKey;
        baselineAbvVarId = baselinePrimaryExtraKey;
        baselineAbuVarId = baselineSecondaryExtraKey;
        baseline1WorkVarId = numberedBaselineWorkKey;
        baseline1CostVarId = numberedBaselineCostKey;
        // For baseline 1 (i = 0) the reader's key 488 + 11 × i is 488 itself, so the writer uses
        // the base directly.
        baseline1DurationFormatVarId = baselineDurationFormatBase;
        baseline1StartVarId = numberedBaselineStartKey;
        baseline1FinishVarId = numberedBaselineFinishKey;
        baseline1FixedCostVarId = numberedBaselineFixedCostKey;
        baseline1AbvVarId = numberedBaselinePrimaryExtraKey;
        baseline1AbuVarId = numberedBaselineSecondaryExtraKey;
        // var data keys of baseline 0 and the preleveled dates where a file keeps them in var data
        // (the layout of RecordLayoutSettings: sizeAf, sizeAg, sizeW, flagAE, flagAC, codeAp, codeAq)
        baselineStartKey = 43;
        baselineFinishKey = 44;
        baselineDurationKey = 27;
        baselineWorkKey = 1;
        baselineCostKey = 6;
        preleveledStartKey = 369;
        preleveledFinishKey = 370;
    }
}
