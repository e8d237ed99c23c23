package com.aspose.tasks;

import com.aspose.tasks.private_.paint.Color;

/**
 * A fill of a spreadsheet style, written as its XML element.
 */
abstract class FillBase
{
	public abstract String toXml();

	/**
	 * The colour as the AARRGGBB hex text spreadsheet styles use.
	 */
	protected static String toRgbString(Color color)
	{
		// Opaque red, 0xFFFF0000, gives "FFFF0000". Eight digits keep the leading zeros of a low
		// alpha.
		return String.format("%08X", color.toArgb());
	}
}
