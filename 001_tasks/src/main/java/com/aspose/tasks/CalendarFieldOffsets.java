/*
 * Holds one fixed record layout for assignment code: byte positions, var data keys and pairs of
 * numbers used as flag bits. Most values are first stored in fields named after their own numbers
 * and then copied onto the inherited field names at the end of the constructor. Field initializers
 * separately fix calendar-side constants such as name, exception and work week positions, header
 * byte arrays and key pairs. Nothing is computed later; a new instance is complete once its
 * constructor returns.
 */
package com.aspose.tasks;

class CalendarFieldOffsets extends ExtendedAssignmentData {
    // positions, keys and flag bits of the record, set in the constructor
    int fixedOffset0, fixedOffset4, fixedOffset8, fixedOffset12, fixedOffset16, fixedOffset20, fixedOffset24, fixedOffset28;
    int fixedOffset30, fixedOffset34, fixedOffset36, fixedOffset46, fixedOffset54, fixedOffset62, fixedOffset70, fixedOffset78;
    int fixedOffset86, fixedOffset94, fixedOffset102, secondaryOffset28, secondaryOffset9, secondaryOffset13, secondaryOffset14, secondaryOffset16;
    int secondaryOffset30, secondaryOffset31, secondaryOffset32, secondaryOffset49, secondaryOffset50, secondaryOffset51, secondaryOffset52, secondaryOffset53;
    int secondaryOffset71, secondaryOffset146, secondaryOffset147, extendedOffset267, varDataKey289, varDataKey290, varDataKey291, varDataKey292;
    int varDataKey295, varDataKey296, varDataKey297, varDataKey630, varDataKey631, varDataKey634, varDataKey669, varDataKey670;
    /**
     * Seven bytes set in the constructor. The first four are the same bytes that flagBase and
     * textBlockValue describe below.
     */
    byte[] headerPattern;
    // names the assignment writer uses, set in the constructor
    int resourceOffset, rateScaleOffset, flagBase, flagBaseOffset, textBlockValue, textBlockOffset, idA, idOffsetA, idB, idOffsetB, idC, idOffsetC;
    ByteKeyPair flagBitPercent, flagBitRate, flagBitContour, contourOffsetA, contourOffsetB, overtimeFlagA, overtimeFlagB, notesFlagBlock;
    ByteKeyPair notesFlagBlock2, budgetFlag, budgetFlag2, primaryFlag, baselineFlagA, baselineFlagB, baselineFlagC, baselineFlagD;
    ByteKeyPair flag8Mask32, flag14Mask4, flag9Mask128, flag13Mask128, flag35Mask4, flag35Mask8;
    /**
     * These calendar constants come from field initializers, which Java runs before the
     * constructor body. That order matters because the body copies one of them.
     */
    int nameLengthOffset = 10;
    int calendarNameOffset = 44;
    int exceptionOffset = 54;
    int workingDaysOffset = 31;
    byte[] calendarHeaderBytes = new byte[]{-32, 3};

    /**
     * Each pair holds two numbers. The flag fields set in the constructor carry them in their
     * names as byte and mask, so flag8Mask32 is (8, 32).
     */
    ByteKeyPair calendarUidKey = new ByteKeyPair(2, 6);
    ByteKeyPair exceptionKey = new ByteKeyPair(14, 32);
    ByteKeyPair dayTypeKey = new ByteKeyPair(2, 3);
    ByteKeyPair workWeekKey = new ByteKeyPair(20, 32);
    ByteKeyPair exceptionDataKey = new ByteKeyPair(20, 64);

    int baseCalendarOffset = 8;
    byte[] exceptionHeaderBytes = new byte[]{-109, 1};
    int exceptionCountOffset = 34;
    byte[] exceptionFlagBytes = new byte[]{-128};
    int workWeekOffset = 41;
    byte[] defaultFlagBytes = new byte[]{1};

