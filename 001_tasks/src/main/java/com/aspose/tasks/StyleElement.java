package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;

/**
 * A fragment of a spreadsheet style sheet (font, fill, border, ...), written as XML.
 */
abstract class StyleElement
{
	/**
	 * The XML of the element.
	 */
	public abstract String getElementName();

	/**
	 * The colour as the eight hex digits AARRGGBB of a style sheet's rgb attribute.
	 */
	protected static String formatHexColor(Color2 color)
	{
		// %08X keeps leading zeros, and an int with the top bit set prints as eight unsigned hex
		// digits, not with a minus sign.
		return String.format("%08X", color.toInt());
	}
}
