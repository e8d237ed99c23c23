package com.aspose.tasks;

import com.aspose.tasks.private_.io.SortedList;

/**
 * The parts of one lookup value record: the fixed record (key and record bytes), the second
 * fixed record (value and header bytes) and the variable data properties.
 */
class RecordParts
{
	private final byte[] keyBytes;
	private final byte[] recordBytes;
	private final byte[] valueBytes;
	private final byte[] headerBytes;
	private final SortedList properties;

	/**
	 * Keeps the arrays and list it is given rather than copies, so later changes by the caller
	 * show through the getters.
	 */
	RecordParts(byte[] keyBytes, byte[] recordBytes, byte[] valueBytes, byte[] headerBytes, SortedList properties)
	{
		this.keyBytes = keyBytes;
		this.recordBytes = recordBytes;
		this.valueBytes = valueBytes;
		this.headerBytes = headerBytes;
		this.properties = properties;
	}

	byte[] getKeyBytes()
	{
		return keyBytes;
	}

	byte[] getRecordBytes()
	{
		return recordBytes;
	}

	byte[] getValueBytes()
	{
		return valueBytes;
	}

	byte[] getHeaderBytes()
	{
		return headerBytes;
	}

	SortedList getProperties()
	{
		return properties;
	}
}
