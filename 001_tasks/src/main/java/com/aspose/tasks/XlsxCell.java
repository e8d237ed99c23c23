package com.aspose.tasks;

/**
 * A text cell; the workbook's prepare puts its value in the shared string table.
 */
class XlsxCell {
	/**
	 * May be null. The writer then writes an empty cell that keeps its style.
	 */
	private String value;
	private XlsxStyle style;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public XlsxStyle getStyle() {
		return style;
	}

	public void setStyle(XlsxStyle value) {
		style = value;
	}
}
