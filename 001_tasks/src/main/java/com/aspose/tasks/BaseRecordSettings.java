package com.aspose.tasks;

/**
 * Positions, sizes, var data codes, flag bits and the signature of a fixed task record, declared
 * here and set by the layout of each file version (RecordLayoutSettings).
 */
class BaseRecordSettings
{
	/**
	 * These fields stay 0, and the ByteKeyPair and signature fields stay null, until the layout of
	 * a file version assigns them.
	 */
	int offsetH, offsetI, offsetJ, offsetK, offsetL, offsetM, offsetN, offsetO;
	int offsetP, offsetQ, offsetR, offsetS, offsetT, offsetU, offsetV, offsetY;
	int offsetZ, offsetAa, offsetAb, offsetAc, offsetAd, offsetAe, offsetAh, offsetAi;
	int offsetAj, offsetAk, offsetAl, offsetAm, offsetAn, offsetAo, offsetAr, offsetAs;
	int offsetAt, offsetAu, offsetAv, offsetAw, offsetAx, offsetAy, offsetAz, offsetAA;
	int offsetAB, offsetAD, flagAE, flagAC, sizeW, sizeX, sizeAf, sizeAg;
	int codeAF, codeAG, codeAH, codeAI, codeAJ, sizeAL, sizeAO, sizeAK;
	int sizeAM, sizeAN, maskE, codeAR, codeAS, maskF, codeAp, codeAq;
	int codeAU, codeAV, codeAZ, codeAY, codeAW, maskG, codeAX, codeBa;
	int codeBb, codeBd, codeBc, codeH, codeI, codeJ, codeK, codeL;
	int codeM, codeN;
	ByteKeyPair blockPairBs, blockPairBt, blockPairBu, blockPairBK, blockPairBL, blockPairBH, blockPairO, blockPairP;
	ByteKeyPair blockPairQ, blockPairBx, blockPairBy, blockPairBw;
	byte[] signatureBytes;
	/**
	 * Task flags in the fixed meta block (byte index, mask), as in the earlier formats; the active
	 * bit is stored inverted.
	 */
	ByteKeyPair nullFlag = new ByteKeyPair(0, 4);
	/**
	 * Several flags share a byte: 8 holds critical and milestone, 10 holds hide bar, rollup and
	 * ignore resource calendar. Their distinct masks keep them apart.
	 */
	ByteKeyPair criticalFlag = new ByteKeyPair(8, 64);
	ByteKeyPair milestoneFlag = new ByteKeyPair(8, 32);
	ByteKeyPair markedFlag = new ByteKeyPair(9, 64);
	ByteKeyPair hideBarFlag = new ByteKeyPair(10, 128);
	ByteKeyPair rollupFlag = new ByteKeyPair(10, 8);
	ByteKeyPair ignoreResourceCalendarFlag = new ByteKeyPair(10, 2);
	ByteKeyPair effortDrivenFlag = new ByteKeyPair(11, 16);
	ByteKeyPair activeFlagBit = new ByteKeyPair(12, 2);
	ByteKeyPair subprojectReadOnlyFlag = new ByteKeyPair(12, 64);
	/**
	 * Byte 13 holds both leveling flags. apply only ORs bits in, so setting one leaves the other
	 * as it was.
	 */
	ByteKeyPair levelAssignmentsFlag = new ByteKeyPair(13, 4);
	ByteKeyPair levelingCanSplitFlag = new ByteKeyPair(13, 2);
}
