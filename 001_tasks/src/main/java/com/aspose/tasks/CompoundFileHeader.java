package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;

/**
 * The first 76 bytes of a compound file: signature, version, byte order, sector sizes, the
 * sector counts and the first sectors of the directory, mini FAT and DIFAT chains. The DIFAT
 * entries that follow in the header sector are kept by the master sector table.
 */
class CompoundFileHeader
{
	static final int SIZE = 76;
	private static final byte[] SIGNATURE = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};

	/**
	 * -2 stored as 16 bits is 0xFFFE, the little-endian byte order mark.
	 */
	private short byteOrder = -2;
	private short sectorSize = 512;
	private short miniSectorSize = 64;
	private int fatSectorCount;
	/**
	 * -2 marks end of chain: there is no directory, mini FAT or DIFAT sector yet.
	 */
	private int firstDirectorySector = -2;
	private int miniStreamCutoff = 4096;
	private int firstMiniFatSector = -2;
	private int miniFatSectorCount;
	private long firstDifatSector = -2;
	private int difatSectorCount;

	/**
	 * Reads the header fields from the start of a compound file.
	 */
	void read(byte[] data)
	{
		// An array shorter than 8 bytes fails on indexing instead of raising
		// TasksReadingException.
		for (int i = 0; i < SIGNATURE.length; i++)
		{
			if (data[i] != SIGNATURE[i])
				throw new TasksReadingException("The file is not a compound file.");
		}
		byteOrder = (short) BinaryUtil.readInt16(data, 28);
		// Sizes are stored as powers of two: 9 gives 512 and 6 gives 64.
		sectorSize = (short) (1 << BinaryUtil.readInt16(data, 30));
		miniSectorSize = (short) (1 << BinaryUtil.readInt16(data, 32));
		fatSectorCount = BinaryUtil.readInt32(data, 44);
		firstDirectorySector = BinaryUtil.readInt32(data, 48);
		miniStreamCutoff = BinaryUtil.readInt32(data, 56);
		firstMiniFatSector = BinaryUtil.readInt32(data, 60);
		miniFatSectorCount = BinaryUtil.readInt32(data, 64);
		firstDifatSector = BinaryUtil.readInt32(data, 68);
		difatSectorCount = BinaryUtil.readInt32(data, 72);
	}

	/**
	 * Writes the 76 header bytes, version 3.
	 */
	void write(ByteOutputStream dest)
	{
		// Bytes not set below stay zero, among them the reserved bytes, the directory sector count
		// and the transaction signature.
		byte[] data = new byte[SIZE];
		System.arraycopy(SIGNATURE, 0, data, 0, SIGNATURE.length);
		// Minor version 0x3E, then major version 3.
		BinaryUtil.writeInt16(0x3E, data, 24);
		BinaryUtil.writeInt16(3, data, 26);
		BinaryUtil.writeInt16(byteOrder, data, 28);
		// numberOfTrailingZeros undoes the shift in read, so it holds only for power-of-two sizes;
		// 512 writes 9.
		BinaryUtil.writeInt16(Integer.numberOfTrailingZeros(sectorSize), data, 30);
		BinaryUtil.writeInt16(Integer.numberOfTrailingZeros(miniSectorSize), data, 32);
		BinaryUtil.writeInt32(fatSectorCount, data, 44);
		BinaryUtil.writeInt32(firstDirectorySector, data, 48);
		BinaryUtil.writeInt32(miniStreamCutoff, data, 56);
		BinaryUtil.writeInt32(firstMiniFatSector, data, 60);
		BinaryUtil.writeInt32(miniFatSectorCount, data, 64);
		// The long is narrowed to 32 bits, so -2 is written as -2.
		BinaryUtil.writeInt32((int) firstDifatSector, data, 68);
		BinaryUtil.writeInt32(difatSectorCount, data, 72);
		dest.write(data, 0, SIZE);
	}

	void setByteOrder(short value)
	{
		byteOrder = value;
	}

	int getSectorSize()
	{
		return sectorSize;
	}

	void setSectorSize(short value)
	{
		sectorSize = value;
	}

	int getMiniSectorSize()
	{
		return miniSectorSize;
	}

	void setMiniSectorSize(short value)
	{
		miniSectorSize = value;
	}

	void setFatSectorCount(int value)
	{
		fatSectorCount = value;
	}

	int getFirstDirectorySector()
	{
		return firstDirectorySector;
	}

	void setFirstDirectorySector(int value)
	{
		firstDirectorySector = value;
	}

	int getMiniStreamCutoff()
	{
		return miniStreamCutoff;
	}

	void setMiniStreamCutoff(int value)
	{
		miniStreamCutoff = value;
	}

	int getFirstMiniFatSector()
	{
		return firstMiniFatSector;
	}

	void setFirstMiniFatSector(int value)
	{
		firstMiniFatSector = value;
	}

	void setMiniFatSectorCount(int value)
	{
		miniFatSectorCount = value;
	}

	long getFirstDifatSector()
	{
		return firstDifatSector;
	}

	void setFirstDifatSector(long value)
	{
		firstDifatSector = value;
	}

	void setDifatSectorCount(int value)
	{
		difatSectorCount = value;
	}
}
