/*
 * Holds a bit buffer read from its low end, its count of valid bits and a byte position.
 */
package com.aspose.tasks.private_.tiff;

abstract class BitBufferBase
{
	protected int bitCount;
	protected int bitBuffer;
	protected int bytePos;

	public void skipBits(int numBits)
	{
		bitBuffer >>= numBits;
		bitCount -= numBits;
	}

	public void alignToByte()
	{
		// Drops bitCount mod 8 bits; e.g. 13 buffered bits leave 8.
		skipBits(bitCount - (bitCount & ~7));
	}

	public int peekBits(int bitCount)
	{
		int mask = (1 << bitCount) - 1;
		return bitBuffer & mask;
	}

	protected void reset()
	{
		bitCount = 0;
		bytePos = 0;
		bitBuffer = 0;
	}
}
