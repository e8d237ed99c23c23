package com.aspose.tasks;

/**
 * Positions, sizes, var data codes, flag bits and the signature of a fixed task record, declared
 * here and set by the layout of each file version (RecordLayoutSettings).
 */
class BaseRecordSettings
{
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
}
