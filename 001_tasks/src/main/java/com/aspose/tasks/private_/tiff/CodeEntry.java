package com.aspose.tasks.private_.tiff;

class CodeEntry
{
	/**
	 * Seven triples of (prefix length, suffix length, value bits); fromTable reads entry i from
	 * positions 3i to 3i+2.
	 */
	private static final int[] codeTable;

	private int prefixLength;

	private int suffixLength;

	private int valueBits;

	static
	{
		codeTable = new int[21];
		codeTable[0] = 7;
		codeTable[1] = 3;
		codeTable[2] = 0;
		codeTable[3] = 6;
		codeTable[4] = 3;
		codeTable[5] = 0;
		codeTable[6] = 3;
		codeTable[7] = 3;
		codeTable[8] = 0;
		codeTable[9] = 1;
		codeTable[10] = 1;
		codeTable[11] = 0;
		codeTable[12] = 3;
		codeTable[13] = 2;
		codeTable[14] = 0;
		codeTable[15] = 6;
		codeTable[16] = 2;
		codeTable[17] = 0;
		codeTable[18] = 7;
		codeTable[19] = 2;
		codeTable[20] = 0;
	}

	/**
	 * Creates the horizontal mode entry (code 001).
	 *
	 * @return A new entry.
	 */
	public static CodeEntry createHorizontalMode()
	{
		CodeEntry codeEntry = new CodeEntry();
		codeEntry.setPrefixLength(3);
		codeEntry.setSuffixLength(1);
		codeEntry.setValueBits(0);
		return codeEntry;
	}

	/**
	 * Creates the pass mode entry (code 0001).
	 *
	 * @return A new entry.
	 */
	public static CodeEntry createPassMode()
	{
		CodeEntry codeEntry = new CodeEntry();
		codeEntry.setPrefixLength(4);
		codeEntry.setSuffixLength(1);
		codeEntry.setValueBits(0);
		return codeEntry;
	}

	/**
	 * Gets the length of the prefix.
	 *
	 * @return The prefix.
	 */
	public int getPrefixLength()
	{
		return prefixLength;
	}

	/**
	 * Sets the length of the prefix.
	 *
	 * @param value The prefix.
	 */
	public void setPrefixLength(int value)
	{
		prefixLength = value;
	}

	/**
	 * Gets the length of the suffix.
	 *
	 * @return The suffix.
	 */
	public int getSuffixLength()
	{
		return suffixLength;
	}

	/**
	 * Sets the length of the suffix.
	 *
	 * @param value The suffix.
	 */
	public void setSuffixLength(int value)
	{
		suffixLength = value;
	}

	/**
	 * Gets the value bits.
	 *
	 * @return The value.
	 */
	public int getValueBits()
	{
		return valueBits;
	}

	/**
	 * Sets the value bits.
	 *
	 * @param value The value.
	 */
	public void setValueBits(int value)
	{
		valueBits = value;
	}

	/**
	 * Gets the entry.
	 *
	 * @param index The index.
	 * @return The entry.
	 */
	public static CodeEntry forIndex(int index)
	{
		// The +3 shift makes index -3 pick the first triple and index 3 the last. For example,
		// index 0 reads positions 9 to 11, giving 1, 1 and 0. Any index outside -3..3 throws
		// ArrayIndexOutOfBoundsException.
		return fromTable(codeTable, index + 3);
	}

	/**
	 * Creates an instance from the data.
	 *
	 * @param table The table.
	 * @param index The index.
	 * @return A new instance.
	 */
	public static CodeEntry fromTable(int[] table, int index)
	{
		// Entries are three ints wide, so the table needs at least index * 3 + 3 elements.
		int offset = index * 3;
		CodeEntry codeEntry = new CodeEntry();
		codeEntry.setPrefixLength(table[offset]);
		codeEntry.setSuffixLength(table[offset + 1]);
		codeEntry.setValueBits(table[offset + 2]);
		return codeEntry;
	}
}
