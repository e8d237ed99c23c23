package com.aspose.tasks;

/**
 * A flag bit of a fixed record that is read back: a byte index and a bit mask within it.
 */
class BitFlag extends ByteKeyPair
{
	/**
	 * Holds the same data as a ByteKeyPair with field id 0; isFlagSet answers as isSet does.
	 */
	BitFlag(int byteIndex, int mask)
	{
		super(byteIndex, mask);
	}

	/**
	 * Whether the flag is set in the data; false when the data is too short to hold its byte.
	 */
	boolean isFlagSet(byte[] data)
	{
		return data != null && getByteIndex() < data.length && (data[getByteIndex()] & getMask()) != 0;
	}
}
