/*
 * Reads an indexed record package from two streams at construction. source holds a six-int header
 * and 12-byte index entries, and reader holds the length-prefixed record bodies those entries
 * point at. The result is a nested IntegerMap from id to (type to byte array), returned by
 * getEntries. The entry layout matches what KeyedPackageWriter emits.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.collections.IntegerMap;

class IndexedRecordReader
{
	private ByteOutputStream source;
	
	private ByteOutputStream reader;
	
	private IntegerMap entries;
	
	public IndexedRecordReader(ByteOutputStream source, ByteOutputStream reader)
	{
		this.source = source;
		this.reader = reader;
		entries = new IntegerMap();
		parse();
	}
	
	private void parse()
	{
		BinaryUtil.readInt32FromStream(source);
		BinaryUtil.readInt32FromStream(source);
		// Only the third header word (entry count) and the sixth (size of the record area) are
		// used; the other words are read just to advance the stream.
		int recordCount = BinaryUtil.readInt32FromStream(source);
		BinaryUtil.readInt32FromStream(source);
		BinaryUtil.readInt32FromStream(source);
		int recordSize = BinaryUtil.readInt32FromStream(source);
		for (int i = 0; i < recordCount; i++)
		{
			int varId = BinaryUtil.readInt32FromStream(source);
			int recordId = BinaryUtil.readInt32FromStream(source);
			int type = BinaryUtil.readInt16FromStream(source) & 0xffff;
			BinaryUtil.readInt16FromStream(source);
			// An offset must leave room for the 4-byte length prefix inside the record area; with
			// a 16-byte area, for example, offsets above 12 are skipped.
			if (recordId < 0 || recordId > recordSize - 4)
			{
				continue;
			}
			readEntry(varId, type, recordId);
		}
	}
	
	private void readEntry(int id, int type, int offset)
	{
		reader.seek(offset, 0);
		int size = BinaryUtil.readInt32FromStream(reader);
		// A negative length, or one running past the end of reader, drops the entry without an
		// error.
		if (size < 0 || reader.getLength() - offset - 4 < size)
		{
			return;
		}
		addEntry(id, type, BinaryUtil.readBytes(reader, size));
	}
	
	private void addEntry(int id, int type, Object value)
	{
		if (!entries.containsKey(id))
		{
			entries.add(Integer.valueOf(id), new IntegerMap());
		}
		try
		{
			((IntegerMap) entries.get(Integer.valueOf(id))).add(Integer.valueOf(type), value);
		}
		catch (ArgumentException e)
		{
			// duplicate entries are ignored
		}
	}
	
	IntegerMap getEntries()
	{
		return entries;
	}
}
