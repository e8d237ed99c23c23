package com.aspose.tasks;

/**
 * The cell format (xf) of a style: number format, fill and border ids, and horizontal alignment
 * ("general" unless set). The font id is the position of the style's font in the workbook.
 */
class XlsxCellFormat {
	/**
	 * Written as numFmtId; 0 is the built-in General format.
	 */
	private int numberFormatId;
	/**
	 * The writer puts this string into the alignment element as given, so it must be a
	 * SpreadsheetML alignment value.
	 */
	private String horizontalAlignment = "general";

	public int getNumberFormatId() {
		return numberFormatId;
	}

	public void setNumberFormatId(int value) {
		numberFormatId = value;
	}

	public String getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(String value) {
		horizontalAlignment = value;
	}
}
