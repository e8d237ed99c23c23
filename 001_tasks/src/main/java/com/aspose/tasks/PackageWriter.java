/*
 * Builds the same header-and-index plus payload pair as KeyedPackageWriter, but with 8-byte index
 * entries and no key. setSource clears data, payload and count before build, so each call replaces
 * the previous output. The no-argument constructor leaves both arrays empty.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.VarRecord;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

import java.util.Iterator;

class PackageWriter
{
	private VarRecord source;
	
	private int count;
	
	private byte[] data = new byte[0];
	
	private byte[] payload = new byte[0];
	
	private static byte[] signature = new byte[]{(byte) 0xba,(byte) 0xad,(byte) 0xdf,(byte) 0xfa};
	
	public byte[] getData()
	{
		return data;
	}
	
	public byte[] getPayload()
	{
		return payload;
	}
	
	public PackageWriter()
	{
	}
	
	public PackageWriter(VarRecord source)
	{
		setSource(source);
	}
	
	public void setSource(VarRecord value)
	{
		source = value;
		data = new byte[0];
		payload = new byte[0];
		count = 0;
		build();
	}
	
	private void build()
	{
		if (source == null)
		{
			return;
		}
		int indexOffset = 0;
		int payloadOffset = 0;
		Iterator<Integer> fieldIterator = source.getKeys().iterator();
		while (fieldIterator.hasNext())
		{
			int fieldId = fieldIterator.next().intValue();
			VarRecord record = Cast.as(source.get(Integer.valueOf(fieldId)), VarRecord.class);
			if (record == null)
			{
				continue;
			}
			Iterator<Integer> pairIterator = record.getKeys().iterator();
			while (pairIterator.hasNext())
			{
				int pairId = pairIterator.next().intValue();
				byte[][] container = new byte[][]{null};
				container[0] = data;
				ArrayUtils.resize(container, SystemArray.wrap(data).getLength() + 8);
				data = container[0];
				BinaryUtil.writeInt32(fieldId, data, indexOffset);
				// The pair id overwrites the fourth byte of the field id word, so only three bytes
				// of the field id survive; RecordTableReader reads such a word as a 3-byte id then
				// a 1-byte type.
				data[indexOffset + 3] = (byte) pairId;
				indexOffset += 4;
				// The offset is where this value's 4-byte length prefix starts in payload, which
				// is also the payload length before this value was appended.
				BinaryUtil.writeInt32(payloadOffset, data, indexOffset);
				indexOffset += 4;
				byte[] content = Cast.as(record.get(Integer.valueOf(pairId)), byte[].class);
				container[0] = payload;
				ArrayUtils.resize(container, SystemArray.wrap(payload).getLength() + SystemArray.wrap(content).getLength() + 4);
				payload = container[0];
				BinaryUtil.writeInt32(SystemArray.wrap(content).getLength(), payload, payloadOffset);
				SystemArray.copy(SystemArray.wrap(content), 0, SystemArray.wrap(payload), payloadOffset + 4, SystemArray.wrap(content).getLength());
				payloadOffset = SystemArray.wrap(payload).getLength();
				// count is the number of values written, and it goes to byte 8 of the header.
				count++;
			}
		}
		// 24-byte header in front of the index
		byte[] result = new byte[24 + SystemArray.wrap(data).getLength()];
		BinaryUtil.copyBytes(signature, result, 0);
		BinaryUtil.writeInt32(0, result, 4);
		BinaryUtil.writeInt32(count, result, 8);
		BinaryUtil.writeInt32(0, result, 12);
		BinaryUtil.writeInt32(0, result, 16);
		// Readers check record offsets against this payload length at byte 20.
		BinaryUtil.writeInt32(SystemArray.wrap(payload).getLength(), result, 20);
		SystemArray.copy(SystemArray.wrap(data), 0, SystemArray.wrap(result), 24, SystemArray.wrap(data).getLength());
		data = result;
	}
}
