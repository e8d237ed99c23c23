package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.ByteOutputStream;

/**
 * Splits a stream into fixed-size entries keyed by the int32 at the start of each entry. Ids of 0
 * or below are dropped, and reading stops at the first incomplete entry.
 */
class RecordTable
{
	private IntegerMap entries = new IntegerMap();

	/** 
	 Initializes a new instance of the <see cref="RecordTable" /> class.
	 
	 @param meta The stream holding the table header.
	 @param mpjs The stream holding the fixed-size entries.
	*/
	public RecordTable(ByteOutputStream meta, ByteOutputStream mpjs)
	{
		int entrySize = readEntrySize(meta);
		if (entrySize <= 0)
		{
			return;
		}

//		read entries
		int seek = 0;
		do
		{
			if (seek + entrySize > mpjs.length())
			{
				return;
			}

//			extract an entry
			byte[] entry = BinaryUtil.readBytes(mpjs, entrySize);
			int id = BinaryUtil.readInt32(entry, 0);
			if (id > 0)
			{
				entries.add(id, entry);
			}
			seek += entrySize;
		} while (seek < mpjs.length());
	}

	private int readEntrySize(ByteOutputStream meta)
	{
		BinaryUtil.readInt32FromStream(meta);
		BinaryUtil.readInt32FromStream(meta);

		int count = BinaryUtil.readInt32FromStream(meta);
		int size = BinaryUtil.readInt32FromStream(meta);
		// Entry size is total size over count, e.g. 112 bytes over 4 entries gives 28; a count of
		// 0 or less gives 0 and no entries.
		return count > 0 ? size / count : 0;
	}

	/** 
	 Gets the entries.
	 
	 @returns The entries.
	*/
	public IntegerMap getEntries()
	{
		return entries;
	}
}
