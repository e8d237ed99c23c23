/*
 * Rewrites a property-set stream from a project. The existing data is parsed first. The first
 * section is rebuilt with category, manager and company taken from the project and every other
 * value copied as read. The second section is built from the project's custom properties, with a
 * name dictionary and a locale entry. Output is the first 64 bytes of the old data, an int32
 * offset of the second section, then both sections.
 */
package com.aspose.tasks;



import com.aspose.tasks.private_.ms.System.TypeInfo;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.encodings.DefaultOptions;

class PropertySetWriter
{
	void write(Project project, FileWriter fs)
	{
		BinaryItemReader container = new BinaryItemReader();
		byte[] suffix = fs.getData();
		container.read(suffix);
		PropertySetParser binaryParser = (PropertySetParser) container.getItems().get(0);
		int cp = binaryParser.getCodePage();
		DefaultOptions optionsB = DefaultOptions.forCodepage(cp);
		IntegerMap valuesB = binaryParser.getValues();
		SortedList binarySerializer = new SortedList();
		// Id 1 holds the code page as a 16-bit field; the same code page selects the string
		// encoding for this section.
		binarySerializer.add(Integer.valueOf(1), BinaryUtil.encodeInt16Field(cp));
		// Only ids present in the parsed section are written, so category, manager or company are
		// written only when the old section already had ids 2, 14 or 15.
		for (int key : (Iterable<Integer>) (Iterable<?>) valuesB.keySet())
		{
			byte[] val = null;
			switch (key)
			{
				case 2: // category
					val = BinaryUtil.encodeString(project.getCategory(), optionsB);
					// A null encoding leaves the property out.
					if (val != null)
						binarySerializer.add(key, val);
					break;
				case 14: // manager
					val = BinaryUtil.encodeString(project.getManager(), optionsB);
					if (val != null)
						binarySerializer.add(key, val);
					break;
				case 15: // company
					val = BinaryUtil.encodeString(project.getCompany(), optionsB);
					if (val != null)
						binarySerializer.add(key, val);
					break;
				// Values of any type not listed below are dropped.
				default: // other values are written back as read
					if (valuesB.get(key) instanceof String)
					{
						val = BinaryUtil.encodeString((String) valuesB.get(key), optionsB);
						if (val != null)
							binarySerializer.add(key, val);
					}
					else if (valuesB.get(key) instanceof Boolean)
					{
						val = BinaryUtil
								.encodeBooleanField((boolean) (Boolean) valuesB.get(key));
						if (val != null)
							binarySerializer.add(key, val);
					}
					else if (valuesB.get(key) instanceof Integer)
					{
						val = BinaryUtil.encodeInt32Field((int) (Integer) valuesB.get(key));
						if (val != null)
							binarySerializer.add(key, val);
					}
					else if (valuesB.get(key) instanceof byte[])
					{
						val = Cast.as(valuesB.get(key),
								byte[].class);
						binarySerializer.add(key, val);
					}
					break;
			}
		}
		byte[] binarySection = serialize(binarySerializer);
		int binarySectionSize = SystemArray.wrap(binarySection).getLength();
		PropertySetParser parserDocSummary = binaryParser;
		// With only one section parsed, the first section's code page and locale are used for the
		// second.
		if (container.getItems().size() > 1)
		{
			parserDocSummary = (PropertySetParser) container.getItems().get(1);
		}
		int codePage = parserDocSummary.getCodePage();
		DefaultOptions options = DefaultOptions.forCodepage(codePage);
		binarySerializer.clear();
		binarySerializer.add(Integer.valueOf(1), BinaryUtil.encodeInt16Field(codePage));
		IntegerMap stringsMap = project.getCustomPropertyMap();
		// A placeholder entry makes the loop below visit the hyperlink base; its bytes are not
		// written, since that key is encoded from project.getHyperlinkBase().
		if (!stringsMap.containsKey("_PID_LINKBASE")
				&& !StringConcat.isNullOrEmpty(project.getHyperlinkBase()))
		{
			stringsMap.put("_PID_LINKBASE",
					new byte[] { 0x1e, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 });
		}
		if (stringsMap != null && stringsMap.size() > 0)
		{
			// Ids start at 2 and increase only for values that encode, so skipped values leave no
			// gaps. size starts at 4 for the count and grows by 4 for each id plus the encoded
			// name.
			int index = 2;
			int size = 4;
			IntegerMap stringEntries = new IntegerMap();
			for (String key : (Iterable<String>) (Iterable<?>) stringsMap.keySet())
			{
				byte[] tmp;
				if ("_PID_LINKBASE".equals(key))
					tmp = BinaryUtil.encodeUnicodeWithHeader(project.getHyperlinkBase());
				else
					tmp = encodeValue(stringsMap.get(key), options);
				if (tmp != null)
				{
					binarySerializer.add(index, tmp);
					tmp = BinaryUtil.encodeStringWithLength(key, options);
					stringEntries.put(index, tmp);
					size += 4 + SystemArray.wrap(tmp).getLength();
					index++;
				}
			}
			// dictionary of property names, stored under id 0
			if (stringEntries.size() > 0)
			{
				// Layout: the entry count, then for each entry its id followed by its encoded
				// name.
				byte[] dictSet = new byte[size];
				BinaryUtil.writeInt32(stringEntries.size(), dictSet, 0);
				int pos = 4;
				for (int key : (Iterable<Integer>) (Iterable<?>) stringEntries.keySet())
				{
					byte[] tmp = (byte[]) stringEntries.get(key);
					BinaryUtil.writeInt32(key, dictSet, pos);
					pos += 4;
					SystemArray.copy(SystemArray.wrap(tmp), 0,
							SystemArray.wrap(dictSet), pos, SystemArray.wrap(tmp).getLength());
					pos += SystemArray.wrap(tmp).getLength();
				}
				binarySerializer.add(Integer.valueOf(0), dictSet);
			}
		}
		if (parserDocSummary.getLocale() > 0)
		{
			// locale entry
			int id = Integer.MIN_VALUE;
			// The locale is stored under id Integer.MIN_VALUE, whose bit pattern is 0x80000000.
			binarySerializer.add(id, BinaryUtil.encodeInt32Field(parserDocSummary.getLocale()));
		}
		byte[] summarySection = serialize(binarySerializer);
		int totalSectionSize = SystemArray.wrap(summarySection).getLength();
		// The four bytes at 64 hold the second section's offset from the start, which is 68 plus
		// the first section's length.
		byte[] content = new byte[68 + binarySectionSize + totalSectionSize];
		SystemArray.copy(SystemArray.wrap(suffix), 0, SystemArray.wrap(content), 0, 64);
		BinaryUtil.writeInt32(68 + binarySectionSize, content, 64);
		SystemArray.copy(SystemArray.wrap(binarySection), 0, SystemArray.wrap(content), 68,
				binarySectionSize);
		SystemArray.copy(SystemArray.wrap(summarySection), 0, SystemArray.wrap(content),
				68 + binarySectionSize, totalSectionSize);
		fs.setData(content);
	}

