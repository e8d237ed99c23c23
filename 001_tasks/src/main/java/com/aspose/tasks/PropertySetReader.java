/*
 * Loads a directory of 128-byte entries from a compound file into a tree of ProjectTables storages
 * and FileWriter streams, and writes the tree back out. load reads entry 0 as the root and follows
 * each storage's child link to gather its siblings through their left and right links. It recurses
 * into type 1 entries and makes leaves of type 2 entries. visitedBlocks is shared by the whole
 * recursion, so each entry index is read at most once. serialize rebuilds each level's sibling
 * tree in name order, numbers the entries in flat order and encodes each one.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.am.Utf16Encoding;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes a directory made of 128-byte entries. Each entry has left and right sibling
 * links at 68 and 72, a child link at 76, the start sector at 116 and the size at 120.
 */
class PropertySetReader 
{
	private ProjectTables root = null;

	private SectorReader source = null;

	/**
	 * Entry indices already read during one load; cleared before and after so each load starts
	 * fresh.
	 */
	private final Set<Integer> visitedBlocks = new HashSet<Integer>();

	public void load(SectorReader source)
	{
		this.source = source;
		CompoundFileHeader header = source.getHeader();
		FatTable bs = source.getFat();
		FileWriter fs = new FileWriter(header.getFirstDirectorySector(), bs, source);
		visitedBlocks.clear();
		// The root is marked in advance so that no sibling or child link can read it a second
		// time.
		visitedBlocks.add(0);
		root = (ProjectTables) readTree(readBlock(0, fs), fs);
		visitedBlocks.clear();
		fs = null;
		bs = null;
	}

	private PropertyNode readTree(byte[] block, FileWriter fs)
	{
		ProjectTables prop = readNode(block);
		// The child link points to one node of the children's sibling tree; readEntries collects
		// the whole tree from it.
		int altIndex = getAltIndex(block);
		ViewColumnList entries = readEntries(altIndex, fs);
		for (int i = 0; i < entries.size(); i++)
		{
			byte[] item = (byte[]) entries.get(i);
			byte type = getType(item);
			// Entries of any type other than 1 or 2 are dropped.
			if (type == 1)
			{
				prop.addChild(readTree(item, fs));
			}
			else if (type == 2)
			{
				prop.addChild(readLeaf(item));
			}
		}
		return prop;
	}

	private ProjectTables readNode(byte[] block)
	{
		ProjectTables prop = new ProjectTables();
		prop.setName(readName(block));
		prop.setStartSector(getStartSector(block));
		prop.setSize(getStreamSize(block));
		return prop;
	}

	private FileWriter readLeaf(byte[] block)
	{
		FileWriter fs = new FileWriter();
		fs.setStartSector(getStartSector(block));
		fs.setName(readName(block));
		fs.setSize(getStreamSize(block));
		return fs;
	}

	/**
	 * Rebuilds the sibling tree of one level: every entry's links are cleared, then the first
	 * entry becomes the root and the rest are inserted in list order by compareTo. For entries B,
	 * A, C, B is the root with A on the left and C on the right. An empty list gives null, so the
	 * parent gets no child link.
	 */
	private PropertyNode compact(ViewColumnList entries)
	{
		if (entries.size() == 0)
			return null;
		for (int i = 0; i < entries.size(); i++)
		{
			PropertyNode e = (PropertyNode) entries.get(i);
			e.setChild((PropertyNode) null);
			e.setLeft(null);
			e.setRight(null);
		}
		PropertyNode root = (PropertyNode) entries.get(0);
		for (int i = 1; i < entries.size(); i++)
		{
			insertNode(root, (PropertyNode) entries.get(i));
		}
		return root;
	}

	public ViewColumnList getEntries()
	{
		return flatten(root);
	}

	public FileWriter serialize()
	{
		// The root's type is set to 5 before writing.
		root.setType((short) 5);
		ViewColumnList entries = flatten(root);
		// Indices must be assigned before encoding because encodeEntry writes each link as the
		// linked entry's index; flatten runs first because it sets those links.
		for (int i = 0; i < entries.size(); i++)
		{
			((PropertyNode) entries.get(i)).setIndex(i);
		}
		FileWriter fs = new FileWriter();
		for (int i = 0; i < entries.size(); i++)
		{
			fs.append(encodeEntry((PropertyNode) entries.get(i)));
		}
		return fs;
	}

