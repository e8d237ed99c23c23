package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;

/**
 * Reads the sectors of a compound file. readHeader and readFat read the header and the sector
 * allocation table once; getHeader and getFat give them back afterwards.
 */
abstract class SectorReader
{
	private CompoundFileHeader header;
	private FatTable fat;

	/**
	 * The stream the file is read from.
	 */
	abstract ByteOutputStream getStream();

	/**
	 * The sector with the given number; sector 0 follows the header sector.
	 */
	abstract ByteArrayHolder readSector(int number);

	CompoundFileHeader readHeader()
	{
		// The header sits at the very start of the file and is SIZE bytes long.
		byte[] data = new byte[CompoundFileHeader.SIZE];
		getStream().seek(0, 0);
		getStream().read(data, 0, data.length);
		header = new CompoundFileHeader();
		header.read(data);
		return header;
	}

	/**
	 * Reads the DIFAT entries of the header sector and of the DIFAT chain, then the FAT sectors
	 * they name. The header must have been read.
	 */
	FatTable readFat()
	{
		// Uses the header from readHeader; calling this first fails with a NullPointerException.
		MasterSectorTable difat = new MasterSectorTable(header.getSectorSize());
		getStream().seek(CompoundFileHeader.SIZE, 0);
		difat.read(getStream());
		// A negative first DIFAT sector means there is no DIFAT chain, only the entries after the
		// header.
		if (header.getFirstDifatSector() >= 0)
			difat.readChain(this, (int) header.getFirstDifatSector());
		fat = new FatTable(header.getSectorSize());
		// This reader is passed in so the FAT sectors are read through readSector.
		fat.load(difat, this);
		return fat;
	}

	CompoundFileHeader getHeader()
	{
		return header;
	}

	FatTable getFat()
	{
		return fat;
	}
}
