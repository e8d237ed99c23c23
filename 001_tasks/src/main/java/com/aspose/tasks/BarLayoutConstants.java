/*
 * Holds the byte layout of a fixed-size task record: byte offsets of its fields, integer keys of
 * entries in its variable data, and BitFlag pairs of a byte index and a bit mask for its flags.
 * The letter-named fields carry the raw values. The descriptive fields declared after them copy
 * those values when an instance is built, and field initializers run in textual order, so each
 * pair of names starts out with the same number. Every member is an instance field, so callers
 * read the layout from an instance of this class.
 */
package com.aspose.tasks;

class BarLayoutConstants
{
	/**
	 * Offset 0 has no descriptive name below; the first named field, the id, starts at 4.
	 */
	int headerOffset = 0;
	/**
	 * Offsets 4 through 40 step by four, so the ten fields from the id to the outline level each
	 * get a four-byte slot.
	 */
	int fieldOffsetI = 4;
	int fieldOffsetJ = 8;
	int fieldOffsetK = 12;
	int fieldOffsetL = 16;
	int fieldOffsetM = 20;
	int fieldOffsetN = 24;
	int fieldOffsetO = 28;
	int fieldOffsetP = 32;
	int fieldOffsetQ = 36;
	int fieldOffsetR = 40;
	/**
	 * The next field after 40 starts at 60, leaving 20 bytes between the outline level and the
	 * duration.
	 */
	int fieldOffsetS = 60;
	/**
	 * From here the spacing is mixed. 60 to 64 is four bytes and 64 to 66 is two, so format fields
	 * such as 64 and 78 take two bytes, while the durations at 60, 66, 70 and 74 take four.
	 */
	int fieldOffsetT = 64;
	int fieldOffsetU = 66;
	int fieldOffsetV = 70;
	int fieldOffsetW = 74;
	int fieldOffsetX = 78;
	int fieldOffsetY = 80;
	int fieldOffsetZ = 82;
	int fieldOffsetAa = 86;
	int fieldOffsetAb = 88;
	int fieldOffsetAc = 92;
	int fieldOffsetAd = 96;
	int fieldOffsetAe = 100;
	int fieldOffsetAf = 104;
	int fieldOffsetAg = 108;
	int fieldOffsetAh = 112;
	int fieldOffsetAi = 116;
	int fieldOffsetAj = 120;
	/**
	 * Offsets 120 to 128 step by two, giving two-byte slots to priority, percent complete, percent
	 * work complete, type and fixed cost accrual.
	 */
	int fieldOffsetAk = 122;
	int fieldOffsetAl = 124;
	int fieldOffsetAm = 126;
	int fieldOffsetAn = 128;
	/**
	 * The next field after 130 starts at 136, six bytes later.
	 */
	int fieldOffsetAo = 130;
	int fieldOffsetAp = 136;
	int fieldOffsetAq = 140;
	int fieldOffsetAr = 148;
	int fieldOffsetAs = 152;
	int fieldOffsetAt = 160;
	int fieldOffsetAu = 164;
	/**
	 * Eight-byte slots begin here: 168, 176, 184 and so on up to 232, with 176 declared at the end
	 * of this group.
	 */
	int fieldOffsetAv = 168;
	int fieldOffsetAw = 184;
	int fieldOffsetAx = 192;
	int fieldOffsetAy = 200;
	int fieldOffsetAz = 208;
	int fieldOffsetAA = 216;
	int fieldOffsetAB = 224;
	int fieldOffsetAC = 232;
	/**
	 * 256 is 24 bytes past 232, the widest step in the run of work and cost slots.
	 */
	int fieldOffsetAD = 256;
	int fieldOffsetAE = 176;

	/**
	 * These are keys of entries in the variable data, not byte offsets; the names below give each
	 * key its role.
	 */
	int fieldValueAF = 3;
	int fieldValueAG = 4;
	int fieldValueAH = 5;
	int fieldValueAI = 6;
	int fieldValueAJ = 7;
	int fieldValueAK = 10;
	int fieldValueAL = 11;
	int fieldValueAM = 12;
	int fieldValueAN = 133;
	int fieldValueAO = 144;
	int fieldValueAP = 76;
	int fieldValueAQ = 79;
	int fieldValueAR = 156;
	int fieldValueAS = 157;
	int fieldValueAT = 163;
	int fieldValueAU = 188744162;
	int fieldValueAV = 188744163;
	int fieldValueAW = 188744167;
	int fieldValueAX = 0;
	int fieldValueAY = 188744165;
	int fieldValueAZ = 188744164;
	int fieldValueBa = 188744171;
	int fieldValueBb = 188744172;
	int fieldValueBc = 188744802;
	int fieldValueBd = 188744799;
	int fieldValueBe = 1048577000;

