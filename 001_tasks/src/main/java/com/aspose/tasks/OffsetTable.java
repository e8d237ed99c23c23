/*
 * Splits a packed byte array, in the layout ByteArrayPacker builds, back into an IntegerMap from
 * record id to that record's bytes. A null array, or a declared length that differs from the real
 * length, leaves the map empty.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.ms.System.SystemArray;

class OffsetTable
{
	private final IntegerMap entries = new IntegerMap();
	
	public OffsetTable(byte[] data)
	{
		if (data != null)
		{
			parse(data);
		}
	}
	
	private void parse(byte[] data)
	{
		// record ids keyed by their offset, so each record ends where the next one starts
		SortedList offsetIds = new SortedList();
		int streamSize = BinaryUtil.readInt32(data, 0);
		int recordCount = BinaryUtil.readInt32(data, 4);
		int offset = 8;
		if (SystemArray.wrap(data).getLength() != streamSize)
		{
			return;
		}
		int i = 0;
		while (i < recordCount)
		{
			// An index that claims more entries than fit in the array stops early and keeps the
			// entries already read.
			if (offset + 8 > streamSize)
			{
				break;
			}
			int id = BinaryUtil.readInt32(data, offset);
			int recordOffset = BinaryUtil.readInt32(data, offset + 4);
			// Offsets outside the array are dropped, and for a repeated offset only the first id
			// is kept.
			if (recordOffset >= 0 && recordOffset <= streamSize && !offsetIds.containsKey(Integer.valueOf(recordOffset)))
			{
				offsetIds.add(Integer.valueOf(recordOffset), Integer.valueOf(id));
			}
			offset += 8;
			i++;
		}
		ByteArraySource r = new ByteArraySource(data);
		try
		{
			for (int index = 0; index < offsetIds.size(); index++)
			{
				int currentId = ((Integer) offsetIds.getByIndex(index)).intValue();
				int currentOffset = offsetIds.getKey(index).intValue();
				// Records are cut between consecutive sorted offsets, and the last one runs to the
				// end of the array; offsets 24 and 27 in a 32-byte array give 3 and 5 bytes.
				int nextOffset = index == offsetIds.size() - 1 ? SystemArray.wrap(data).getLength() : offsetIds.getKey(index + 1).intValue();
				r.seek(currentOffset, 0);
				entries.add(Integer.valueOf(currentId), BinaryUtil.readBytes(r, nextOffset - currentOffset));
			}
		}
		finally
		{
			if (r != null)
			{
				r.dispose();
			}
		}
	}
	
	public IntegerMap getEntries()
	{
		return entries;
	}
}
