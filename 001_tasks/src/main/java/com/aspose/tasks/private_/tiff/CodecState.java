/*
 * Declares a codec cursor that reports position, skips bits, and decodes or encodes into index
 * arrays.
 */
package com.aspose.tasks.private_.tiff;

interface CodecState
{
	int getPosition();

	void skipBits(int numBits);

	boolean hasMore();

	void decodeInto(byte[] data, int i, int[] indexDataResult, int[] indexResult);

	void encodeInto(int[] indexDataResult, int[] indexResult);
}
