/*
 * Reads and writes a compound file whose streams hold the project data. read loads the header and
 * FAT through a sector reader, then the directory, plus the mini FAT and mini stream when present,
 * and fills each stream entry from regular sectors or the mini stream by its size. write builds a
 * fresh header with new FAT, mini FAT and DIFAT tables. It hands out sectors to streams, mini FAT,
 * mini stream and directory in that order and fills in the header counts. It then writes the
 * header, the header DIFAT slots and all sector bodies keyed by sector number. Header and tables
 * live in fields shared by these steps, so the write helpers rely on the order write calls them
 * in.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.collections.ViewColumnList;

/** 
 Contains project subfiles contents
*/
class ProjectInfo
{
	private CompoundFileHeader header = null;
	private FatTable fat = null;
	private MiniFatTable miniFat = null;
	private SectorReader reader = null;
	private ViewColumnList miniStream = null;
	private PropertySetReader directory;
	private MasterSectorTable difat;

	/** 
	 Initializes new instance of ProjectInfo
*/
	public ProjectInfo()
	{
		directory = new PropertySetReader();
		// Only this constructor creates the root entry; the stream constructor leaves the
		// directory to read.
		directory.setRoot(new ProjectTables("RootEntry"));
	}

	/** 
	 Reads entire file
	 
	 @param source
	 Stream to read from
*/
	public ProjectInfo(ByteOutputStream source)
	{
		read(source);
	}

	/** 
	 Reads entire file
	 
	 @param src
	 Stream to read from
*/
	public void read(ByteOutputStream src)
	{
		reader = new StreamSectorReader(src);
		header = reader.readHeader();
		fat = reader.readFat();

		directory = new PropertySetReader();

		// The value countEntries returns names the entry whose data holds the mini stream.
		int miniFatEntryId = directory.countEntries(reader);

		// -2 is the end-of-chain marker; in that case miniFat and miniStream stay null.
		if (header.getFirstMiniFatSector() != -2)
		{
			miniFat = new MiniFatTable(header.getMiniSectorSize());
			miniFat.load(header.getFirstMiniFatSector(), fat, reader);
			loadMiniStream(miniFatEntryId);
		}

		directory.load(reader);

		ViewColumnList subFiles = directory.getEntries();

		for (int i = 0; i < subFiles.size(); i++)
		{
			NamedNode file = (NamedNode)subFiles.getItem(i);

			if (file instanceof FileWriter)
			{
				FileWriter blocks = (FileWriter)file;
				// Streams at or above the header's cutoff are read from regular sectors through
				// the FAT; smaller ones come from the mini stream.
				if (blocks.getSize() >= header.getMiniStreamCutoff())
				{
					blocks.load(blocks.getStartSector(), fat, reader);
				}
				else
				{
					blocks.loadFromMiniStream(blocks.getStartSector(), miniFat, miniStream);
				}
			}
		}

		// The reader and mini stream are dropped once every entry holds its data.
		reader = null;
		miniStream = null;
	}


	private void loadMiniStream(int miniFatEntryId)
	{
		FileWriter miniStreamEntry = new FileWriter(miniFatEntryId, fat, reader);

		miniStream = new ViewColumnList();
		int sectorLength = header.getMiniSectorSize();
		int offset = 0;

		int streamSize = SystemArray.wrap(miniStreamEntry.getData()).getLength();

		// Splits the stream into mini-sector chunks; with 64-byte mini sectors, chunk i starts at
		// byte 64*i.
		while (offset < streamSize)
		{
			byte[] sector = new byte[sectorLength];
			SystemArray.copy(SystemArray.wrap(miniStreamEntry.getData()), offset, SystemArray.wrap(sector), 0, sectorLength);
			ByteArrayHolder sect = new ByteArrayHolder(sector);
			miniStream.addItem(sect);
			offset += sectorLength;
		}
	}


