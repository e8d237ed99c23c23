package com.aspose.tasks;

/**
 * The allocation table of the mini stream: one entry per mini sector, itself stored in a chain of
 * regular sectors.
 */
class MiniFatTable extends FatTable
{
	MiniFatTable(int miniSectorSize)
	{
		super(miniSectorSize);
	}

	/**
	 * Reads the entries from the chain of sectors that starts at start.
	 */
	void load(int start, FatTable fat, SectorReader reader)
	{
		FileWriter sectors = new FileWriter(start, fat, reader);
		// Each entry takes 4 bytes, so 1024 bytes of chain data give 256 entries. A tail shorter
		// than 4 bytes is dropped.
		this.table = new int[sectors.getData().length / 4];
		this.readEntries(new ByteArrayHolder(sectors.getData()), sectors.getData().length);
	}
}
