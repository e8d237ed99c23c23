/*
 * Reads one extended attribute element into an ExtendedAttribute: FieldID, Value and ValueGUID are
 * copied as text, and the DurationFormat code is translated through a table the constructor fills.
 * Before each read, structId[0] is set to the caller's path plus the child name, as in the
 * definition reader.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.xml.XmlElement;

/** 
 Reads an extended attribute from XML.
*/
class ExtendedAttributeReader implements FieldReader
{
	/**
	 * Maps DurationFormat codes to 0 through 24 in the order they are added; both "21" and "53"
	 * map to 12, so two codes give one stored value.
	 */
	private IntegerMap durationFormatCodes = new IntegerMap();

	/** 
	 Creates an instance of ExtendedAttributeReader class that reads extended
	 * attributes.
	 
	*/
	public ExtendedAttributeReader()
	{
		this.durationFormatCodes.add("3", 0);
		this.durationFormatCodes.add("4", 1);
		this.durationFormatCodes.add("5", 2);
		this.durationFormatCodes.add("6", 3);
		this.durationFormatCodes.add("7", 4);
		this.durationFormatCodes.add("8", 5);
		this.durationFormatCodes.add("9", 6);
		this.durationFormatCodes.add("10", 7);
		this.durationFormatCodes.add("11", 8);
		this.durationFormatCodes.add("12", 9);
		this.durationFormatCodes.add("19", 10);
		this.durationFormatCodes.add("20", 11);
		this.durationFormatCodes.add("21", 12);
		this.durationFormatCodes.add("35", 13);
		this.durationFormatCodes.add("36", 14);
		this.durationFormatCodes.add("37", 15);
		this.durationFormatCodes.add("38", 16);
		this.durationFormatCodes.add("39", 17);
		this.durationFormatCodes.add("40", 18);
		this.durationFormatCodes.add("41", 19);
		this.durationFormatCodes.add("42", 20);
		this.durationFormatCodes.add("43", 21);
		this.durationFormatCodes.add("44", 22);
		this.durationFormatCodes.add("51", 23);
		this.durationFormatCodes.add("52", 24);
		this.durationFormatCodes.add("53", 12);
	}

	@Override
	public void read(XmlElement elem, Object result, String[] structId)
	{
		String lastName = structId[0];
		ExtendedAttribute attr = (ExtendedAttribute) result;

		structId[0] = StringConcat.concat(new String[]{lastName, "\\FieldID"});
		attr.setFieldId(BaselineConverter.getElementText(elem, "FieldID"));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\Value"});
		attr.setValue(BaselineConverter.getElementText(elem, "Value"));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\ValueGUID"});
		attr.setValueGuid(BaselineConverter.getElementText(elem, "ValueGUID"));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\DurationFormat"});
		// -1 is the fallback passed to getFromMapOr; no code in the table maps to -1, so it stays
		// distinct from every mapped value.
		attr.setDurationFormat((Integer) BaselineConverter.getFromMapOr(this.durationFormatCodes, BaselineConverter.getElementText(elem, "DurationFormat"), -1));
	}

}
