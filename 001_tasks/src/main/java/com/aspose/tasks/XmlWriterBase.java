/*
 * Base for writers that build XML as raw text in a StringBuilder instead of a DOM. Subclasses name
 * their element, and static helpers write the declaration, a value wrapped in an element, 1/0
 * booleans and ARGB hex colors.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.ms.System.StringExtensions;

abstract class XmlWriterBase {
	public abstract String getElementName();

	static void writeXmlHeader(StringBuilder output) {
		output.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>").append(System.lineSeparator());
	}

	/**
	 * The value is appended as given between the start and end tags, each on its own line.
	 */
	static void writeElement(StringBuilder output, String elementName, String value) {
		output.append(StringExtensions.format("<{0}>", new Object[] { elementName })).append(System.lineSeparator());
		output.append(value).append(System.lineSeparator());
		output.append(StringExtensions.format("</{0}>", new Object[] { elementName })).append(System.lineSeparator());
	}

	static String formatBool(boolean value) {
		return value ? "1" : "0";
	}

	/**
	 * Alpha comes first, then red, green and blue, each as two uppercase hex digits. Opaque red
	 * gives "FFFF0000".
	 */
	static String formatHexColor(Color2 c) {
		return String.format("%02X%02X%02X%02X",
				c.getAlpha() & 0xFF, c.getRed() & 0xFF, c.getGreen() & 0xFF, c.getBlue() & 0xFF);
	}
}
