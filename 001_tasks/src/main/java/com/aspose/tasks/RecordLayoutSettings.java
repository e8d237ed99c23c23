/*
 * Holds the fixed numbers of one binary record layout: start offsets, lengths, type codes and flag
 * positions, many of them written by the constructor into fields inherited from
 * BaseRecordSettings. Flags are given as a byte index and a second value, and in every pair here
 * that second value is a single power of two. Several named fields are aliases that share the same
 * ByteKeyPair instance as another field instead of holding their own.
 */
package com.aspose.tasks;

class RecordLayoutSettings extends BaseRecordSettings
{
	/**
	 * These start offsets rise from 0 to 62, and the last four are spaced 4 apart.
	 */
	int paramStartA = 0;
	int paramStartB = 16;
	int paramStartC = 50;
	int paramStartD = 54;
	int paramStartE = 58;
	int paramStartF = 62;
	int recordLengthA = 42;
	/**
	 * The two record type codes are consecutive, 1285 and 1286.
	 */
	int recordTypeA = 1285;
	int recordTypeB = 1286;
	ByteKeyPair keyPairA = new ByteKeyPair(41, 32);
	ByteKeyPair keyPairB = new ByteKeyPair(41, 64);
	ByteKeyPair keyPairC = new ByteKeyPair(8, 4);
	ByteKeyPair keyPairD = new ByteKeyPair(8, 8);
	ByteKeyPair keyPairE = new ByteKeyPair(8, 32);
	ByteKeyPair keyPairF = new ByteKeyPair(86, 4);
	ByteKeyPair keyPairG = new ByteKeyPair(86, 8);

	/**
	 * Where signatureBytes go in the fixed meta record of a task that is not null.
	 */
	int signatureLength = 12;
	/**
	 * Flags of the fixed meta record under the names the task writer uses; critical, milestone,
	 * rollup, hide bar, effort driven, leveling and marked sit where the MPP 9 record keeps them.
	 */
	BitFlag nullTaskFlag = new BitFlag(0, 4), summaryFlag = new BitFlag(8, 4), criticalFlag = new BitFlag(8, 64);
	BitFlag milestoneFlag = new BitFlag(8, 32), markedFlag = new BitFlag(9, 64), hasAssignmentsFlag = new BitFlag(9, 4);
	BitFlag singleSplitPartFlag = new BitFlag(9, 1), progressFirstFlag = new BitFlag(9, 32), progressSecondFlag = new BitFlag(9, 128);
	BitFlag ignoreResourceCalendarFlag = new BitFlag(10, 2), rollupFlag = new BitFlag(10, 8), hideBarFlag = new BitFlag(10, 128);
	BitFlag effortDrivenFlag = new BitFlag(11, 16), subprojectReadOnlyFlag = new BitFlag(12, 64);
	BitFlag recurringFirstFlag = new BitFlag(12, 128), recurringSecondFlag = new BitFlag(12, 32);
	BitFlag levelingCanSplitFlag = new BitFlag(13, 2), levelAssignmentsFlag = new BitFlag(13, 4);
	BitFlag extraDataFirstFlag = new BitFlag(41, 128), baselineFirstFlag = new BitFlag(45, 16), baselineSecondFlag = new BitFlag(45, 32);
	/**
	 * Flags of the second fixed data record: the reader takes manual scheduling from (8, 8) and
	 * ignore warnings from (8, 32); active and display as summary use the two high bits.
	 */
	BitFlag activeFlag = new BitFlag(8, 64), displayAsSummaryFlag = new BitFlag(8, 128);
	/**
	 * Field initializers run in textual order, so keyPairD and keyPairE already exist here and
	 * these names point to the same objects. Reassigning keyPairD later would not move manualFlag.
	 */
	ByteKeyPair manualFlag = keyPairD, ignoreWarningsFlag = keyPairE;
	/**
	 * These stay null until the constructor points them at blockPairBw, blockPairBK and
	 * blockPairBL.
	 */
	ByteKeyPair extraDataSecondFlag, baselineWorkBytesFlag, baselineCumulativeBytesFlag;