	// writes the entry as a 128-byte block; missing links are stored as -1
	private byte[] encodeEntry(PropertyNode entry)
	{
		byte[] buf = new byte[128];
		// Names are cut to 31 characters, at most 62 UTF-16 bytes, so they end before offset 64.
		// The zeroed buffer leaves a 2-byte terminator.
		String name = (entry.getName().length() > 31) ? StringConcat.substring(entry.getName(), 0, 31) : entry.getName();
		byte[] nameBuf = new Utf16Encoding().getBytes(name);
		SystemArray.copy(SystemArray.wrap(nameBuf), 0, SystemArray.wrap(buf), 0,
				SystemArray.wrap(nameBuf).getLength());
		// The stored length counts the terminator, so "Root" (8 bytes) is stored as 10; readName
		// subtracts 2.
		buf[64] = (byte) (SystemArray.wrap(nameBuf).getLength() + 2);
		buf[65] = 0;
		buf[66] = (byte) (entry.getType());
		// Links are written little-endian; a missing link is 0xFFFFFFFF, which reads back as -1
		// and is skipped by readEntries.
		if (entry.getLeft() != null)
		{
			buf[68] = (byte) (entry.getLeft().getIndex() & 0xFF);
			buf[69] = (byte) ((entry.getLeft().getIndex() >> 8) & 0xFF);
			buf[70] = (byte) ((entry.getLeft().getIndex() >> 16) & 0xFF);
			buf[71] = (byte) ((entry.getLeft().getIndex() >> 24) & 0xFF);
		}
		else
		{
			buf[68] = (byte) 0xFF;
			buf[69] = (byte) 0xFF;
			buf[70] = (byte) 0xFF;
			buf[71] = (byte) 0xFF;
		}
		if (entry.getRight() != null)
		{
			buf[72] = (byte) (entry.getRight().getIndex() & 0xFF);
			buf[73] = (byte) ((entry.getRight().getIndex() >> 8) & 0xFF);
			buf[74] = (byte) ((entry.getRight().getIndex() >> 16) & 0xFF);
			buf[75] = (byte) ((entry.getRight().getIndex() >> 24) & 0xFF);
		}
		else
		{
			buf[72] = (byte) 0xFF;
			buf[73] = (byte) 0xFF;
			buf[74] = (byte) 0xFF;
			buf[75] = (byte) 0xFF;
		}
		if (entry.getChild() != null)
		{
			buf[76] = (byte) (entry.getChild().getIndex() & 0xFF);
			buf[77] = (byte) ((entry.getChild().getIndex() >> 8) & 0xFF);
			buf[78] = (byte) ((entry.getChild().getIndex() >> 16) & 0xFF);
			buf[79] = (byte) ((entry.getChild().getIndex() >> 24) & 0xFF);
		}
		else
		{
			buf[76] = (byte) 0xFF;
			buf[77] = (byte) 0xFF;
			buf[78] = (byte) 0xFF;
			buf[79] = (byte) 0xFF;
		}
		// Start sector and size are written little-endian at the offsets readNode and readLeaf
		// read them from.
		buf[116] = (byte) (entry.getStartSector() & 0xFF);
		buf[117] = (byte) ((entry.getStartSector() >> 8) & 0xFF);
		buf[118] = (byte) ((entry.getStartSector() >> 16) & 0xFF);
		buf[119] = (byte) ((entry.getStartSector() >> 24) & 0xFF);
		buf[120] = (byte) (entry.getSize() & 0xFF);
		buf[121] = (byte) ((entry.getSize() >> 8) & 0xFF);
		buf[122] = (byte) ((entry.getSize() >> 16) & 0xFF);
		buf[123] = (byte) ((entry.getSize() >> 24) & 0xFF);
		return buf;
	}

