package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ViewColumnList;

/**
 * A stream of a compound file: a directory entry with its bytes. The bytes are read from a
 * sector chain of the file or of the mini stream, or built up by appending; the size follows
 * the bytes.
 */
class FileWriter extends PropertyNode
{
	private byte[] data = new byte[0];

	FileWriter()
	{
		// Type 2 marks a stream entry in the compound file directory.
		setType((short) 2);
	}

	/**
	 * The whole chain of sectors from start, as for the directory, whose size the directory does
	 * not give.
	 */
	FileWriter(int start, FatTable fat, SectorReader reader)
	{
		this();
		load(start, fat, reader);
	}

	byte[] getData()
	{
		return data;
	}

	void setData(byte[] value)
	{
		// The size always follows the array length, so the two never disagree.
		data = value;
		setSize(value.length);
	}

	/**
	 * The names the writers use for replacing, reading and extending the stream's bytes.
	 */
	void setContent(byte[] value)
	{
		setData(value);
	}

	void write(byte[] value)
	{
		setData(value);
	}

	void writePropertyData(byte[] value)
	{
		setData(value);
	}

	byte[] getPropertyStorage()
	{
		return getData();
	}

	void add(byte[] value)
	{
		append(value);
	}

	void append(byte[] value)
	{
		byte[] joined = new byte[data.length + value.length];
		System.arraycopy(data, 0, joined, 0, data.length);
		System.arraycopy(value, 0, joined, data.length, value.length);
		setData(joined);
	}

	/**
	 * Reads the sectors of the chain from start through the FAT; a size set before keeps only
	 * that many bytes.
	 */
	void load(int start, FatTable fat, SectorReader reader)
	{
		// The size is read before the reset, because append goes through setData, which overwrites
		// the size with the growing length.
		int size = getSize();
		data = new byte[0];
		for (int sector : fat.getChain(start))
		{
			append(reader.readSector(sector).getData());
		}
		truncate(size);
	}

	/**
	 * Reads the mini sectors of the chain from start through the mini FAT.
	 */
	void loadFromMiniStream(int start, MiniFatTable miniFat, ViewColumnList miniStream)
	{
		int size = getSize();
		data = new byte[0];
		for (int sector : miniFat.getChain(start))
		{
			append(((ByteArrayHolder) miniStream.getItem(sector)).getData());
		}
		truncate(size);
	}

	private void truncate(int size)
	{
		// A size of zero, or one not smaller than the bytes read, keeps every byte. So a stream
		// with no size set keeps whole sectors.
		if (size > 0 && size < data.length)
		{
			byte[] cut = new byte[size];
			System.arraycopy(data, 0, cut, 0, size);
			setData(cut);
		}
	}

	/**
	 * The number of sectors of the given size the bytes take.
	 */
	int getSectorCount(int sectorSize)
	{
		// Rounds up: 513 bytes in 512-byte sectors gives 2, and empty data gives 0.
		return (data.length + sectorSize - 1) / sectorSize;
	}

	/**
	 * The bytes cut into sectors of the given size, the last one zero-filled.
	 */
	ViewColumnList splitIntoBlocks(int sectorSize)
	{
		ViewColumnList blocks = new ViewColumnList();
		for (int offset = 0; offset < data.length; offset += sectorSize)
		{
			byte[] block = new byte[sectorSize];
			// The last block copies only the bytes left and stays zero past them. Empty data gives
			// no blocks at all.
			System.arraycopy(data, offset, block, 0, Math.min(sectorSize, data.length - offset));
			blocks.addItem(new ByteArrayHolder(block));
		}
		return blocks;
	}
}