	/** 
	 Writes content to file.
	 
	 @param dest
	 Stream to write to.
*/
	public void write(ByteOutputStream dest)
	{
		initHeader();
		prepareTables();

		// Allocation order fixes sector numbers: streams first, then mini FAT, mini stream and
		// directory. The header counts are read only after all of them.
		allocateStreamSectors();
		allocateMiniFatSectors();

		ViewColumnList subfiles = directory.getEntries();

		// Must follow allocateStreamSectors, since merging reads each small stream's mini FAT
		// chain. It also sets the root entry's start and size, which serialize then writes out.
		FileWriter subStream = buildSmallEntriesBlock(subfiles);

		FileWriter dirBlock = directory.serialize();

		assignBlockIndex(dirBlock);

		header.setFatSectorCount(fat.getChainLength(header.getSectorSize()));
		header.setMiniFatSectorCount(miniFat.getChainLength(header.getSectorSize()));
		header.setFirstDifatSector((long)difat.getFirstDifatSector());
		header.setDifatSectorCount(difat.getChainLength(header.getSectorSize()));

		header.write(dest);

		// Every sector body goes into fileBlocks keyed by its sector number, taken from whichever
		// structure owns it.
		SortedList fileBlocks = new SortedList();
		writeDifatSectors(dest, fileBlocks);
		collectDifatEntries(fileBlocks);
		collectMiniFatEntries(fileBlocks);
		collectFileWriterEntries(subStream, fileBlocks);
		collectDirectoryBlocks(dirBlock, fileBlocks);
		collectStreamBlocks(subfiles, fileBlocks);

		for (ByteArrayHolder block : (Iterable<ByteArrayHolder>) (Iterable<?>) fileBlocks.getValues())
		{
			// Blocks are written back to back with no seek, so each one's file offset rests on the
			// order in which getValues yields the sector-number keys.
			dest.write(block.getData(), 0, SystemArray.wrap(block.getData()).getLength());
		}
	}

	private void writeDifatSectors(ByteOutputStream dest, SortedList fileBlocks)
	{
		// The header's 109 DIFAT slots follow the header directly; the overflow DIFAT sectors are
		// keyed by the FAT's marked indexes.
		dest.write(difat.toBytes(), 0, SystemArray.wrap(difat.toBytes()).getLength());
		ViewColumnList sectors = difat.getSectorBlocks(header.getSectorSize());
		int[] sectorIds = fat.getMarkedIndexes();
		if (sectors.size() > 0)
		{
			ByteArrayHolder sect = (ByteArrayHolder)sectors.getItem(0);
			fileBlocks.add(sectorIds[0], sectors.getItem(0));
			// count is the sector size, so the four bytes written below are the final link slot of
			// the last block.
			int count = header.getSectorSize();
			for (int i = 1; i < sectors.size(); i++)
			{
				fileBlocks.add(sectorIds[i], sectors.getItem(i));
				sect = (ByteArrayHolder)sectors.getItem(i);
			}

			// the last DIFAT sector ends with ENDOFCHAIN
			sect.getData()[count - 4] = (byte)0xfe;
			sect.getData()[count - 3] = (byte)0xff;
			sect.getData()[count - 2] = (byte)0xff;
			sect.getData()[count - 1] = (byte)0xff;
		}
	}

	private void collectStreamBlocks(ViewColumnList subfiles, SortedList fileBlocks)
	{
		for (int i = 0; i < subfiles.size(); i++)
		{
			if (subfiles.getItem(i) instanceof FileWriter)
			{
				FileWriter stream = (FileWriter)subfiles.getItem(i);
				if (stream.getSize() >= header.getMiniStreamCutoff())
				{
					ViewColumnList blocks = stream.splitIntoBlocks(header.getSectorSize());
					// blockIds[j] is the sector the FAT chain assigned to the stream's j-th block.
					int[] blockIds = fat.getChain(stream.getStartSector());
					for (int j = 0; j < blocks.size(); j++)
					{
						fileBlocks.add(blockIds[j], blocks.getItem(j));
					}
				}
			}
		}
	}

	private void collectDirectoryBlocks(FileWriter record, SortedList fileBlocks)
	{
		ViewColumnList blocks = record.splitIntoBlocks(header.getSectorSize());
		int[] blockIds = fat.getChain(record.getStartSector());

		for (int i = 0; i < blocks.size(); i++)
		{
			fileBlocks.add(blockIds[i], blocks.getItem(i));
		}
		blocks = null;
		blockIds = null;
	}

	private void collectFileWriterEntries(FileWriter miniStreamBlock, SortedList fileBlocks)
	{
		ViewColumnList blocks = miniStreamBlock.splitIntoBlocks(header.getSectorSize());
		// The merged mini stream lives in the chain starting at the root entry's start sector, set
		// by buildSmallEntriesBlock.
		int[] blockIds = fat.getChain(directory.getRoot().getStartSector());
		for (int i = 0; i < blocks.size(); i++)
		{
			fileBlocks.add(blockIds[i], blocks.getItem(i));
		}
	}

	private void collectDifatEntries(SortedList fileBlocks)
	{
		// FAT sectors are placed where the DIFAT lists them; getSectorIds skips the DIFAT link
		// slots so the ids line up with the FAT blocks.
		int[] ids = difat.getSectorIds();
		ViewColumnList blocks = fat.getSectorBlocks(header.getSectorSize());
		for (int i = 0; i < blocks.size(); i++)
		{
			fileBlocks.add(ids[i], blocks.getItem(i));
		}
	}

