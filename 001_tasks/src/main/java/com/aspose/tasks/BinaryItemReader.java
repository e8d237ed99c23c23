package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 Auxiliary class to read property set items from binary data.
 */
class BinaryItemReader
{
	private ViewColumnList __items = new ViewColumnList();
	public ViewColumnList getItems()
	{
		return __items;
	}

	/**
	 Reads all property set items from specified data block.
	 
	 @param data Binary data to read items from.
	 */
	public void read(byte[] data)
	{
		// Clears earlier results, so reading again with the same reader replaces the items instead
		// of adding to them.
		__items.clear();
		int offset = 0;
		int version = BinaryUtil.readInt16(data, offset) & 0xFFFF;
		offset += 2;
		int parserversion = BinaryUtil.readInt16(data, offset) & 0xFFFF;
		offset += 2;
		// This field and the following GUID are read only to move past them. The fixed header is
		// 2+2+4+16+4 = 28 bytes.
		BinaryUtil.readInt32(data, offset);
		offset += 4;
		BinaryUtil.readGuid(data, offset);
		offset += 16;
		int itemcount = BinaryUtil.readInt32(data, offset);
		offset += 4;
		for (int i = 0; i < itemcount; ++i)
		{
			BinaryUtil.readGuid(data, offset);
			offset += 16;
			int itemOffset = BinaryUtil.readInt32(data, offset);
			offset += 4;
			// An entry whose offset falls outside the data is skipped, but its 20 bytes are still
			// consumed. Entry i always starts at 28 + 20*i.
			if (itemOffset >= 0 && itemOffset < SystemArray.wrap(data).getLength())
			{
				PropertySetParser parser = new PropertySetParser();
				parser.parse(data, itemOffset);
				__items.add(parser);
			}
		}
	}
}
