/*
 * Builds id-keyed lookups over two linked binary tables. A primary table of fixed-size records
 * points at variable-length blocks in a data stream, and a secondary table is matched to it by
 * record position. The constructor stores the streams and calls load once, so the five maps are
 * filled before any getter runs. Each block's length is the distance to the next higher offset,
 * and its id is read from inside the block. The getters return the maps themselves.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.io.ByteOutputStream;

class AssignmentIndex
{
	private ByteOutputStream primaryStream;
	private ByteOutputStream dataStream;
	/**
	 * Used as the byte length of each fixed primary record; the int at byte 4 of such a record is
	 * the block's offset in the data stream.
	 */
	private int recordOffset;
	/**
	 * With the short constructor minSize and keyOffset are both 0, so every block is accepted by
	 * size and its id is read from its first four bytes.
	 */
	private int minSize;
	/**
	 * Maps each block id to its data block; primaryRecords, primaryDataById, secondaryRecordById
	 * and primaryToOrder are keyed by the same id.
	 */
	private IntegerMap primaryById;
	private IntegerMap primaryRecords;
	private ByteOutputStream secondaryStream;
	private ByteOutputStream secondaryDataStream;
	private IntegerMap primaryDataById;
	private IntegerMap secondaryRecordById;
	private int secondaryRecordSize;
	private int keyOffset;
	private IntegerMap primaryToOrder;

	public AssignmentIndex(ByteOutputStream primary, ByteOutputStream data, ByteOutputStream secondary, ByteOutputStream secondaryData, int recordOffset, int recordSize)
	{
		this(primary, data, secondary, secondaryData, recordOffset, recordSize, 0, 0);
	}

	public AssignmentIndex(ByteOutputStream primary, ByteOutputStream data, ByteOutputStream secondary, ByteOutputStream secondaryData, int recordOffset, int recordSize, int minSize, int keyOffset)
	{
		this.dataStream = data;
		this.primaryStream = primary;
		this.recordOffset = recordOffset;
		this.minSize = minSize;
		this.secondaryDataStream = secondaryData;
		this.secondaryStream = secondary;
		this.secondaryRecordSize = recordSize;
		this.keyOffset = keyOffset;

		primaryById = new IntegerMap();
		primaryRecords = new IntegerMap();
		primaryDataById = new IntegerMap();
		secondaryRecordById = new IntegerMap();
		primaryToOrder = new IntegerMap();

		// load runs last because it needs every stream and size assigned above.
		load();
	}

	/** 
	 Loads the specified primary can be resource lookup or any other entity which has instance based variable length data.
	*/
	private void load()
	{
		// The first two header ints are skipped and the third is the record count; a fourth is
		// consumed only when the count is at least one.
		BinaryUtil.readInt32FromStream(primaryStream);
		BinaryUtil.readInt32FromStream(primaryStream);
		int prvcnt = BinaryUtil.readInt32FromStream(primaryStream);
		// With no primary records every map stays empty and the secondary stream is never read.
		if (prvcnt < 1)
		{
			return;
		}

		BinaryUtil.readInt32FromStream(primaryStream);
		SortedList keyedRecords = new SortedList();
		IntegerMap offsetToRecId = new IntegerMap();
		// Records are keyed by data offset so the list iterates in offset order, while
		// offsetToRecId keeps each record's position in the stream for matching the secondary
		// table.
		for (int i = 0; i < prvcnt; i++)
		{
			byte[] buff = BinaryUtil.readBytes(primaryStream, recordOffset);
			int ofs = BinaryUtil.readInt32(buff, 4);
			keyedRecords.add(ofs, buff);
			offsetToRecId.add(ofs, i);
		}

		BinaryUtil.readInt32FromStream(secondaryStream);
		BinaryUtil.readInt32FromStream(secondaryStream);
		int secCount = BinaryUtil.readInt32FromStream(secondaryStream);
		if (secCount > 0)
		{
			BinaryUtil.readInt32FromStream(secondaryStream);
		}

		SortedList secondRecords = new SortedList();
		IntegerMap recIdToOfs = new IntegerMap();
		// Secondary records are matched by position, so no more are read than there are primary
		// records.
		int secRead = Math.min(prvcnt, secCount);
		for (int i = 0; i < secRead; ++i)
		{
			byte[] buff = BinaryUtil.readBytes(secondaryStream, secondaryRecordSize);
			int ofs = BinaryUtil.readInt32(buff, 4);
			secondRecords.add(ofs, buff);
			recIdToOfs.add(i, ofs);
		}

		int lastOfs = 0;
		int grpInc = 0;
		int lastId = -1;
		int candidates = 0;
		int lastvarno = 0;
		int allCount = 0;
		int epsCount = 0;
		for (int i = 0; i < prvcnt; i++)
		{
			byte[] d = (byte[])keyedRecords.getValueAt(i);
			int ofs = (Integer)keyedRecords.getKeyAt(i);
			int size;
			// Block size is the gap to the next offset, and the last block runs to the end of the
			// stream; offsets 0, 40 and 100 over 130 bytes give sizes 40, 60 and 30.
			if (i + 1 < prvcnt)
			{
				size = ((Integer)keyedRecords.getKeyAt(i + 1)) - ofs;
			}
			else
			{
				size = (int)dataStream.length() - ofs;
			}

			// Records with a negative offset or size, or an offset past the end of the data, are
			// dropped before any seek.
			if (ofs < 0 || size < 0 || ofs > dataStream.length())
			{
				continue;
			}

			dataStream.seek(ofs, 0);
			byte[] lap = BinaryUtil.readBytes(dataStream, size);
			// Blocks shorter than minSize or too short to hold the id, and blocks whose id at
			// keyOffset is negative, are skipped.
			if (SystemArray.wrap(lap).getLength() >= minSize && SystemArray.wrap(lap).getLength() >= keyOffset + 4)
			{
				int offset = BinaryUtil.readInt32(lap, keyOffset);
				if (offset > -1)
				{
					// Bit 0x02 of the primary record's first byte marks it deleted; among live
					// blocks sharing an id only the first in offset order is kept.
					int flag = d[0]&0xFF;
					boolean deleted = (flag & 0x02) != 0;
					if (!deleted && !primaryById.containsKey(offset))
					{
						primaryById.add(offset, lap);
						primaryRecords.add(offset, d);

						// The record's stream position links it to the secondary record read at
						// that same position.
						int rnd = (Integer)offsetToRecId.getItem(ofs);
						primaryToOrder.add(offset, rnd);
						if (recIdToOfs.containsKey(rnd))
						{
							int baseofs = (Integer)recIdToOfs.getItem(rnd);
							byte[] basedat = (byte[])secondRecords.getItem(baseofs);

							// The secondary block length is worked out the same way, from the next
							// offset in the sorted secondary list or the end of the secondary data
							// stream.
							int pos = secondRecords.indexOfKey(baseofs);
							int baseLen;
							if (pos + 1 < secRead)
							{
								int nextofs = (Integer)secondRecords.getKeyAt(pos + 1);
								baseLen = nextofs - baseofs;
							}
							else
							{
								baseLen = (int)secondaryDataStream.length() - baseofs;
							}

							if (baseofs >= 0 && baseLen >= 0 && baseofs <= secondaryDataStream.length())
							{
								secondaryDataStream.seek(baseofs, 0);

								byte[] buff = BinaryUtil.readBytes(secondaryDataStream, baseLen);
								primaryDataById.add(offset, buff);
								secondaryRecordById.add(offset, basedat);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the live map filled by load, so callers share the same instance.
	 */
	public IntegerMap getPrimary()
	{
		return primaryById;
	}

	public IntegerMap getPrimaryRecords()
	{
		return primaryRecords;
	}

	public IntegerMap getPrimaryData()
	{
		return primaryDataById;
	}

	public IntegerMap getSecondaryRecords()
	{
		return secondaryRecordById;
	}

	public IntegerMap getPrimaryOrder()
	{
		return primaryToOrder;
	}
}
