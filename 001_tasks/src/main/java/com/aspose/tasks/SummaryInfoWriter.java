package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * Rewrites the summary information stream from the project: title (property 2), subject (3),
 * author (4), keywords (5), comments (6), last author (8), revision (9), creation (12) and last
 * save (13). Only properties already in the stream are written; others go back as read.
 */
class SummaryInfoWriter
{
	void write(Project project, FileWriter fs)
	{
		byte[] data = fs.getData();
		BinaryItemReader container = new BinaryItemReader();
		container.read(data);
		// Only the first property set is rewritten; it must be a PropertySetParser, or the cast
		// throws.
		PropertySetParser parser = (PropertySetParser) container.getItems().get(0);
		int codePage = parser.getCodePage();
		// Strings are encoded in the stream's own code page.
		DefaultOptions options = DefaultOptions.forCodepage(codePage);
		IntegerMap values = parser.getValues();
		SortedList props = new SortedList();
		// Property 1 goes in first as a 16-bit value; case 1 below skips the stored copy so it is
		// not added twice.
		props.add(Integer.valueOf(1), BinaryUtil.encodeInt16Field(codePage));
		for (int key : (Iterable<Integer>) (Iterable<?>) values.keySet())
		{
			Object value = values.get(key);
			byte[] val;
			switch (key)
			{
				case 1: // the code page, written first
					continue;
				case 2:
					val = BinaryUtil.encodeString(project.getTitle(), options);
					break;
				case 3:
					val = BinaryUtil.encodeString(project.getSubject(), options);
					break;
				case 4:
					val = BinaryUtil.encodeString(project.getAuthor(), options);
					break;
				case 5:
					val = BinaryUtil.encodeString(project.getKeywords(), options);
					break;
				case 6:
					val = BinaryUtil.encodeString(project.getComments(), options);
					break;
				case 8:
					val = BinaryUtil.encodeString(project.getLastAuthor(), options);
					break;
				case 9:
					// The revision number is stored as text.
					val = BinaryUtil.encodeString(Int32Formatter.format(project.getRevision()), options);
					break;
				case 12:
					val = BinaryUtil.encodeDateTime(project.getCreationDateHolder());
					break;
				case 13:
					val = BinaryUtil.encodeDateTime(project.getLastSavedHolder());
					break;
				default:
					// Other properties keep their stored value; types other than String, Boolean,
					// Integer and byte[] give null and are dropped.
					if (value instanceof String)
						val = BinaryUtil.encodeString((String) value, options);
					else if (value instanceof Boolean)
						val = BinaryUtil.encodeBooleanField((Boolean) value);
					else if (value instanceof Integer)
						val = BinaryUtil.encodeInt32Field((Integer) value);
					else
						val = value instanceof byte[] ? (byte[]) value : null;
					break;
			}
			if (val != null)
				props.add(key, val);
		}
		byte[] section = PropertySetWriter.serialize(props);
		// One section: the 44 header bytes with the format id, then the offset of the section (48).
		byte[] content = new byte[48 + section.length];
		// The first 44 bytes come from the old stream, which must be at least that long. Example:
		// a 200-byte section makes a 248-byte stream.
		SystemArray.copy(SystemArray.wrap(data), 0, SystemArray.wrap(content), 0, 44);
		// The section offset 48 points just past this field.
		BinaryUtil.writeInt32(48, content, 44);
		SystemArray.copy(SystemArray.wrap(section), 0, SystemArray.wrap(content), 48, section.length);
		fs.setData(content);
	}
}
