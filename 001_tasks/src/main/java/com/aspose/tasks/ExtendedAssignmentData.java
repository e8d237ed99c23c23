package com.aspose.tasks;

class ExtendedAssignmentData  extends BitFieldConstants {

  /**
   * The assignment record of the 2007 format. Offsets are byte positions written as a 4-byte word
   * index times 4 plus a byte within that word, for example 13 * 4 + 2 = 54; the fixed data is laid
   * out as in the 2003 format, the var data keys are the assignment field numbers (baseline N
   * keys lie 9 apart). Some values coincide: the leveling delay format and units are both at 28,
   * the overtime work key and the key step are both 9.
   */
  public ExtendedAssignmentData() {
    uidOffset = 0 * 4;
    taskUidOffset = 1 * 4;
    resourceUidOffset = 2 * 4;
    startOffset = 3 * 4;
    finishOffset = 4 * 4;
    stopOffset = 5 * 4;
    delayOffset = 6 * 4;
    levelingDelayFormatOffset = 7 * 4;
    levelingDelayOffset = 7 * 4 + 2;
    costRateTableOffset = 8 * 4 + 2;
    baselineStartOffset = 9 * 4;
    baselineFinishOffset = 10 * 4;
    resumeOffset = 11 * 4;
    unitsOffset = 13 * 4 + 2;
    workOffset = 15 * 4 + 2;
    actualWorkOffset = 17 * 4 + 2;
    regularWorkOffset = 19 * 4 + 2;
    remainingWorkOffset = 21 * 4 + 2;
    baselineWorkOffset = 23 * 4 + 2;
    costOffset = 25 * 4 + 2;
    actualCostOffset = 27 * 4 + 2;
    remainingCostOffset = 29 * 4 + 2;
    baselineCostOffset = 31 * 4 + 2;
    levelingDelayUnitsOffset = 7 * 4;
    baselineUnitsOffset = 33 * 4 + 2;
    overtimeWorkKey = 2 * 4 + 1;
    actualOvertimeWorkKey = 3 * 4 + 1;
    remainingOvertimeWorkKey = 3 * 4 + 2;
    actualOvertimeCostKey = 7 * 4 + 2;
    remainingOvertimeCostKey = 7 * 4 + 3;
    baselineWorkDataKey = 13 * 4;
    baselineCostDataKey = 13 * 4 + 1;
    numberedBaselineWorkKey = 72 * 4 + 1;
    numberedBaselineCostKey = 72 * 4 + 2;
    numberedBaselineWorkDataKey = 72 * 4 + 3;
    numberedBaselineCostDataKey = 73 * 4;
    numberedBaselineStartKey = 73 * 4 + 3;
    numberedBaselineFinishKey = 74 * 4;
    numberedBaselinePercentKey = 74 * 4 + 1;
    secondaryTimephasedKey = 12 * 4 + 1;
    primaryTimephasedKey = 12 * 4 + 2;
    tertiaryTimephasedKey = 12 * 4 + 3;
    notesKey = 17 * 4 + 3;
    actualWorkProtectedKey = 157 * 4 + 2;
    actualOvertimeWorkProtectedKey = 157 * 4 + 3;
    creationDateKey = 158 * 4 + 2;
    budgetWorkKey = 167 * 4 + 1;
    budgetCostKey = 167 * 4 + 2;

    baselineKeyStep = 2 * 4 + 1;
    flagOffset = 0 * 4 + 2;
  }


  int recordSize = 10;
  int zeroIndex = 0;
  int oneIndex = 1;
  int twoIndex = 2;

  /**
   * The first four default flag bytes, written at the default flag position (8).
   */
  int headerValue = (int) 0xFFD03001L;
  int headerOffset = 8;
  ByteKeyPair actualStartFlag = new ByteKeyPair(8, 32), progressFlag = new ByteKeyPair(14, 4), completeFlag = new ByteKeyPair(8, 64);
  ByteKeyPair contourFlag = new ByteKeyPair(8, 16), actualOvertimeFlag = new ByteKeyPair(13, 128), overtimeWorkFlag = new ByteKeyPair(14, 128);
  ByteKeyPair overtimeDataFlag = new ByteKeyPair(9, 64), baselineWorkFlag = new ByteKeyPair(15, 2), baselineDataFlag = new ByteKeyPair(15, 4);

  // flags of the second fixed meta record
  ByteKeyPair actualOvertimeWorkProtectedFlag = new ByteKeyPair(35, 1);
  ByteKeyPair budgetCostFlag = new ByteKeyPair(35, 2);
}
