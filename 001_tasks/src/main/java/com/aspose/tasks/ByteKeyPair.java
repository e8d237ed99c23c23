package com.aspose.tasks;

/**
 * A flag in a record: a byte index and a bit mask within it, optionally with the id of the field
 * the flag stands for.
 */
class ByteKeyPair
{
	private final int fieldId;
	private final int byteIndex;
	private final int mask;

	ByteKeyPair(int byteIndex, int mask)
	{
		this(0, byteIndex, mask);
	}

	ByteKeyPair(int fieldId, int byteIndex, int mask)
	{
		this.fieldId = fieldId;
		this.byteIndex = byteIndex;
		this.mask = mask;
	}

	int getFieldId()
	{
		return fieldId;
	}

	int getByteIndex()
	{
		return byteIndex;
	}

	int getMask()
	{
		return mask;
	}

	/**
	 * Sets the flag's bits in data, keeping the other bits of the byte.
	 */
	void apply(byte[] data)
	{
		// Only ORs bits in, so a set flag stays set in the buffer. The byte cast drops mask bits
		// above 0xFF, and a byteIndex past the end throws, unlike isSet.
		data[byteIndex] = (byte) (data[byteIndex] | mask);
	}

	/**
	 * The same as apply; the names some of the record writers use.
	 */
	void setFlag(byte[] data)
	{
		apply(data);
	}

	void set(byte[] data)
	{
		apply(data);
	}

	/**
	 * Whether the bit is set; a missing or too short block counts as clear.
	 */
	boolean isSet(byte[] data)
	{
		return data != null && byteIndex < data.length && (data[byteIndex] & mask) != 0;
	}
}
