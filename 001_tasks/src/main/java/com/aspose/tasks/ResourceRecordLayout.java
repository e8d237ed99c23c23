/*
 * Holds the positions of a resource's fixed record fields, the byte index and mask of each
 * resource flag, and a record signature. It also sets the calendar and exception values inherited
 * from CalendarFieldOffsets. All are fixed in the constructor, so every instance carries the same
 * values.
 */
package com.aspose.tasks;

class ResourceRecordLayout extends CalendarFieldOffsets {
    // resource record positions, flag bits and the record signature, set in the constructor
    int actualCostOffset, actualOvertimeCostOffset, actualWorkOffset, calendarUidOffset, costOffset, costPerUseOffset, idOffset;
    int defaultRateOffset, maxUnitsOffset, overtimeCostOffset, overtimeRateFormatOffset, overtimeRateOffset, overtimeWorkOffset;
    int peakUnitsOffset, regularWorkOffset, remainingCostOffset, standardRateFormatOffset, standardRateOffset, uidOffset;
    ByteKeyPair bookingTypeFlag, budgetFlag, canLevelFlag, costRateFlag, emptyFlag, enterpriseFlag, materialFlag, overallocatedFlag, workgroupFlag;
    byte[] headerSignature;

    ResourceRecordLayout() {
        this.uidOffset = 0;
        this.idOffset = 4;
        this.calendarUidOffset = 8;

        this.standardRateOffset = 12;
        this.overtimeRateOffset = 20;
        // The default rate shares position 20 with the overtime rate, so both names read the same
        // bytes.
        this.defaultRateOffset = this.overtimeRateOffset;
        this.costPerUseOffset = 28;
        this.costOffset = 36;
        this.actualCostOffset = 44;
        // workOffset is inherited, not one of the fields declared in this class.
        this.workOffset = 52;
        this.actualWorkOffset = 56;
        this.regularWorkOffset = 60;
        this.overtimeWorkOffset = 64;
        this.remainingCostOffset = 68;
        this.overtimeCostOffset = 76;
        this.actualOvertimeCostOffset = 84;
        this.standardRateFormatOffset = 92;
        this.overtimeRateFormatOffset = 94;
        this.maxUnitsOffset = 100;
        this.peakUnitsOffset = 104;

        // Each ByteKeyPair gives a flag byte index, then a mask within that byte. Overallocated
        // (0x04), workgroup (0x08) and can-level (0x40) are all bits of byte 10.
        this.overallocatedFlag = new ByteKeyPair(0x0a, 0x04);
        this.headerSignature = new byte[] { (byte) 0xf1, (byte) 0xff, 0x23, (byte) 0xf0, 0x69, (byte) 0x81, 0x01,
                0x00 };
        // workingDaysOffset, the calendar and exception header bytes and offsets, workWeekOffset
        // and defaultFlagBytes are inherited values set here for resource records.
        this.workingDaysOffset = 32;
        this.calendarHeaderBytes = new byte[] { (byte) 0x82 };
        this.canLevelFlag = new ByteKeyPair(0x0a, 0x40);
        this.budgetFlag = new ByteKeyPair(0x20, 0x40);
        this.workgroupFlag = new ByteKeyPair(0x0a, 0x08);
        this.enterpriseFlag = new ByteKeyPair(0x21, 0x01);
        // The booking type mask 0xfd covers every bit of byte 13 except 0x02, unlike the
        // single-bit masks around it.
        this.bookingTypeFlag = new ByteKeyPair(0x0d, 0xfd);
        this.emptyFlag = new ByteKeyPair(0x00, 0x00);
        this.costRateFlag = new ByteKeyPair(0x0e, 0x02);
        this.materialFlag = new ByteKeyPair(0x0e, 0x04);
        this.exceptionHeaderBytes = new byte[] { (byte) 0x4f, 0x00 };
        // 0x23 and 0x33 are positions 35 and 51.
        this.exceptionCountOffset = 0x23;
        this.exceptionFlagBytes = new byte[] { 0x02 };
        this.workWeekOffset = 0x33;
        this.defaultFlagBytes = new byte[] { (byte) 0x80, 0x02 };

    }
}
