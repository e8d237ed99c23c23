/*
 * Holds one spreadsheet cell: a type name written as ss:Type, its text value, and an optional
 * style whose presence hasStyle reports.
 */
package com.aspose.tasks;

class ExcelCell {
	private String type;
	private String value;
	private ExcelStyle style;

	public String getType() {
		return type;
	}
	public void setType(String value) {
		type = value;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	public ExcelStyle getStyle() {
		return style;
	}
	public boolean hasStyle() {
		return getStyle() != null;
	}
}