	public RecordLayoutSettings()
	{
		// Offsets step by 4 from 0 to 40 and then by 2, 4 or 8 up to 198. Each is set on its own,
		// so changing one shifts none of the others.
		offsetH = 0;
		offsetI = 4;
		offsetJ = 8;
		offsetK = 12;
		offsetL = 16;
		offsetM = 20;
		offsetN = 24;
		offsetO = 28;
		offsetP = 32;
		offsetQ = 36;
		offsetR = 40;
		offsetS = 42;
		offsetT = 46;
		offsetU = 48;
		offsetV = 52;
		offsetY = 56;
		offsetZ = 58;
		offsetAa = 62;
		offsetAb = 64;
		offsetAc = 68;
		offsetAd = 72;
		offsetAe = 76;
		offsetAh = 80;
		offsetAi = 84;
		offsetAj = 88;
		offsetAk = 90;
		offsetAl = 92;
		offsetAm = 94;
		offsetAn = 96;
		offsetAo = 98;
		offsetAr = 106;
		offsetAs = 110;
		offsetAt = 118;
		offsetAu = 122;
		offsetAv = 126;
		offsetAw = 134;
		offsetAx = 142;
		offsetAy = 150;
		offsetAz = 158;
		offsetAA = 166;
		offsetAB = 174;
		offsetAD = 198;
		flagAE = 1;
		flagAC = 6;
		sizeW = 27;
		sizeX = 179;
		sizeAf = 43;
		sizeAg = 44;
		// The codes in this block are set one by one. Neighbouring values such as 164, 165 and
		// then 168 to 170 are not contiguous, so none can be computed from another.
		codeAF = 164;
		codeAG = 165;
		codeAH = 168;
		codeAI = 169;
		codeAJ = 170;
		sizeAL = 14;
		sizeAO = 15;
		sizeAK = 16;
		sizeAM = 112;
		sizeAN = 215;
		maskE = 255;
		codeAR = 173;
		codeAS = 174;
		maskF = 203;
		codeAp = 369;
		codeAq = 370;
		codeAU = 482;
		codeAV = 483;
		codeAZ = 484;
		codeAY = 485;
		codeAW = 487;
		maskG = 488;
		codeAX = 489;
		codeBa = 491;
		codeBb = 492;
		codeBd = 1119;
		codeBc = 1122;
		codeH = 1139;
		codeI = 1140;
		codeJ = 1143;
		codeK = 1171;
		codeL = 1172;
		codeM = 1176;
		codeN = 1177;
		blockPairBs = new ByteKeyPair(20, 8);
		blockPairBt = new ByteKeyPair(20, 16);
		blockPairBu = new ByteKeyPair(20, 32);
		blockPairBK = new ByteKeyPair(42, 32);
		blockPairBL = new ByteKeyPair(42, 64);
		blockPairBH = new ByteKeyPair(8, 16);
		blockPairO = new ByteKeyPair(75, 64);
		blockPairP = new ByteKeyPair(75, 128);
		blockPairQ = new ByteKeyPair(91, 16);
		// These nine bytes are written as signed Java values, so -1 is the byte 0xFF and -64 is
		// 0xC0.
		signatureBytes = new byte[]{1, -64, -1, -1, -1, -1, -1, 3, 16};
		blockPairBx = new ByteKeyPair(44, 4);
		blockPairBy = new ByteKeyPair(12, 16);
		blockPairBw = new ByteKeyPair(42, 128);
		// These three must follow the blockPairBw, blockPairBK and blockPairBL assignments above,
		// or they would capture whatever those inherited fields held before.
		extraDataSecondFlag = blockPairBw;
		baselineWorkBytesFlag = blockPairBK;
		baselineCumulativeBytesFlag = blockPairBL;
	}

}
