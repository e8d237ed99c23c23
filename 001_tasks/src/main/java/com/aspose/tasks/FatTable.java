package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.ObjectUtil;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * Allocation table: -1 free, -2 last entry of a chain, -3 entry reported to the observer on
 * growth, -4 block from allocateBlock.
 */
class FatTable extends DayTypeMapper {
	private int blockSize = 0;
	private int nextFree = 0;
	private MasterSectorTable observer = null;

	public FatTable(int blockSize) {
		this.blockSize = blockSize;
	}

	public void load(MasterSectorTable mstr, SectorReader reader) {
		int[] nums = mstr.getSectorIds();
		// The FAT sectors are the ids up to the first free one.
		int count = 0;
		while (count < nums.length && nums[count] != -1) {
			count++;
		}
		// Entries are 4 bytes; 10 sectors of 512 bytes give 1280 entries.
		this.table = new int[count * this.blockSize / 4];

		// -1 marks a free entry
		ByteUtils.fillInts(this.table, -1);

		// Reading stops at the end of the ids or at the first -1.
		for (int i = 0; SystemArray.wrap(nums).getLength() != i && nums[i] != -1; ++i) {
			ByteArrayHolder buf = reader.readSector(nums[i]);
			this.readEntries(buf, SystemArray.wrap(buf.getData()).getLength());
		}
	}

	/**
	 * A negative fId starts a new chain; otherwise the new entry is linked after the last entry of
	 * fId's chain.
	 */
	public int allocateChain(int fId) {
		Object tmp = null;
		int[] oldChain = null;

		if (fId >= 0) {
			oldChain = this.getChain(fId);
		} else {
			oldChain = new int[0];
		}

		int newId = this.findFreeIndex();

		if (SystemArray.wrap(oldChain).getLength() != 0) {
			this.table[oldChain[SystemArray.wrap(oldChain).getLength() - 1]] = newId;
		}

		this.table[newId] = -2;
		return newId;
	}

	public int allocateRun(int runLength) {
		// Any negative id starts a new chain; a runLength of 1 or less gives a single entry.
		int run = this.allocateChain(-5);
		int first = run;

		for (int i = 1; i < runLength; i++) {
			run = this.allocateChain(run);
		}

		return first;
	}

	/**
	 * nextFree only advances, so entries below it are never handed out again. A table without an
	 * observer (the mini FAT, whose own sectors are allocated in the FAT) grows without taking a
	 * sector for itself.
	 */
	private int findFreeIndex() {
		// when the table is full it is grown and the new table sector is reported to the observer
		if (this.nextFree + 1 > SystemArray.wrap(this.table).getLength() - 1) {
			this.grow();

			while (this.table[this.nextFree] != -1) {
				++this.nextFree;
			}

			if (this.observer != null) {
				this.table[this.nextFree] = -3;
				this.observer.addSector(this.nextFree);
			}
		}

		while (this.table[this.nextFree] != -1) {
			++this.nextFree;
		}

		return this.nextFree;
	}

	@Override
	public int getSectorCount(int sectorSize) {
		if (this.table != null) {
			// 1280 entries of 4 bytes with sectorSize 512 need 10 sectors; 1281 entries need 11.
			return (int) DurationMath.ceiling(SystemArray.wrap(this.table).getLength() * 4.0 / sectorSize);
		}

		return 0;
	}

	public int allocateBlock() {
		int ret = this.findFreeIndex();
		this.table[ret] = -4;
		return ret;
	}

	public void setObserver(MasterSectorTable value) {
		this.observer = value;
	}

	/**
	 * Returns, in ascending order, the indexes among the first getEntryCount entries that
	 * allocateBlock marked.
	 */
	public int[] getMarkedIndexes() {
		int pos = this.getEntryCount();
		ViewColumnList ret = new ViewColumnList();

		for (int i = 0; i < pos; ++i) {
			if (this.table[i] == -4) {
				ret.add(Integer.valueOf(i));
			}
		}

		int[] indexes = new int[ret.size()];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = (Integer) ret.getItem(i);
		}
		return indexes;
	}
}
