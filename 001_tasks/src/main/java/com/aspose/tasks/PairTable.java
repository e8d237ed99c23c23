/*
 * Parses a byte array with an 8-byte header (total length, entry count) followed by 8-byte (field
 * id, pair id) pairs into an IntegerMap from field id to pair id. A length mismatch leaves the map
 * empty, a short index stops early, and for a repeated field id the first pair id is kept.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.SystemArray;

class PairTable
{
	private final IntegerMap entries = new IntegerMap();
	
	public PairTable(byte[] data)
	{
		if (data != null)
		{
			parse(data);
		}
	}
	
	private void parse(byte[] data)
	{
		int streamSize = BinaryUtil.readInt32(data, 0);
		int recordCount = BinaryUtil.readInt32(data, 4);
		int offset = 8;
		if (SystemArray.wrap(data).getLength() != streamSize)
		{
			return;
		}
		for (int i = 0; i < recordCount; i++)
		{
			if (offset + 8 > streamSize)
			{
				return;
			}
			int fieldId = BinaryUtil.readInt32(data, offset);
			int pairId = BinaryUtil.readInt32(data, offset + 4);
			if (!entries.containsKey(fieldId))
			{
				entries.add(Integer.valueOf(fieldId), Integer.valueOf(pairId));
			}
			offset += 8;
		}
	}
	
	public IntegerMap getEntries()
	{
		return entries;
	}
}
