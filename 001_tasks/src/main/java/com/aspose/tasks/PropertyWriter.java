package com.aspose.tasks;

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
	 * Adds a child element holding the value's text; a null value adds no element.
	 */
	static void writeProperty(XmlElement record, String name, Object value)
	{
		if (value != null)
			BaselineConverter.setElementText(record, name, value.toString());
	}

	/**
	 * The text of the named child element, or null when the record has none.
	 */
	static String getProperty(XmlElement record, String name)
	{
		return BaselineConverter.getElementText(record, name);
	}
}
