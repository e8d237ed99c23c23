package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

/**
 * A named sheet: column widths and rows, the first row being row 1.
 */
class XlsxWorksheet {
	private String name;
	private final ObjectList<XlsxColumn> columns = new ObjectList<XlsxColumn>();
	/**
	 * Rows in list order: the row at index 0 is row 1, so row n sits at index n - 1.
	 */
	private final ObjectList<XlsxRow> rows = new ObjectList<XlsxRow>();

	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

	public ObjectList<XlsxColumn> getColumns() {
		return columns;
	}

	public ObjectList<XlsxRow> getRows() {
		return rows;
	}
}
