package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.ms.System.DurationMath;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A sector table of a compound file: an array of 32-bit sector ids (-1 free, -2 end of chain),
 * read sector by sector and written back as sector-sized blocks of little-endian ids.
 */
abstract class DayTypeMapper
{
	/**
	 * Ids added when the table grows: one 512-byte sector's worth.
	 */
	protected static final int GROWTH = 128;

	/**
	 * Starts empty; reads fill only the slots that grow or expand have added.
	 */
	protected int[] table = new int[0];

	/**
	 * Where the next id read from a sector goes.
	 */
	protected int chainIndex;

	protected int sectorCount;

	/**
	 * The ids the table holds, in order.
	 */
	public int[] getSectorIds()
	{
		return Arrays.copyOf(table, table.length);
	}

	public int getSectorCount()
	{
		return sectorCount;
	}

	/**
	 * Sectors of the given size needed to store the table.
	 */
	public int getSectorCount(int sectorSize)
	{
		// For example, 200 ids take 800 bytes, which needs two 512-byte sectors. An empty table
		// needs none.
		return (int) DurationMath.ceiling(table.length * 4.0 / sectorSize);
	}

	public int getChainLength(int sectorSize)
	{
		return getSectorCount(sectorSize);
	}

	/**
	 * The table as sector-sized blocks (ByteArrayHolder); the last block is padded with free ids.
	 */
	public ViewColumnList getSectorBlocks(int sectorSize)
	{
		ViewColumnList blocks = new ViewColumnList();
		int perSector = sectorSize / 4;
		for (int start = 0; start < table.length; start += perSector)
		{
			byte[] buffer = new byte[sectorSize];
			// 0xFF bytes make every unused slot read as -1, a free id.
			Arrays.fill(buffer, (byte) -1);
			for (int i = 0; i < perSector && start + i < table.length; i++)
			{
				BinaryUtil.writeInt32(table[start + i], buffer, i * 4);
			}
			blocks.addItem(new ByteArrayHolder(buffer));
		}
		return blocks;
	}

	/**
	 * Appends the ids of a sector read from the file; ids past the end of the table are dropped.
	 */
	protected void readEntries(ByteArrayHolder sector, int length)
	{
		byte[] data = sector.getData();
		// Only whole 4-byte ids are read; a trailing partial id is skipped.
		for (int i = 0; i + 4 <= length && chainIndex < table.length; i += 4)
		{
			table[chainIndex++] = BinaryUtil.readInt32(data, i);
		}
	}

	/**
	 * Appends the ids of a DIFAT sector; its last id links to the next DIFAT sector and is kept as
	 * well, as the table stores it.
	 */
	protected void loadBlock(ByteArrayHolder sector, int length)
	{
		// Grows by GROWTH ids until the whole sector fits, so loadBlock drops no ids.
		while (chainIndex + length / 4 > table.length)
		{
			expand();
		}
		readEntries(sector, length);
	}

	/**
	 * The ids of the chain that starts at start, in order.
	 */
	public int[] getChain(int start)
	{
		ViewColumnList chain = new ViewColumnList();
		Set<Integer> visited = new HashSet<Integer>();
		// Stops at a negative id (free or end of chain), an id past the table, or an id seen
		// before. A looping chain therefore ends.
		for (int id = start; id >= 0 && id < table.length && visited.add(id); id = table[id])
		{
			chain.addItem(Integer.valueOf(id));
		}
		int[] result = new int[chain.size()];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = (Integer) chain.getItem(i);
		}
		return result;
	}

	/**
	 * Number of ids up to the last one that is not free.
	 */
	public int getEntryCount()
	{
		int count = table.length;
		// An all-free table gives 0.
		while (count > 0 && table[count - 1] == -1)
		{
			count--;
		}
		return count;
	}

	/**
	 * Adds a sector's worth of free ids to the table.
	 */
	protected void grow()
	{
		int old = table.length;
		table = Arrays.copyOf(table, old + GROWTH);
		Arrays.fill(table, old, table.length, -1);
	}

	protected void expand()
	{
		grow();
	}

	/**
	 * The day type of the i-th day of a stored week, which runs from Sunday (0, day type 1) to
	 * Saturday (6, day type 7).
	 */
	static Integer map(Integer dayIndex)
	{
		// Index 0 gives 1 (Sunday) and index 6 gives 7 (Saturday). A null index throws on
		// unboxing.
		return Integer.valueOf(dayIndex.intValue() + 1);
	}
}
