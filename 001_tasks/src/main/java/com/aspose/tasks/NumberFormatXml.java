/*
 * Renders one spreadsheet numFmt element; getElementName returns the whole self-closing tag with
 * id and format code, then the platform line separator.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringExtensions;

class NumberFormatXml extends XmlWriterBase
{
	private int numFmtId;
	private String formatCode;


	/** 
	 Get numFmtId
	*/
	public int getNumFmtId()
	{
		return numFmtId;
	}


	@Override
	public String getElementName()
	{
		return StringExtensions.format("<numFmt numFmtId=\"{0}\" formatCode=\"{1}\"/>{2}",
				new Object[] { numFmtId, formatCode, System.lineSeparator() });
	}
}