	/**
	 * Each BitFlag pairs a byte index in the fixed meta record with a bit mask. For example, new
	 * BitFlag(8, 64) tests bit value 64 of byte 8.
	 */
	BitFlag pairFlagsBf = new BitFlag(0, 4);
	BitFlag pairFlagsBg = new BitFlag(8, 4);
	/**
	 * Bh and Bi share byte 8 with Bg; the distinct masks 4, 64 and 32 keep the three flags apart.
	 */
	BitFlag pairFlagsBh = new BitFlag(8, 64);
	BitFlag pairFlagsBi = new BitFlag(8, 32);
	BitFlag pairFlagsBj = new BitFlag(10, 8);
	BitFlag pairFlagsBk = new BitFlag(10, 2);
	BitFlag pairFlagsBl = new BitFlag(10, 128);
	BitFlag pairFlagsBm = new BitFlag(11, 16);
	BitFlag pairFlagsBn = new BitFlag(12, 2);
	BitFlag pairFlagsBo = new BitFlag(12, 64);
	BitFlag pairFlagsBp = new BitFlag(12, 128);
	BitFlag pairFlagsBq = new BitFlag(13, 2);
	BitFlag pairFlagsBr = new BitFlag(13, 4);
	BitFlag pairFlagsBs = new BitFlag(22, 4);
	BitFlag pairFlagsBt = new BitFlag(22, 8);
	BitFlag pairFlagsBu = new BitFlag(22, 16);
	BitFlag pairFlagsBv = new BitFlag(12, 32);
	BitFlag pairFlagsBw = new BitFlag(42, 32);
	BitFlag pairFlagsBx = new BitFlag(44, 1);
	BitFlag pairFlagsBy = new BitFlag(12, 16);
	BitFlag pairFlagsBz = new BitFlag(41, 128);
	/**
	 * Mask 31 spans the five low bits of byte 42, so it reads a small number rather than one flag;
	 * Bw uses mask 32 of the same byte, just above that range.
	 */
	BitFlag pairFlagsBA = new BitFlag(42, 31);
	BitFlag pairFlagsBB = new BitFlag(9, 32);
	/**
	 * Mask 6 covers two bits of byte 11, the values 2 and 4.
	 */
	BitFlag pairFlagsBC = new BitFlag(11, 6);
	/**
	 * Same byte and mask as pairFlagsBn, so both names test the same bit.
	 */
	BitFlag pairFlagsBD = new BitFlag(12, 2);
	BitFlag pairFlagsBE = new BitFlag(10, 16);
	BitFlag pairFlagsBF = new BitFlag(45, 64);

	BitFlag pairFlagsBG = new BitFlag(9, 4);
	BitFlag pairFlagsBH = new BitFlag(9, 1);
	BitFlag pairFlagsBI = new BitFlag(9, 64);
	BitFlag pairFlagsBJ = new BitFlag(9, 128);
	BitFlag pairFlagsBK = new BitFlag(45, 16);
	BitFlag pairFlagsBL = new BitFlag(45, 32);

	byte[] signatureBytes = new byte[] { 0x01, (byte)0xC0, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, 0x01 };
	int signatureLength = 12;

