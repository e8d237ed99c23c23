/*
 * Packs every value of a VarRecord, each cast to a byte array, into one array at construction, and
 * getData returns it. The 8-byte header holds the array's total length then the entry count, both
 * written last once the final size is known, and OffsetTable reads this same layout back.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.VarRecord;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

import java.util.Iterator;

class ByteArrayPacker
{
	private VarRecord source;
	
	private int count;
	
	private byte[] data = new byte[0];
	
	public ByteArrayPacker(VarRecord source)
	{
		this.source = source;
		count = source.size();
		build();
	}
	
	private void build()
	{
		// 8-byte header, then one (id, data offset) pair per entry, then the entry data
		int offset = 8;
		byte[][] r = new byte[][]{null};
		r[0] = data;
		// Sizing the index from size() assumes one key per entry, and the data area starts right
		// after the index.
		ArrayUtils.resize(r, count * 8 + 8);
		data = r[0];
		int currentDataStart = SystemArray.wrap(data).getLength();
		Iterator<Integer> keyIterator = source.getKeys().iterator();
		while (keyIterator.hasNext())
		{
			int varId = keyIterator.next().intValue();
			byte[] buff = Cast.as(source.get(Integer.valueOf(varId)), byte[].class);
			BinaryUtil.writeInt32(varId, data, offset);
			BinaryUtil.writeInt32(currentDataStart, data, offset + 4);
			offset += 8;
			// For two values of 3 and 5 bytes the index ends at 24, so offsets 24 and 27 are
			// written and the array grows to 32.
			currentDataStart += SystemArray.wrap(buff).getLength();
		}
		r[0] = data;
		ArrayUtils.resize(r, currentDataStart);
		data = r[0];
		// This second pass puts each value where the first pass recorded it only if getKeys yields
		// the keys in the same order both times.
		Iterator<Integer> dataIterator = source.getKeys().iterator();
		while (dataIterator.hasNext())
		{
			int varId = dataIterator.next().intValue();
			byte[] buff = Cast.as(source.get(Integer.valueOf(varId)), byte[].class);
			BinaryUtil.copyBytes(buff, data, offset);
			offset += SystemArray.wrap(buff).getLength();
		}
		BinaryUtil.writeInt32(SystemArray.wrap(data).getLength(), data, 0);
		BinaryUtil.writeInt32(count, data, 4);
	}
	
	public byte[] getData()
	{
		return data;
	}
}
