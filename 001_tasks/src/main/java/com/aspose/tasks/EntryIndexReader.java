package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.io.SortedList;

/**
 * Reads a fixed meta stream and its data stream where the data blocks differ in size. The meta
 * stream holds a 16-byte header (the record count is its third int) and then one record per
 * block, with the block's offset at 4 and a deleted mark (bit 0x02) in the first byte; a block
 * runs up to the next offset. Blocks and meta records are keyed by the id at the start of the
 * block.
 */
class EntryIndexReader
{
	private final IntegerMap contentMap = new IntegerMap();
	private final IntegerMap headerMap = new IntegerMap();

	/**
	 * recordSize must be at least 8 so the offset at 4 can be read, and a recordSize of 0 would
	 * divide by zero in the clamp below. The meta stream must be at its start, because that clamp
	 * counts from byte 16.
	 */
	EntryIndexReader(ByteOutputStream meta, ByteOutputStream data, int recordSize)
	{
		BinaryUtil.readInt32FromStream(meta);
		BinaryUtil.readInt32FromStream(meta);
		int count = BinaryUtil.readInt32FromStream(meta);
		if (count < 1)
			return;
		BinaryUtil.readInt32FromStream(meta);
		// the records clamped to the ones that fit after the header
		count = (int) Math.min(count, (meta.getLength() - 16) / recordSize);
		SortedList byOffset = new SortedList();
		for (int i = 0; i < count; i++)
		{
			byte[] record = BinaryUtil.readBytes(meta, recordSize);
			int offset = BinaryUtil.readInt32(record, 4);
			// Deleted records, offsets outside the data stream and repeated offsets are dropped.
			// For a repeated offset the earlier record wins.
			if ((record[0] & 0x02) == 0 && offset >= 0 && offset < data.getLength() && !byOffset.contains(offset))
				byOffset.add(offset, record);
		}
		for (int i = 0; i < byOffset.size(); i++)
		{
			int offset = (Integer) byOffset.getKeyAt(i);
			// Keys come out in ascending order, so end is never below offset. The last block runs
			// to the end of the data stream.
			long end = i + 1 < byOffset.size() ? (Integer) byOffset.getKeyAt(i + 1) : data.getLength();
			data.seek(offset, 0);
			byte[] block = BinaryUtil.readBytes(data, (int) (end - offset));
			if (block.length < 4)
				continue;
			int id = BinaryUtil.readInt32(block, 0);
			// When two blocks share an id, the one at the lower offset is kept along with its meta
			// record.
			if (!contentMap.containsKey(id))
			{
				contentMap.put(id, block);
				headerMap.put(id, byOffset.getValueAt(i));
			}
		}
	}

	/**
	 * The data blocks by id.
	 */
	IntegerMap getContentMap()
	{
		return contentMap;
	}

	/**
	 * The meta records by the id of their block.
	 */
	IntegerMap getHeaderMap()
	{
		return headerMap;
	}
}
