package com.aspose.tasks;

/**
 * The record of a resource assignment in the 2003 format (storage "   19"): byte positions in the
 * fixed data, keys of the var data and bits of the fixed meta record, kept as plain fields so the
 * readers and writers can read them. ExtendedAssignmentData (2007 format) and CalendarFieldOffsets
 * (2010 format) set their own values in their constructors; -1 means the layout has no slot for
 * the field, which is then neither read nor written.
 */
class BitFieldConstants {

	int uidOffset;
	int taskUidOffset = 4;
	int resourceUidOffset = 8;
	int startOffset = 12;
	int finishOffset = 16;
	int stopOffset = 20;
	int delayOffset = 24;
	int levelingDelayFormatOffset = 28;
	int levelingDelayOffset = 30;
	int costRateTableOffset = 34;
	int baselineStartOffset = 36;
	int baselineFinishOffset = 40;
	int resumeOffset = 44;
	int unitsOffset = 54;
	int workOffset = 62;
	int actualWorkOffset = 70;
	int regularWorkOffset = 78;
	int remainingWorkOffset = 86;
	int baselineWorkOffset = 94;
	int costOffset = 102;
	int actualCostOffset = 110;
	int remainingCostOffset = 118;
	int baselineCostOffset = 126;
	/**
	 * The units (or the earned value) of baseline 0, a double scaled by 100.
	 */
	int baselineUnitsOffset = 134;
	/**
	 * The leveling delay units share their position with the leveling delay format.
	 */
	int levelingDelayUnitsOffset = 28;
	/**
	 * The record keeps no actual start of its own: the start stands in for it.
	 */
	int actualStartOffset = 12;
	/**
	 * The overtime work is var data in these layouts (overtimeWorkKey).
	 */
	int overtimeWorkOffset = -1;


	int overtimeWorkKey = 1;
	int actualOvertimeWorkKey = 2;
	int remainingOvertimeWorkKey = 3;
	int actualOvertimeCostKey = 4;
	int remainingOvertimeCostKey = 5;
	int notesKey = 6;
	/**
	 * The three stored timephased work blocks: remaining work, actual work and actual overtime
	 * work (read back into the assignment's second, first and third raw data).
	 */
	int secondaryTimephasedKey = 7;
	int primaryTimephasedKey = 9;
	int tertiaryTimephasedKey = 10;
	int baselineWorkDataKey = 11;
	int baselineCostDataKey = 12;
	int numberedBaselineStartKey = 140;
	int numberedBaselineFinishKey = 141;
	int numberedBaselineWorkKey = 142;
	int numberedBaselineCostKey = 143;
	int numberedBaselineWorkDataKey = 145;
	int numberedBaselineCostDataKey = 146;

	int numberedBaselinePercentKey = 144;

	/**
	 * These keys are the assignment field numbers, in every layout; their numbers don't all run
	 * in sequence.
	 */
	int actualWorkProtectedKey = 630;
	int actualOvertimeWorkProtectedKey = 631;
	int creationDateKey = 634;
	int budgetWorkKey = 669;
	int budgetCostKey = 670;

	/**
	 * The keys of baselines 1 to 10 lie this far apart.
	 */
	int baselineKeyStep = 8;

	/**
	 * The byte of the fixed meta record that holds the count of var data items.
	 */
	int flagOffset = 1;

	/**
	 * The identity keys (the field numbers of the uid, task uid and resource uid) a var record
	 * that would otherwise be empty gets.
	 */
	int uidKey = 0, taskUidKey = 1, resourceUidKey = 2;
	/**
	 * Values the layout keeps in the fixed data or not at all: no var data key.
	 */
	int actualFinishKey = -1, overtimeCostKey = -1, regularWorkKey = -1, completeThroughKey = -1;
	int baselineWorkKey = -1, baselineCostKey = -1, baselineStartKey = -1, baselineFinishKey = -1, baselinePercentKey = -1;

	/**
	 * The default flag bytes of the fixed meta record and where they go; the flags below are set
	 * on top of them. The pattern holds seven bytes, from byte 8.
	 */
	byte[] flagDefaults = new byte[] { 0x01, 0x30, (byte)0xd0, (byte)0xFF, (byte)0xFF, 0x7F, 0x20 };
	int flagDefaultsOffset = 0x08;

	/**
	 * Each pair gives a byte index and bit mask of the fixed meta record. Notes set byte 9 bit
	 * 0x80 and byte 14 bit 0x10.
	 */
	ByteKeyPair nullBits = new ByteKeyPair(8, 32), fixedBits = new ByteKeyPair(14, 4), actualWorkBits = new ByteKeyPair(8, 64);
	ByteKeyPair contourBits = new ByteKeyPair(8, 16), overtimeWorkBits = new ByteKeyPair(13, 128), lastBits = new ByteKeyPair(14, 128);
	ByteKeyPair overtimeFlagBits = new ByteKeyPair(9, 64), notesBits = new ByteKeyPair(9, 128), calendarBits = new ByteKeyPair(14, 16);
	ByteKeyPair baselineBits = new ByteKeyPair(15, 2), timelineBitsA = new ByteKeyPair(15, 4);
}
