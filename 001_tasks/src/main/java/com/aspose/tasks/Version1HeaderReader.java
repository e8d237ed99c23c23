/*
 * Supplies the byte layout of version 1 criteria records, which are 80 bytes long: fixed offsets,
 * the field code position, and the link ids used to find the first and next chunks.
 */
package com.aspose.tasks;

class Version1HeaderReader extends CriteriaReaderBase
{
	@Override
	protected int headerOffset()
	{
		return 16;
	}
	
	@Override
	protected int firstOffset()
	{
		return 20;
	}
	
	@Override
	protected int valueOffset()
	{
		return 32;
	}
	
	@Override
	protected int readField(byte[] fileHeaderBlock)
	{
		// The field code is read at byte 40 and normalized before it is returned.
		return FieldTypeMapper.normalizeCode(BinaryUtil.readInt32(fileHeaderBlock, 40));
	}	
	
	@Override
	protected byte[] firstChunk(byte[] headerBlock)
	{
		int id = BinaryUtil.readInt16(headerBlock, 74) & 0xFFFF;
		// The link id at byte 74 is read as unsigned; an id not present in records gives null.
		return records.containsKey(id) ? records.get(id) : null;
	}

	@Override
	protected byte[] nextChunk(byte[] headerBlock)
	{
		// Uses the same lookup as firstChunk, but reads the link id from byte 76.
		int id = BinaryUtil.readInt16(headerBlock, 76) & 0xFFFF;
		return records.containsKey(id) ? records.get(id) : null;		
	}
	
	@Override
	protected int readOffset(byte[] headerBlock)
	{
		return BinaryUtil.readInt16(headerBlock, 68) & 0xFFFF;
	}
	
	@Override
	protected int recordSize()
	{
		return 80;
	}
}
