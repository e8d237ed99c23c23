package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.xml.XmlElement;

/** Writes an extended attribute to XML.  */
class ExtendedAttributeWriter implements FieldWriter
{
	/**
	 * Maps an internal duration format index to its XML code. It is the inverse of
	 * ExtendedAttributeReader's table, and index 12 is always written as "21".
	 */
	private IntegerMap durationFormatNames = new IntegerMap();

	/** Creates an instance of ExtendedAttributeWriter class that writes data to XML document.  */
	public ExtendedAttributeWriter()
	{
		this.durationFormatNames.add(0, "3");
		this.durationFormatNames.add(1, "4");
		this.durationFormatNames.add(2, "5");
		this.durationFormatNames.add(3, "6");
		this.durationFormatNames.add(4, "7");
		this.durationFormatNames.add(5, "8");
		this.durationFormatNames.add(6, "9");
		this.durationFormatNames.add(7, "10");
		this.durationFormatNames.add(8, "11");
		this.durationFormatNames.add(9, "12");
		this.durationFormatNames.add(10, "19");
		this.durationFormatNames.add(11, "20");
		this.durationFormatNames.add(12, "21");
		this.durationFormatNames.add(13, "35");
		this.durationFormatNames.add(14, "36");
		this.durationFormatNames.add(15, "37");
		this.durationFormatNames.add(16, "38");
		this.durationFormatNames.add(17, "39");
		this.durationFormatNames.add(18, "40");
		this.durationFormatNames.add(19, "41");
		this.durationFormatNames.add(20, "42");
		this.durationFormatNames.add(21, "43");
		this.durationFormatNames.add(22, "44");
		this.durationFormatNames.add(23, "51");
		this.durationFormatNames.add(24, "52");
	}

	@Override
	public void write(Object value, XmlElement elem, int structId)
	{
		ExtendedAttribute attr = (ExtendedAttribute) value;

		BaselineConverter.setElementText(elem, "FieldID", attr.getFieldId());
		String text = attr.getValue();
		// Currency values are written multiplied by 100
		if ((attr.getAttributeDefinition() != null) && (attr.getAttributeDefinition().getCfType() == 1))
		{
			try
			{
				// The scaled text is only written to XML and attr keeps its own value:
				// "25" is written as "2500". Parsing and formatting
				// both use the default culture.
				text = NumberFormat.format((NumberFormat.parse(attr.getValue(), CultureInfo.getDefaultCulture()) * 100), "G", CultureInfo.getDefaultCulture());
			}
			catch (ArgumentNullException ex)
			{
				// just put an empty string into resulting XML
				text = "";
			}
			catch (FormatException ex)
			{
				// keep the assigned value
			}
		}
		BaselineConverter.setElementText(elem, "Value", text);
		BaselineConverter.setElementText(elem, "ValueGUID", attr.getValueGuid());
		if (attr.getDurationFormat() != -1) // -1 means no duration format
		{
			// Only indexes 0 to 24 have a code in this table.
			BaselineConverter.setElementText(elem, "DurationFormat", (String) BaselineConverter.getFromMap(this.durationFormatNames, attr.getDurationFormat()));
		}
	}

}
