/*
 * Holds the DIFAT of a compound file: 109 sector numbers kept in the header, followed by further
 * entries stored in DIFAT sectors whose last slot links to the next. On read it loads the header
 * part, then follows the sector chain. On write, addSector appends FAT sector numbers, growing the
 * table and taking new DIFAT sectors from the linked FatTable; toBytes and getSectorBlocks then
 * serialize the header part and the overflow sectors. Unused slots hold -1, and counting stops at
 * the first negative entry.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.IOException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.ViewColumnList;
import java.util.HashSet;
import java.util.Set;

class MasterSectorTable extends DayTypeMapper
{
	private static int headerSectorCount = 109;
	private int nextIndex = 0;
	private FatTable fat = null;
	private int firstDifatSector = -2;

	public void setFat(FatTable value)
	{
		fat = value;
	}

	@Override
	public int[] getSectorIds()
	{
		ViewColumnList result = new ViewColumnList();
		// k-108 is a positive multiple of 128 for k = 236, 364 and so on: the last of the 128
		// four-byte entries that a 512-byte sector holds, counted from index 109.
		for (int k = 0; k < SystemArray.wrap(table).getLength(); k++)
		{
			// skip the last entry of every DIFAT sector, it links to the next one
			if ((k - headerSectorCount + 1 <= 0) || (((k - headerSectorCount + 1) % 128) != 0))
			{
				result.addItem(table[k]);
			}
		}
		int[] ids = new int[result.size()];
		for (int i = 0; i < ids.length; i++)
		{
			ids[i] = (Integer) result.getItem(i);
		}
		return ids;
	}

	public int getFirstDifatSector()
	{
		return firstDifatSector;
	}

	public MasterSectorTable(int sectorSize)
	{
		this(0, sectorSize);
	}

	public MasterSectorTable(int blockCount, int sectorSize)
	{
		chainIndex = headerSectorCount;
		if (blockCount > 0)
		{
			// One extra block of 512-byte sectors gives 109 + 128 = 237 slots, all set to -1
			// below.
			table = new int[headerSectorCount + (sectorSize / 4) * blockCount];
		}
		else
		{
			table = new int[headerSectorCount];
		}
		ByteUtils.fillInts(table, -1);
		nextIndex = 0;
	}

	public void read(ByteOutputStream src)
	{
		int k = 0;
		byte[] buffer = new byte[4];

		for (; k < headerSectorCount; k++)
		{
			if (src.read(buffer, 0, SystemArray.wrap(buffer).getLength()) == -1)
			{
				throw new IOException("can't read MasterSectorAllocationTable");
			}

			table[k] = ByteUtils.readInt32(buffer);
		}
		if (k == headerSectorCount)
		{
			sectorCount = headerSectorCount;
		}
		else
		{
			countSectors();
		}
	}

	public void addSector(int num)
	{
		// A header-only table grows once all 109 slots are used and records its first DIFAT sector
		// separately. A grown table grows when only the final slot is left, and stores the newly
		// allocated sector there as the link before num is added.
		if (nextIndex > SystemArray.wrap(table).getLength() - 1 && SystemArray.wrap(table).getLength() == headerSectorCount || nextIndex > SystemArray.wrap(table).getLength() - 2 && SystemArray.wrap(table).getLength() != headerSectorCount)
		{
			if (SystemArray.wrap(table).getLength() == headerSectorCount)
			{
				expand();
				firstDifatSector = fat.allocateBlock();
			}
			else
			{
				expand();
				table[nextIndex] = fat.allocateBlock();
				nextIndex++;
			}
		}
		table[nextIndex] = num;
		nextIndex++;
	}

	@Override
	public int getSectorCount()
	{
		countSectors();
		return sectorCount;
	}

	private void countSectors()
	{
		sectorCount = 0;
		int length = SystemArray.wrap(table).getLength();
		// Counts leading non-negative entries, so 5, 6, -1 gives 2.
		while (sectorCount < length && table[sectorCount] >= 0)
		{
			sectorCount++;
		}
	}

	public void readChain(SectorReader reader, int startSector)
	{
		ByteArrayHolder block;
		Set<Integer> visited = new HashSet<Integer>();
		// A pointer of zero or below ends the walk; the visited set turns a cyclic chain into an
		// IOException instead of an endless loop.
		for (int ptr = startSector; ptr > 0; ptr = readNextSector(block))
		{
			if (!visited.add(ptr))
			{
				throw new IOException("MasterSectorAllocationTable chain contains a loop");
			}
			block = reader.readSector(ptr);
			loadBlock(block, SystemArray.wrap(block.getData()).getLength());
		}
		chainIndex = headerSectorCount;
		countSectors();
	}

	private int readNextSector(ByteArrayHolder block)
	{
		byte[] next = new byte[4];

		SystemArray.copy(SystemArray.wrap(block.getData()), SystemArray.wrap(block.getData()).getLength() - 4, SystemArray.wrap(next), 0, 4);
		return ByteUtils.readInt32(next);
	}

	@Override
	public ViewColumnList getSectorBlocks(int sectorSize)
	{
		int length = getSectorCount();
		byte[] buffer;
		ViewColumnList blocks = new ViewColumnList();

		if (length > headerSectorCount)
		{
			int k = headerSectorCount;
			while (k < length)
			{
				buffer = new byte[sectorSize];
				ByteUtils.fillBytes(buffer, (byte)-1);
				// Bytes to fill are a full sector or whatever remains. With 200 entries and
				// 512-byte sectors that is (200-109)*4 = 364 bytes, and the rest stays 0xff.
				int cnt = k * 4 + sectorSize < length * 4 ? sectorSize : (length - k) * 4;

				int i = 0;
				while (i < cnt)
				{
					// Each entry is stored little-endian, lowest byte first.
					buffer[i] = (byte)(table[k] & 0xff);
					buffer[i + 1] = (byte)(((table[k] >> 8) & 0xff));
					buffer[i + 2] = (byte)(((table[k] >> 16) & 0xff));
					buffer[i + 3] = (byte)(((table[k] >> 24) & 0xff));
					i += 4;
					k += 1;
				}
				blocks.addItem(new ByteArrayHolder(buffer));
			}
			return blocks;
		}

		return new ViewColumnList();
	}

	@Override
	public int getChainLength(int length)
	{
		// With 365 slots and 512-byte sectors, (365-109)*4/512 gives 2 sectors.
		return (int)DurationMath.ceiling((SystemArray.wrap(table).getLength() - headerSectorCount) * 4.0 / length);
	}

	public byte[] toBytes()
	{
		byte[] toWrite = new byte[headerSectorCount * 4];
		ByteUtils.fillBytes(toWrite, (byte)-1);
		// Only the first 109 entries fit in the header's 436 bytes; later ones go out through
		// getSectorBlocks.
		for (int k = 0; k < getSectorCount() && k < headerSectorCount; ++k)
		{
			toWrite[4 * k] = (byte)(table[k] & 0xff);
			toWrite[4 * k + 1] = (byte)(((table[k] >> 8) & 0xff));
			toWrite[4 * k + 2] = (byte)(((table[k] >> 16) & 0xff));
			toWrite[4 * k + 3] = (byte)(((table[k] >> 24) & 0xff));
		}
		return toWrite;
	}
}
