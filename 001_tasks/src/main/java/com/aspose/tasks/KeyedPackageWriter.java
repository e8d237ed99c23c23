/*
 * Flattens a two-level VarRecord (field id to pair id to byte array) into an index array and a
 * payload array. build runs on every setSource call and rebuilds both arrays from scratch. getData
 * returns a 24-byte header plus 12-byte index entries, and getPayload returns the length-prefixed
 * contents. Values that are not a VarRecord or a byte array are skipped.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.VarRecord;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

import java.util.Iterator;

class KeyedPackageWriter
{
	private VarRecord source;
	
	private int count;
	
	private byte[] data = new byte[0];
	
	private byte[] payload = new byte[0];
	
	private static byte[] signature = new byte[]{(byte) 0xba,(byte) 0xad,(byte) 0xdf,(byte) 0xfa};
	
	/**
	 * Static, so every instance writes the key passed to the most recent two-argument constructor,
	 * including instances set up through the no-argument one.
	 */
	private static byte[] key;
	
	public byte[] getData()
	{
		return data;
	}
	
	public byte[] getPayload()
	{
		return payload;
	}
	
	/**
	 * Leaves source null, so data and payload stay empty until setSource is called.
	 */
	public KeyedPackageWriter()
	{
	}
	
	public KeyedPackageWriter(byte[] key, VarRecord source)
	{
		KeyedPackageWriter.key = key;
		setSource(source);
	}
	
	public void setSource(VarRecord value)
	{
		source = value;
		build();
	}
	
	private void build()
	{
		if (source == null)
		{
			return;
		}
		count = 0;
		data = new byte[0];
		payload = new byte[0];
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
				byte[] content = Cast.as(record.get(Integer.valueOf(pairId)), byte[].class);
				if (content == null)
				{
					continue;
				}
				byte[][] container = new byte[][]{null};
				container[0] = data;
				// The index grows by one 12-byte entry per value: field id, payload offset, a
				// 16-bit pair id, then the key copied right after the pair id.
				ArrayUtils.resize(container, SystemArray.wrap(data).getLength() + 12);
				data = container[0];
				BinaryUtil.writeInt32(fieldId, data, indexOffset);
				indexOffset += 4;
				BinaryUtil.writeInt32(payloadOffset, data, indexOffset);
				indexOffset += 4;
				BinaryUtil.writeInt16(pairId, data, indexOffset);
				BinaryUtil.copyBytes(key, data, indexOffset + 2);
				indexOffset += 4;
				container[0] = payload;
				ArrayUtils.resize(container, SystemArray.wrap(payload).getLength() + SystemArray.wrap(content).getLength() + 4);
				payload = container[0];
				// Each payload item is a 4-byte length then the content, and the index offset
				// points at the length; contents of 3 and 5 bytes land at offsets 0 and 7 in a
				// 16-byte payload.
				BinaryUtil.writeInt32(SystemArray.wrap(content).getLength(), payload, payloadOffset);
				SystemArray.copy(SystemArray.wrap(content), 0, SystemArray.wrap(payload), payloadOffset + 4, SystemArray.wrap(content).getLength());
				payloadOffset = SystemArray.wrap(payload).getLength();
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
		// The header holds the signature, the value count at byte 8 and the payload length at byte
		// 20; the other words are zero.
		BinaryUtil.writeInt32(SystemArray.wrap(payload).getLength(), result, 20);
		SystemArray.copy(SystemArray.wrap(data), 0, SystemArray.wrap(result), 24, SystemArray.wrap(data).getLength());
		data = result;
	}
}
