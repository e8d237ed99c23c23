package com.aspose.tasks;

/**
 * Byte positions inside a fixed resource record, keys into the variable property map, and flag bit
 * positions. The reader depends on these values matching the record layout.
 */
class Mpp9ResourceFieldOffsets {
    // assignment field positions, set by the assignment layouts
    int actualStartOffset, baselineFinishOffset, baselineStartOffset, delayOffset, finishOffset, levelingDelayOffset;
    int startOffset, unitsOffset, unitsTypeOffset, flagsOffset, taskUidOffset, resourceUidOffset, workContourOffset;
    // positions in the fixed resource record
    int uidOffset;
    /**
     * uidOffset has no initializer, so it is 0: the uid takes bytes 0 to 3 and the id follows at
     * 4.
     */
    int idOffset = 4;
    int standardRateFormatOffset = 8;
    int overtimeRateFormatOffset = 10;
    int accrueAtOffset = 12;
    int workgroupOffset = 14;
    int calendarUidOffset = 16;
    int availableFromOffset = 20;
    int availableToOffset = 24;
    /**
     * The standard rate, overtime rate and max units are each 8 bytes, so max units ends where
     * work begins at 52.
     */
    int standardRateOffset = 28;
    int overtimeRateOffset = 36;
    int maxUnitsOffset = 44;
    /**
     * The 8-byte fields continue in steps of 8 from the work at 52: work values in hundredths of
     * a minute, costs in hundredths.
     */
    int workOffset = 52;
    int actualWorkOffset = 60;
    int baselineWorkOffset = 68;
    int overtimeWorkOffset = 76;
    int costPerUseOffset = 84;
    int remainingWorkOffset = 92;
    int regularWorkOffset = 100;
    int actualOvertimeWorkOffset = 108;
    int remainingOvertimeWorkOffset = 116;
    int peakUnitsOffset = 124;
    int actualCostOffset = 132;
    int costOffset = 140;
    int baselineCostOffset = 148;
    int remainingCostOffset = 156;
    int overtimeCostOffset = 164;
    int actualOvertimeCostOffset = 172;
    int remainingOvertimeCostOffset = 180;
    /**
     * From here the values are keys into the property map, not byte positions in the fixed record.
     */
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
    /**
     * Keys 140 and 141 serve baseline 0 only. Keys 144 to 147 are bases that the reader steps by 4
     * per numbered baseline, up to 147 + 36 = 183 for baseline 10.
     */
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
    /**
     * Masks 2, 4, 8, 16 and 32 of byte 35. Together with outlineBitsB (64) and ownerGuidBits
     * (128), every bit of byte 35 except bit 0 is used.
     */
    FieldDescriptor[] outlineCodeBits = new FieldDescriptor[]{new FieldDescriptor(35, 2), new FieldDescriptor(35, 4), new FieldDescriptor(35, 8), new FieldDescriptor(35, 16), new FieldDescriptor(35, 32)};
    FieldDescriptor lastBits = new FieldDescriptor(36, 1);

    // names the resource writer uses: the flag count byte and type word of the fixed meta
    // record (bit 0x02 of its first byte marks a deleted record, so the type leaves it clear),
    // var data keys and flags, and the baseline slots
    int flagCountOffset = 1, typeOffset = 0, typeCode = 1;
    int materialLabelKey = materialKey, costRateTableKey = reservedKey, rateKeyBase = 125, availabilityKey = 130;
    int baselineOffset = baselineWorkOffset, baselinePercentOffset = baselineCostOffset;
    int baselineNumberBase = baselineWorkKey, baselineCostBase = baselineCostKey, baselineCostBase2 = baselineEvKey, baselineWorkBase = baselineWorkTdKey;
    /**
     * Custom field ids of resources are stored as var data keys plus this base.
     */
    int baseOffset = baselineCostTdKey;
    /**
     * These names refer to the same descriptor objects as the fields above; no copies are made.
     */
    ByteKeyPair overAllocatedFlag = flagsA, canLevelFlag = flagsB;
    ByteKeyPair isNullFlag = nullBits, nameFlag = fixedBits, emailFlag = actualWorkBits, notesFlagA = notesBits, notesFlagB = calendarBits;
    ByteKeyPair phoneticsFlag = baselineBits, ntAccountFlag = timelineBitsA, codeFlag = timelineBitsB, groupFlag = timelineBitsC;
    ByteKeyPair initialsFlag = new ByteKeyPair(13, 16), materialLabelFlag = lockBits, workResourceFlag = contourBits;
    ByteKeyPair materialResourceFlag = fixedCostBits, availabilityFlag = ownerBits, baselineWorkFlag = outlineBits;
    ByteKeyPair baselineCostFlag = outlineBitsB, costFlagA = ownerGuidBits, costFlagB = lastBits;
    /**
     * One flag per cost rate table A to E.
     */
    ByteKeyPair[] rateTableFlags = outlineCodeBits;
}
