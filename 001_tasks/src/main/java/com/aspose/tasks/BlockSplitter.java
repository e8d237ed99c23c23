package com.aspose.tasks;

import com.aspose.tasks.private_.io.FixedRecord;

/**
 * Splits fixed records (key: meta bytes, value: data bytes) into a FixedMeta and a FixedData
 * stream. FixedMeta is a 16-byte header (signature, stream length, record count, meta record
 * size) and then one meta record per block, whose bytes 4-7 get the offset of the block's data
 * in FixedData.
 */
class BlockSplitter
{
	private static final int SIGNATURE = 0xFADFADBA;

	private final byte[] meta;
	private final byte[] data;

	/**
	 * @param rows     The records, in the order they are written.
	 * @param metaSize Size of one meta record.
	 * @param dataSize Size of one data block; -1 keeps each block's own length.
	 */
	BlockSplitter(FixedRecord[] rows, int metaSize, int dataSize)
	{
		// A negative dataSize means each block keeps its own length. The total is summed first so
		// the data array can be sized.
		int dataLength = 0;
		for (FixedRecord row : rows)
			dataLength += dataSize >= 0 ? dataSize : ((byte[]) row.getValue()).length;

		meta = new byte[16 + rows.length * metaSize];
		data = new byte[dataLength];
		BinaryUtil.writeInt32(SIGNATURE, meta, 0);
		// This is the whole FixedMeta length, header included. For example, 3 rows of metaSize 20
		// give 16 + 60 = 76.
		BinaryUtil.writeInt32(meta.length, meta, 4);
		BinaryUtil.writeInt32(rows.length, meta, 8);
		BinaryUtil.writeInt32(metaSize, meta, 12);

		int metaOffset = 16;
		int dataOffset = 0;
		for (FixedRecord row : rows)
		{
			byte[] key = (byte[]) row.getKey();
			byte[] block = (byte[]) row.getValue();
			// Longer keys are cut to metaSize and shorter ones leave zeros. Bytes 4-7 are then
			// overwritten with the data offset, so key bytes there are lost.
			System.arraycopy(key, 0, meta, metaOffset, Math.min(key.length, metaSize));
			BinaryUtil.writeInt32(dataOffset, meta, metaOffset + 4);
			int size = dataSize >= 0 ? dataSize : block.length;
			// With a fixed size, short blocks are zero-padded and long ones truncated. For
			// example, size 8 with blocks of 5 and 10 bytes gives offsets 0 and 8 and 16 data
			// bytes.
			System.arraycopy(block, 0, data, dataOffset, Math.min(block.length, size));
			metaOffset += metaSize;
			dataOffset += size;
		}
	}

	byte[] getMeta()
	{
		return meta;
	}

	byte[] getData()
	{
		return data;
	}
}
