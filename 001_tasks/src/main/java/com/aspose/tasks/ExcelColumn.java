/*
 * Holds one spreadsheet column's width and optional style; hasStyle requires both a style object
 * and a non-null style id.
 */
package com.aspose.tasks;

class ExcelColumn {
	private int width;
	private String styleId;
	private ExcelStyle style;

	public int getWidth() {
		return width;
	}
	public void setWidth(int value) {
		width = value;
	}
	public void setStyleId(String value) {
		styleId = value;
	}

	public ExcelStyle getStyle() {
		return style;
	}
	public boolean hasStyle() {
		return getStyle() != null && (getStyle().getId() != null);
	}
}
