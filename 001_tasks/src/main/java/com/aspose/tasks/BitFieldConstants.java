package com.aspose.tasks;

/**
 * Task offsets, field ids and flag bit positions kept as plain fields so other classes can read
 * them.
 */
class BitFieldConstants {

	int uniqueIdOffset;
	int idOffset = 4;
	int parentIdOffset = 8;
	int calendarIdOffset = 12;
	int priorityOffset = 16;
	int durationOffset = 20;
	int workOffset = 24;
	int constraintTypeOffset = 28;
	int durationUnitsOffset = 30;
	int percentCompleteOffset = 34;
	int constraintDateOffset = 36;
	int startOffset = 40;
	int finishOffset = 44;
	int actualStartOffset = 54;
	int actualFinishOffset = 62;
	int earlyStartOffset = 70;
	int earlyFinishOffset = 78;
	int lateStartOffset = 86;
	int lateFinishOffset = 94;
	int baselineStartOffset = 102;
	int baselineFinishOffset = 110;
	int deadlineOffset = 118;
	int stopOffset = 126;
	int resumeOffset = 134;
	/**
	 * Task type shares offset 28 with constraint type, so the two fields overlap in the record.
	 */
	int taskTypeOffset = 28;


	int nameFieldId = 1;
	int startFieldId = 2;
	int finishFieldId = 3;
	int durationFieldId = 4;
	int workFieldId = 5;
	int costFieldId = 6;
	int notesFieldId = 7;
	int wbsFieldId = 9;
	int outlineNumberFieldId = 10;
	int hyperlinkFieldId = 11;
	int contactFieldId = 12;
	int subprojectFieldId = 140;
	int externalTaskFieldId = 141;
	int recurringDataFieldId = 142;
	int splitsFieldId = 143;
	int barStyleFieldId = 145;
	int hyperlinkAddressFieldId = 146;

	int rollupFieldId = 144;

	/**
	 * These flag indexes are distinct from the ByteKeyPair flags below, and their numbers don't
	 * all run in sequence.
	 */
	int milestoneFlagIndex = 630;
	int summaryFlagIndex = 631;
	int criticalFlagIndex = 634;
	int markedFlagIndex = 669;
	int rollupFlagIndex = 670;

	int barDataSize = 8;

	int defaultVersion = 1;
	/**
	 * The pattern holds seven bytes, while flagsLength is eight.
	 */
	byte[] defaultFlagsPattern = new byte[] { 0x01, 0x30, (byte)0xd0, (byte)0xFF, (byte)0xFF, 0x7F, 0x20 };
	int flagsLength = 0x08;

	/**
	 * Each pair gives a byte index and bit mask. Rollup and critical share byte 14 mask 16, so
	 * setting one also sets the other.
	 */
	ByteKeyPair milestoneFlag = new ByteKeyPair(8, 16);
	ByteKeyPair summaryFlag = new ByteKeyPair(9, 128);
	ByteKeyPair criticalFlag = new ByteKeyPair(14, 16);
	ByteKeyPair markedFlag = new ByteKeyPair(14, 32);
	ByteKeyPair rollupFlag = new ByteKeyPair(14, 16);
	ByteKeyPair hideBarFlag = new ByteKeyPair(8, 32);
	ByteKeyPair effortDrivenFlag = new ByteKeyPair(14, 128);
	ByteKeyPair estimatedFlag = new ByteKeyPair(8, 64);
	ByteKeyPair ignoreResourceCalendarFlag = new ByteKeyPair(9, 64);
	ByteKeyPair activeFlag = new ByteKeyPair(13, 128);
	/**
	 * Mask 47 spans several bits, so unlike the other flags it covers more than one bit.
	 */
	ByteKeyPair manualFlag = new ByteKeyPair(14, 47);
}