	static byte[] serialize(SortedList props)
	{
		// Section layout: int32 length, int32 count, one (id, offset) pair per value, then the
		// values back to back. Offsets are measured from the section start.
		int size = 8 + 8 * props.size();
		for (int i = 0; i < props.size(); i++)
			size += SystemArray.wrap((byte[]) props.getByIndex(i)).getLength();
		// The length is rounded up to a multiple of 4, with 4 extra zero bytes when it already is
		// one. Two values of 8 and 6 bytes give 8 + 16 + 14 = 38, rounded to 40; a raw 40 becomes
		// 44.
		int sectionLength = (size / 4 + 1) * 4;
		byte[] result = new byte[sectionLength];
		BinaryUtil.writeInt32(sectionLength, result, 0);
		BinaryUtil.writeInt32(props.size(), result, 4);
		int valuesPosition = 8 + 8 * props.size();
		int offset = 8;
		for (int i = 0; i < props.size(); i++)
		{
			byte[] value = (byte[]) props.getByIndex(i);
			int key = props.getKey(i);
			size = SystemArray.wrap(value).getLength();
			BinaryUtil.writeInt32(key, result, offset);
			BinaryUtil.writeInt32(valuesPosition, result, offset + 4);
			SystemArray.copy(SystemArray.wrap(value), 0, SystemArray.wrap(result),
					valuesPosition, size);
			offset += 8;
			valuesPosition += size;
		}
		return result;

	}

	private byte[] encodeValue(Object value, DefaultOptions options)
	{
		byte[] stringTmp = null;
		// switch on the type code of the value's type; 16 stands for a date
		switch (value instanceof Duration ? 16 : TypeInfo.getTypeCode(value == null ? null : new TypeInfo(value.getClass())))
		{
			case 3:
				stringTmp = BinaryUtil.encodeBooleanField((boolean) (Boolean) value);
				break;
			case 7:
				int int16 = (Integer) value;
				// Negative values are written as doubles and others as 16-bit fields, so -5
				// becomes -5.0.
				if (int16 >= 0)
				{
					stringTmp = BinaryUtil.encodeInt16Field(int16);
				}
				else
				{
					stringTmp = BinaryUtil.encodeDoubleField((double) int16);
				}
				break;
			case 9:
			case 11:
				int int32 = (Integer) value;
				// Negative values are written as doubles and others as 32-bit fields.
				if (int32 >= 0)
				{
					stringTmp = BinaryUtil.encodeInt32Field(int32);
				}
				else
				{
					stringTmp = BinaryUtil.encodeDoubleField((double) int32);
				}
				break;
			case 18:
				stringTmp = BinaryUtil.encodeString((String) value, options);
				break;
			case 13:
				stringTmp = BinaryUtil.encodeFloatField((float) (Float) value);
				break;
			case 14:
				stringTmp = BinaryUtil.encodeDoubleField((double) (Double) value);
				break;
			case 16:
				Duration date = (Duration) value;
				stringTmp = BinaryUtil.encodeDateTime(date.copy());
				break;
			// Any other type returns null, and the caller then leaves the property out.
			default:
				break;
		}
		return stringTmp;
	}
}