    public CalendarFieldOffsets() {
        // Every fixedOffsetN, secondaryOffsetN and varDataKeyN field is set to exactly the N in
        // its name. Changing a value without its name would make the mapping below misleading.
        fixedOffset0 = 0;
        fixedOffset4 = 4;
        fixedOffset8 = 8;
        fixedOffset12 = 12;
        fixedOffset16 = 16;
        fixedOffset20 = 20;
        fixedOffset24 = 24;

        fixedOffset28 = 28;
        fixedOffset30 = 30;
        fixedOffset34 = 34;

        fixedOffset36 = 36;
        fixedOffset46 = 46;
        fixedOffset54 = 54;
        fixedOffset62 = 62;
        fixedOffset70 = 70;
        fixedOffset78 = 78;
        fixedOffset86 = 86;
        fixedOffset94 = 94;
        fixedOffset102 = 102;

        secondaryOffset28 = 28;
        secondaryOffset9 = 9;
        secondaryOffset13 = 13;
        secondaryOffset14 = 14;
        secondaryOffset16 = 16;
        secondaryOffset30 = 30;
        secondaryOffset31 = 31;
        secondaryOffset32 = 32;
        secondaryOffset49 = 49;
        secondaryOffset50 = 50;
        secondaryOffset51 = 51;
        secondaryOffset52 = 52;
        secondaryOffset53 = 53;
        secondaryOffset71 = 71;
        secondaryOffset146 = 146;
        secondaryOffset147 = 147;

        extendedOffset267 = 267;

        varDataKey289 = 289;
        varDataKey290 = 290;
        varDataKey291 = 291;
        varDataKey292 = 292;
        varDataKey295 = 295;
        varDataKey296 = 296;
        varDataKey297 = 297;
        varDataKey630 = 630;
        varDataKey631 = 631;
        varDataKey634 = 634;
        varDataKey669 = 669;
        varDataKey670 = 670;
        headerPattern = new byte[]{1, 48, -48, -1, -1, 0x7F, 1};
        flag8Mask32 = new ByteKeyPair(8, 32);
        flag14Mask4 = new ByteKeyPair(14, 4);
        flag9Mask128 = new ByteKeyPair(9, 128);
        flag13Mask128 = new ByteKeyPair(13, 128);
        flag35Mask4 = new ByteKeyPair(35, 4);
        flag35Mask8 = new ByteKeyPair(35, 8);

        // the fixed record of this version under the names the writers use
        uidOffset = fixedOffset0;
        taskUidOffset = fixedOffset4;
        resourceUidOffset = fixedOffset8;
        // 10 is two bytes past resourceUidOffset 8.
        resourceOffset = fixedOffset8 + 2;
        startOffset = fixedOffset12;
        finishOffset = fixedOffset16;
        stopOffset = fixedOffset20;
        delayOffset = fixedOffset24;
        // The chained assignment gives both the format and the units offset 28, just before the
        // delay at 30.
        levelingDelayFormatOffset = levelingDelayUnitsOffset = fixedOffset28;
        levelingDelayOffset = fixedOffset30;
        costRateTableOffset = fixedOffset34;
        resumeOffset = fixedOffset36;
        // calendarNameOffset is already 44 from its initializer, so rateScaleOffset becomes 44.
        rateScaleOffset = calendarNameOffset;
        // 12 is the same position as startOffset, so actual start and start read the same bytes.
        actualStartOffset = fixedOffset12;
        unitsOffset = fixedOffset46;
        workOffset = fixedOffset54;
        actualWorkOffset = fixedOffset62;
        regularWorkOffset = fixedOffset70;
        remainingWorkOffset = fixedOffset78;
        costOffset = fixedOffset86;
        actualCostOffset = fixedOffset94;
        remainingCostOffset = fixedOffset102;
        // One chained assignment gives all six fields -1. Their values come from the var data keys
        // that follow instead of the fixed record.
        baselineStartOffset = baselineFinishOffset = baselineWorkOffset = baselineCostOffset = baselineUnitsOffset = overtimeWorkOffset = -1;
        // the var data keys are the assignment field numbers; baseline 0 is var data here
        overtimeWorkKey = secondaryOffset9;
        actualOvertimeWorkKey = secondaryOffset13;
        remainingOvertimeWorkKey = secondaryOffset14;
        baselineWorkKey = secondaryOffset16;
        actualOvertimeCostKey = secondaryOffset30;
        remainingOvertimeCostKey = secondaryOffset31;
        baselineCostKey = secondaryOffset32;
        secondaryTimephasedKey = secondaryOffset49;
        primaryTimephasedKey = secondaryOffset50;
        tertiaryTimephasedKey = secondaryOffset51;
        baselineWorkDataKey = secondaryOffset52;
        baselineCostDataKey = secondaryOffset53;
        notesKey = secondaryOffset71;
        baselineStartKey = secondaryOffset146;
        baselineFinishKey = secondaryOffset147;
        // The numbered baseline keys 289 to 297 span nine consecutive keys, the same as
        // baselineKeyStep 9.
        numberedBaselineWorkKey = varDataKey289;
        numberedBaselineCostKey = varDataKey290;
        numberedBaselineWorkDataKey = varDataKey291;
        numberedBaselineCostDataKey = varDataKey292;
        numberedBaselineStartKey = varDataKey295;
        numberedBaselineFinishKey = varDataKey296;
        numberedBaselinePercentKey = varDataKey297;
        actualWorkProtectedKey = varDataKey630;
        actualOvertimeWorkProtectedKey = varDataKey631;
        creationDateKey = varDataKey634;
        budgetWorkKey = varDataKey669;
        budgetCostKey = varDataKey670;
        baselineKeyStep = 9;
        // the default flag bytes 01 30 D0 FF (headerPattern) at 8, and the bytes the second meta
        // record holds: 0x73 at 8, 0x80 at 34 and 1 at 41
        flagBase = 0x3001;
        // Taken as little-endian 16-bit words, 0x3001 is the byte pair 01 30 and 0xFFD0 is D0 FF.
        // Placed at 8 and 10, they give the first four bytes of headerPattern.
        flagBaseOffset = 8;
        textBlockValue = 0xFFD0;
        textBlockOffset = 10;
        idA = 0x73;
        idOffsetA = 8;
        idB = 0x80;
        idOffsetB = 34;
        idC = 1;
        idOffsetC = 41;
        // flagBitPercent, flagBitRate, flagBitContour, contourOffsetA, budgetFlag and budgetFlag2
        // reuse the same objects as the flagNMaskM fields. contourOffsetB and overtimeFlagB are
        // two separate objects that both hold (14, 128).
        flagBitPercent = flag8Mask32;
        flagBitRate = flag14Mask4;
        flagBitContour = flag9Mask128;
        contourOffsetA = flag13Mask128;
        contourOffsetB = new ByteKeyPair(14, 128);
        overtimeFlagA = new ByteKeyPair(9, 64);
        overtimeFlagB = new ByteKeyPair(14, 128);
        notesFlagBlock = new ByteKeyPair(8, 16);
        notesFlagBlock2 = new ByteKeyPair(14, 16);
        budgetFlag = flag35Mask4;
        budgetFlag2 = flag35Mask8;
        // primaryFlag and the four baseline flags use masks 1, 2, 4, 8 and 16 with 15, the five
        // lowest bits.
        primaryFlag = new ByteKeyPair(15, 1);
        baselineFlagA = new ByteKeyPair(15, 2);
        baselineFlagB = new ByteKeyPair(15, 4);
        baselineFlagC = new ByteKeyPair(15, 8);
        baselineFlagD = new ByteKeyPair(15, 16);
    }
}