	// The same layout under the names the MPP 9 task writer uses. Offsets into the fixed record:
	int idOffset = fieldOffsetI, earlyStartOffset = fieldOffsetJ, earlyFinishOffset = fieldOffsetK;
	int lateStartOffset = fieldOffsetL, lateFinishOffset = fieldOffsetM, freeSlackOffset = fieldOffsetN;
	int startSlackOffset = fieldOffsetO, finishSlackOffset = fieldOffsetP, parentUidOffset = fieldOffsetQ;
	int outlineLevelOffset = fieldOffsetR, durationOffset = fieldOffsetS, durationFormatOffset = fieldOffsetT;
	int actualDurationOffset = fieldOffsetU, remainingDurationOffset = fieldOffsetV, baselineDurationOffset = fieldOffsetW;
	int baselineDurationFormatOffset = fieldOffsetX, constraintTypeOffset = fieldOffsetY, levelingDelayOffset = fieldOffsetZ;
	int levelingDelayFormatOffset = fieldOffsetAa, startOffset = fieldOffsetAb, finishOffset = fieldOffsetAc;
	int actualStartOffset = fieldOffsetAd, actualFinishOffset = fieldOffsetAe, baselineStartOffset = fieldOffsetAf;
	int baselineFinishOffset = fieldOffsetAg, constraintDateOffset = fieldOffsetAh, earlyFinishCopyOffset = fieldOffsetAi;
	int priorityOffset = fieldOffsetAj, percentCompleteOffset = fieldOffsetAk, percentWorkCompleteOffset = fieldOffsetAl;
	int typeOffset = fieldOffsetAm, fixedCostAccrualOffset = fieldOffsetAn, resumeOffset = fieldOffsetAo;
	int stopOffset = fieldOffsetAp, preleveledStartOffset = fieldOffsetAq, preleveledFinishOffset = fieldOffsetAr;
	int createdOffset = fieldOffsetAs, calendarUidOffset = fieldOffsetAt, deadlineOffset = fieldOffsetAu;
	/**
	 * The four bytes between the creation date (152) and the calendar UID (160).
	 */
	int totalSlackOffset = 156;
	/**
	 * baselineWorkOffset takes 176, the slot declared out of order, between work at 168 and actual
	 * work at 184.
	 */
	int workOffset = fieldOffsetAv, baselineWorkOffset = fieldOffsetAE, actualWorkOffset = fieldOffsetAw;
	int remainingWorkOffset = fieldOffsetAx, costOffset = fieldOffsetAy, fixedCostOffset = fieldOffsetAz;
	int actualCostOffset = fieldOffsetAA, remainingCostOffset = fieldOffsetAB, baselineCostOffset = fieldOffsetAC;
	int baselineFixedCostOffset = fieldOffsetAD;

	// Keys into the variable data; the extended baseline keys are field ids inside the block
	// stored under extendedBaselinesKey (163), which also holds earned value method and physical
	// percent complete.
	int overtimeWorkKey = fieldValueAF, remainingOvertimeWorkKey = fieldValueAG, overtimeCostKey = fieldValueAH;
	int actualOvertimeCostKey = fieldValueAI, remainingOvertimeCostKey = fieldValueAJ, wbsKey = fieldValueAK;
	int nameKey = fieldValueAL, contactKey = fieldValueAM, additionalDataKey = fieldValueAN, notesKey = fieldValueAO;
	int recurringKey = fieldValueAP, externalIdKey = fieldValueAQ, baselineWorkDataKey = fieldValueAR;
	int baselineCostDataKey = fieldValueAS, extendedBaselinesKey = fieldValueAT;
	int extBaselineStartKey = fieldValueAU, extBaselineFinishKey = fieldValueAV, extBaselineDurationKey = fieldValueAW;
	int extBaselineWorkKey = fieldValueAY, extBaselineCostKey = fieldValueAZ, extBaselineWorkDataKey = fieldValueBa;
	int extBaselineCostDataKey = fieldValueBb, earnedValueMethodKey = fieldValueBc, physicalPercentCompleteKey = fieldValueBd;

	// Flags of the fixed meta record. Critical, marked and read-only subproject are the bits the
	// reader tests; the var data flags (WBS, name, contact, notes) sit where the MPP 14 layout has
	// its flags of the same letters.
	BitFlag nullTaskFlag = pairFlagsBf, summaryFlag = pairFlagsBg, criticalFlag = pairFlagsBh;
	BitFlag milestoneFlag = pairFlagsBi, rollupFlag = pairFlagsBj, ignoreResourceCalendarFlag = pairFlagsBk;
	BitFlag hideBarFlag = pairFlagsBl, effortDrivenFlag = pairFlagsBm, subprojectReadOnlyFlag = pairFlagsBo;
	BitFlag levelingSplitFlag = pairFlagsBq, levelAssignmentsFlag = pairFlagsBr, markedFlag = pairFlagsBI;
	BitFlag wbsFlag = pairFlagsBs, nameFlag = pairFlagsBt, contactFlag = pairFlagsBu;
	BitFlag notesFlag = pairFlagsBx, notesDataFlag = pairFlagsBy;
	/**
	 * Both progress flags are in byte 9, masks 32 and 128; the next line's resource flags use
	 * masks 4 and 1 of the same byte.
	 */
	BitFlag inProgressFlag = pairFlagsBB, hasProgressFlag = pairFlagsBJ;
	BitFlag assignedResourceFlag = pairFlagsBG, unassignedFlag = pairFlagsBH, rootTaskFlag = pairFlagsBE;
	BitFlag recurringFlag = pairFlagsBp, recurringPatternFlag = pairFlagsBv, recurringVarFlag = pairFlagsBF;
	BitFlag additionalDataFlag = pairFlagsBz, additionalDataPresentFlag = pairFlagsBw;
	// Bits 16 and 32 of byte 45 record that baseline work and cost data were written.
	BitFlag baselineWorkFlag = pairFlagsBK, baselineCostFlag = pairFlagsBL;
}
