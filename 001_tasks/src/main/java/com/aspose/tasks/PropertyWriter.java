package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.xml.XmlElement;

/**
 * Writes and reads the property elements of a record element; a property is a child element
 * whose text is the value.
 */
final class PropertyWriter
{
	private PropertyWriter()
	{
	}

	/**
	 * Adds a child element holding the value's text; a null value or an empty date adds no
	 * element. Dates are written as yyyy-MM-ddTHH:mm:ss.
	 */
	static void writeProperty(XmlElement record, String name, Object value)
	{
		if (value instanceof DateTime)
		{
			if (!DateTime.areEqual((DateTime) value, DateTime.MinValue))
				BaselineConverter.setElementText(record, name, ((DateTime) value).toString("s"));
		}
		else if (value != null)
			BaselineConverter.setElementText(record, name, value.toString());
	}

	/**
	 * A duration in hours, the unit the activity records use.
	 */
	static double hours(DurationSpan span)
	{
		return span.getTotalHours();
	}

	/**
	 * The text of the named child element, or null when the record has none.
	 */
	static String getProperty(XmlElement record, String name)
	{
		return BaselineConverter.getElementText(record, name);
	}
}
