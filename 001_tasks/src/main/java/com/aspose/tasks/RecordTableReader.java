/*
 * Reads a record package from two streams at construction, like IndexedRecordReader but with
 * 8-byte index entries: a 3-byte id, a 1-byte type and a 4-byte offset into reader. Each record
 * body is a 4-byte length followed by that many bytes, stored in a nested IntegerMap from id to
 * (type to bytes).
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.collections.IntegerMap;

class RecordTableReader
{
	private ByteOutputStream source;
	
	private ByteOutputStream reader;
	
	private IntegerMap entries;
	
	public RecordTableReader(ByteOutputStream source, ByteOutputStream reader)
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
		int entriesCount = BinaryUtil.readInt32FromStream(source);
		BinaryUtil.readInt32FromStream(source);
		BinaryUtil.readInt32FromStream(source);
		// Only the entry count and the record-area size from the six-word header are used.
		int recordSize = BinaryUtil.readInt32FromStream(source);
		for (int i = 0; i < entriesCount; i++)
		{
			int varId = BinaryUtil.readUnsignedFromStream(source, 3);
			int varType = BinaryUtil.readUnsignedFromStream(source, 1);
			int recordId = BinaryUtil.readInt32FromStream(source);
			// Offsets that leave no room for a 4-byte length inside the record area are skipped,
			// and so are lengths running past the end of reader.
			if (recordId < 0 || recordId > recordSize - 4)
			{
				continue;
			}
			readEntry(varId, varType, recordId);
		}
	}
	
	private void readEntry(int id, int type, int offset)
	{
		reader.seek(offset, 0);
		int size = BinaryUtil.readInt32FromStream(reader);
		if (size < 0 || reader.getLength() - offset - 4 < size)
		{
			return;
		}
		addEntry(id, type, BinaryUtil.readBytes(reader, size));
	}
	
	/**
	 * No exception is caught here, so a repeated (id, type) pair gets whatever IntegerMap.add does
	 * with a duplicate key.
	 */
	private void addEntry(int id, int type, Object value)
	{
		if (!entries.containsKey(id))
		{
			entries.add(Integer.valueOf(id), new IntegerMap());
		}
		((IntegerMap) entries.get(Integer.valueOf(id))).add(Integer.valueOf(type), value);
	}
	
	public IntegerMap getEntries()
	{
		return entries;
	}
}