	private void collectMiniFatEntries(SortedList fileBlocks)
	{
		ViewColumnList blocks = miniFat.getSectorBlocks(header.getSectorSize());
		// The loop bound comes from the chain length, not from the block count.
		int[] ids = fat.getChain(header.getFirstMiniFatSector());
		for (int i = 0; i < SystemArray.wrap(ids).getLength(); i++)
		{
			fileBlocks.add(ids[i], blocks.getItem(i));
		}
	}

	private void assignBlockIndex(FileWriter block)
	{
		// Reserves the directory's sectors in the FAT and records the first one both in the header
		// and on the block.
		int temp = fat.allocateRun(block.getSectorCount(header.getSectorSize()));
		header.setFirstDirectorySector(temp);
		block.setStartSector(temp);
	}

	private FileWriter buildSmallEntriesBlock(ViewColumnList subfiles)
	{
		ViewColumnList smallEntries = new ViewColumnList();

		for (int i = 0; i < subfiles.size(); i++)
		{
			if (subfiles.getItem(i) instanceof FileWriter)
			{
				FileWriter stream = (FileWriter)subfiles.getItem(i);
				// Small means below the cutoff, so a 4096-byte stream goes to the FAT; empty
				// streams land here too.
				if (stream.getSize() < header.getMiniStreamCutoff())
				{
					smallEntries.addItem(stream);
				}
			}
		}

		FileWriter subStream = mergeBlocks(smallEntries, miniFat, header);
		int temp = fat.allocateRun(subStream.getSectorCount(header.getSectorSize()));

		directory.getRoot().setStartSector(temp);
		directory.getRoot().setSize(subStream.getSize());

		return subStream;
	}

	private void allocateMiniFatSectors()
	{
		// Must follow allocateStreamSectors, because the mini FAT's length depends on the mini
		// sectors already handed out.
		int temp = fat.allocateRun(miniFat.getChainLength(header.getSectorSize()));
		header.setFirstMiniFatSector(temp);
	}

	private void allocateStreamSectors()
	{
		ViewColumnList subfiles = directory.getEntries();
		for (int i = 0; i < subfiles.size(); i++)
		{
			if (subfiles.getItem(i) instanceof FileWriter)
			{
				FileWriter stream = (FileWriter)subfiles.getItem(i);
				int id = 0;
				// A 5000-byte stream goes to the FAT in 512-byte sectors, and a 300-byte one to
				// the mini FAT in 64-byte mini sectors.
				if (stream.getSize() == 0)
				{
					// an empty stream takes no sector: its chain ends at once
					stream.setStartSector(-2);
				}
				else if (stream.getSize() >= header.getMiniStreamCutoff())
				{
					id = fat.allocateRun(stream.getSectorCount(header.getSectorSize()));
					stream.setStartSector(id);
				}
				else
				{
					id = miniFat.allocateRun(stream.getSectorCount(header.getMiniSectorSize()));
					stream.setStartSector(id);
				}
			}
		}
	}

	private void prepareTables()
	{
		fat = new FatTable(header.getSectorSize());
		difat = new MasterSectorTable(header.getSectorSize());
		miniFat = new MiniFatTable(header.getMiniSectorSize());
		// FAT and DIFAT are wired both ways; addSector needs fat to allocate new DIFAT sectors.
		fat.setObserver(difat);
		difat.setFat(fat);
	}

	private void initHeader()
	{
		header = new CompoundFileHeader();
		// -2 is 0xFFFE, the compound file's little-endian byte-order mark.
		header.setByteOrder((short)-2);

		// Streams of 4096 bytes or more go to regular sectors.
		header.setMiniStreamCutoff(4096);
		header.setSectorSize((short)512);
		header.setMiniSectorSize((short)64);
	}


	private FileWriter mergeBlocks(ViewColumnList blocks, MiniFatTable miniFat, CompoundFileHeader header)
	{
		FileWriter block = new FileWriter();
		SortedList miniSectors = new SortedList();

		for (int i = 0; i < blocks.size(); i++)
		{
			FileWriter b = (FileWriter)blocks.getItem(i);

			// Each small stream is cut into mini sectors keyed by its mini FAT ids, and the pieces
			// are appended in key order to form one stream.
			ViewColumnList sects = b.splitIntoBlocks(header.getMiniSectorSize());

			int[] ids = miniFat.getChain(b.getStartSector());

			for (int j = 0; j < sects.size(); j++)
			{
				miniSectors.add(ids[j], sects.getItem(j));
			}
		}

		for (ByteArrayHolder sector : (Iterable<ByteArrayHolder>) (Iterable<?>) miniSectors.getValues())
		{
			block.append(sector.getData());
		}

		return block;
	}

	public ProjectTables getRootEntry()
	{
		return directory.getRoot();
	}

	/**
	 * The root storage, as the writers name it.
	 */
	public ProjectTables getRoot()
	{
		return getRootEntry();
	}

	public ProjectTables getRootStorage()
	{
		return getRootEntry();
	}
}
