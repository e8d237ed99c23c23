package com.aspose.tasks;

/**
 * Byte positions inside a fixed resource record, keys into the variable property map, and flag bit
 * positions. The reader depends on these values matching the record layout.
 */
class ResourceFieldOffsets2 {
    // assignment field positions, set by the assignment layouts
    int actualStartOffset, baselineCostOffset, baselineFinishOffset, baselineStartOffset, costOffset, delayOffset, finishOffset, levelingDelayOffset;
    int overtimeWorkOffset, startOffset, unitsOffset, unitsTypeOffset;
    int uidOffset;
    int idOffset = 4;
    int stringOffset = 8;
    int flagsOffset = 10;
    int accrueOffset = 12;
    int reservedOffset = 14;
    int calendarUidOffset = 16;
    int taskUidOffset = 20;
    int resourceUidOffset = 24;
    int workContourOffset = 28;
    int overtimeRateOffset = 36;
    int maxUnitsOffset = 44;
    int rateOffset = 52;
    int costRateOffset = 60;
    int baselineValueOffset = 68;
    int overtimeCostOffset = 76;
    int actualCostOffset = 84;
    int baselineCostRawOffset = 92;
    int peakUnitsOffset = 100;
    int workOffset = 108;
    int remainingOvertimeCostOffset = 116;
    int peakOffset = 124;
    /**
     * The 8-byte fields continue in steps of 8 from offset 28, written here in hex; for example
     * 0x84 is 132.
     */
    int actualWorkOffset = 0x84;
    int remainingWorkOffset = 0x8c;
    int baselineWorkOffset = 0x94;
    int regularCostOffset = 0x9c;
    int remainingOvertimeWorkOffset = 0xa4;
    int remainingCostOffset = 0xac;
    int remainingWorkCostOffset = 0xb4;
    int nameKey = 1;
    int initialsKey = 3;
    int groupKey = 4;
    int codeKey = 5;
    int emailKey = 6;
    int phoneticsKey = 7;
    int materialKey = 8;
    int ntAccountKey = 9;
    int extendedDataKey = 123;
    int notesKey = 124;
    int reservedKey = 135;
    int baselineTimephasedKey = 140;
    int baselineTimephasedAltKey = 141;
    int baselineWorkKey = 142;
    int baselineCostKey = 144;
    int baselineEvKey = 145;
    int baselinePercentKey = 146;
    int baselineWorkTdKey = 147;
    /**
     * This key is handed to the extended attribute reader, not used as a baseline slot key.
     */
    int baselineCostTdKey = 1048578000;
    int baselineStartKey = 1;
    int baselineDurationKey = 8;
    /**
     * Six bytes of default flag values, copied in before individual bits are set.
     */
    byte[] flagDefaults = new byte[]{3, 0, -1, -1, -1, 63};
    /**
     * Each descriptor pairs a byte index with a bit mask within that byte.
     */
    FieldDescriptor nullBits = new FieldDescriptor(0, 4);
    FieldDescriptor fixedBits = new FieldDescriptor(13, 8);
    FieldDescriptor actualWorkBits = new FieldDescriptor(13, 32);
    FieldDescriptor lockBits = new FieldDescriptor(9, 2);
    FieldDescriptor budgetBits = new FieldDescriptor(9, 160);
    FieldDescriptor flagsA = new FieldDescriptor(8, 32);
    FieldDescriptor flagsB = new FieldDescriptor(9, 16);
    FieldDescriptor contourBits = new FieldDescriptor(9, 4);
    FieldDescriptor outlineBits = new FieldDescriptor(33, 64);
    FieldDescriptor notesBits = new FieldDescriptor(14, 8);
    FieldDescriptor calendarBits = new FieldDescriptor(13, 128);
    FieldDescriptor baselineBits = new FieldDescriptor(13, 64);
    FieldDescriptor timelineBitsA = new FieldDescriptor(14, 1);
    FieldDescriptor timelineBitsB = new FieldDescriptor(14, 2);
    FieldDescriptor timelineBitsC = new FieldDescriptor(14, 4);
    FieldDescriptor fixedCostBits = new FieldDescriptor(9, 8);
    FieldDescriptor ownerBits = new FieldDescriptor(33, 32);
    FieldDescriptor outlineBitsB = new FieldDescriptor(35, 64);
    FieldDescriptor ownerGuidBits = new FieldDescriptor(35, 128);
    FieldDescriptor[] outlineCodeBits = new FieldDescriptor[]{new FieldDescriptor(35, 2), new FieldDescriptor(35, 4), new FieldDescriptor(35, 8), new FieldDescriptor(35, 16), new FieldDescriptor(35, 32)};
    FieldDescriptor lastBits = new FieldDescriptor(36, 1);
}
