package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

/**
 * An OLE property set stream (the summary information streams): a 28-byte header, the section
 * count at 24, then per section a 16-byte format id and the section's offset; each section is
 * parsed by a PropertySetParser.
 */
class PropertySetContainer
{
	private final ObjectList<PropertySetParser> sections = new ObjectList<PropertySetParser>();

	/**
	 * Parses the sections of the stream; a missing or truncated stream gives no sections.
	 */
	public void load(byte[] bytes)
	{
		// Cleared first, so a reload never keeps sections from an earlier stream.
		sections.clear();
		if (bytes == null || bytes.length < 28)
		{
			return;
		}
		int count = BinaryUtil.readInt32(bytes, 24);
		int pos = 28;
		// Each directory entry is 20 bytes: a 16-byte format id and a 4-byte offset. A count
		// larger than the data stops at the end of the buffer.
		for (int i = 0; i < count && pos + 20 <= bytes.length; i++, pos += 20)
		{
			int offset = BinaryUtil.readInt32(bytes, pos + 16);
			// A bad offset ends the loop, so all later sections are dropped too.
			if (offset < 0 || offset + 8 > bytes.length)
			{
				break;
			}
			PropertySetParser section = new PropertySetParser();
			section.parse(bytes, offset);
			sections.add(section);
		}
	}

	public ObjectList<PropertySetParser> getSections()
	{
		return sections;
	}
}