	/**
	 * Lists a storage and then each of its children in list order, recursing into sub-storages
	 * (pre-order). As a side effect, compact rebuilds the child, left and right links at every
	 * level, so getEntries also rewrites links.
	 */
	private ViewColumnList flatten(ProjectTables root)
	{
		ViewColumnList flat = new ViewColumnList();
		ViewColumnList entries = root.getChildren();
		root.setChild(compact(entries));
		flat.add(root);
		for (int i = 0; i < entries.size(); i++)
		{
			PropertyNode entry = (PropertyNode) entries.get(i);
			if (entry instanceof ProjectTables)
			{
				flat.addAll(flatten((ProjectTables) entry));
			}
			else
			{
				flat.add(entry);
			}
		}
		return flat;

	}

	private ViewColumnList readEntries(int index, FileWriter fs)
	{
		ViewColumnList entries = new ViewColumnList(1);
		// Out-of-range and already-visited indices yield an empty list, which ends the walk
		// through a repeated or bad link.
		if (index < 0 || index >= blockCount(fs) || !visitedBlocks.add(index))
			return entries;
		byte[] buf = readBlock(index, fs);
		entries.add(buf);
		int left = getLeftIndex(buf);
		int right = getRightIndex(buf);
		if (left > -1)
		{
			entries.addAll(readEntries(left, fs));
		}
		if (right > -1)
		{
			entries.addAll(readEntries(right, fs));
		}
		return entries;
	}

	/**
	 * Reads only the root entry from a fresh directory stream; root and visitedBlocks are not
	 * touched.
	 */
	public int countEntries(SectorReader compoundStream)
	{
		FatTable bs = compoundStream.getFat();
		CompoundFileHeader header = compoundStream.getHeader();
		FileWriter fs = new FileWriter(header.getFirstDirectorySector(), bs, compoundStream);
		byte[] block = readBlock(0, fs);
		// Only the root entry's start sector, where the mini stream begins, is returned.
		ProjectTables e = readNode(block);
		return e.getStartSector();
	}

	private void insertNode(PropertyNode node, PropertyNode entry)
	{
		// Entries that compare less go left; equal and greater entries go right, so duplicates end
		// up on the right.
		if (node.compareTo(entry) > 0)
		{
			if (node.getLeft() != null)
			{
				insertNode(node.getLeft(), entry);
			}
			else
			{
				node.setLeft(entry);
			}
		}
		else
		{
			if (node.getRight() != null)
			{
				insertNode(node.getRight(), entry);
			}
			else
			{
				node.setRight(entry);
			}
		}

	}

	private byte getType(byte[] block)
	{
		return block[66];
	}

	private int getLeftIndex(byte[] block)
	{
		return BinaryUtil.readInt32(block, 68);
	}

	private int getRightIndex(byte[] block)
	{
		return BinaryUtil.readInt32(block, 72);
	}

	private int getAltIndex(byte[] block)
	{
		return BinaryUtil.readInt32(block, 76);
	}

	private int getStartSector(byte[] block)
	{
		return BinaryUtil.readInt32(block, 116);
	}

	private int getStreamSize(byte[] block)
	{
		return BinaryUtil.readInt32(block, 120);
	}

	private String readName(byte[] block)
	{
		int size = (block[64] & 0xFF);
		return new Utf16Encoding().getString(block, 0, size - 2);
	}

	public ProjectTables getRoot()
	{
		return root;
	}

	public void setRoot(ProjectTables value)
	{
		root = value;
	}

	private int blockCount(FileWriter fs)
	{
		// A trailing partial block is not counted, because of integer division.
		return SystemArray.wrap(fs.getData()).getLength() / 128;
	}

	private byte[] readBlock(int index, FileWriter fs)
	{
		int BLOCK_SIZE = 128;
		byte[] buffer = new byte[BLOCK_SIZE];
		// Entry n starts at byte n * 128 of the directory stream.
		SystemArray.copy(SystemArray.wrap(fs.getData()), index * BLOCK_SIZE, SystemArray.wrap(buffer),
				0, BLOCK_SIZE);
		return buffer;
	}
}
