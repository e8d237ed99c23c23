/*
 * Reads and writes a fixed-layout binary header record with a BinaryReader and a BinaryWriter. A
 * record whose leading int is 12 is in the short layout of 12 bytes. Any other value is in the
 * long layout of 40 bytes. read turns the short layout into format 40, so write always emits the
 * full 40-byte long layout. computeSize derives the byte length of a following table of 4-byte
 * entries from flags, offset and baseOffset.
 */
package com.aspose.tasks.private_.imaging2;

import com.aspose.tasks.private_.io.BinaryReader;
import com.aspose.tasks.private_.io.BinaryWriter;

public class TableRecord
{
	public int count;
	public int format = 40;
	public int index;
	public int size;
	public int flags;
	public long baseOffset;
	public long extra;
	public int left;
	public int right;
	public long offset;
	public long length;

	public void read(BinaryReader reader)
	{
		this.format = reader.readInt32();
		switch (this.format) {
			case 12:
				this.format = 40;
				// In the short layout, count and index are masked to unsigned 16-bit values, while
				// size and flags keep the sign of the short.
				this.count = (reader.readInt16() & 0xffff);
				this.index = (reader.readInt16() & 0xffff);
				this.size = reader.readInt16();
				this.flags = reader.readInt16();
				break;
			default:
				this.count = reader.readInt32();
				this.index = reader.readInt32();
				this.size = reader.readInt16();
				this.flags = reader.readInt16();
				this.baseOffset = reader.readUInt32();
				this.extra = reader.readUInt32();
				this.left = reader.readInt32();
				this.right = reader.readInt32();
				this.offset = reader.readUInt32();
				this.length = reader.readUInt32();
		}
	}

	public void write(BinaryWriter writer)
	{
		writer.writeInt32(this.format);
		writer.writeInt32(this.count);
		writer.writeInt32(this.index);
		writer.writeInt16((short)(this.size & 0xFFFF));
		writer.writeInt16((short)(this.flags & 0xFFFF));
		writer.writeInt32((int)(this.baseOffset & 0xFFFFFFFFL));
		writer.writeInt32((int)(this.extra & 0xFFFFFFFFL));
		writer.writeInt32(this.left);
		writer.writeInt32(this.right);
		writer.writeInt32((int)(this.offset & 0xFFFFFFFFL));
		writer.writeInt32((int)(this.length & 0xFFFFFFFFL));
	}

	/**
	 * With flags 32, the result is 12 bytes only when baseOffset is 3, and 0 otherwise. Flags 24
	 * always gives 0.
	 */
	public int computeSize()
	{
		if ((this.flags & 0xFFFF) == 32) {
			if ((this.baseOffset & 0xFFFFFFFFL) == 3L) {
				return 12;
			}
			return 0;
		}
		if ((this.flags & 0xFFFF) == 24) {
			return 0;
		}
		// A nonzero offset gives the entry count directly; otherwise the count is 2 to the power
		// of flags, so flags 8 gives 256 entries, or 1024 bytes. Java uses only the low five bits
		// of the shift distance.
		int entries = (this.offset & 0xFFFFFFFFL) != 0L ? (int)(this.offset & 0xFFFFFFFFL) : 1 << (this.flags & 0xFFFF);

		int entrySize = 4;

		return entrySize * entries;
	}
}
