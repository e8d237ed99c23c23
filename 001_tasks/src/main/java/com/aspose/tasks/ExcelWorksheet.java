/*
 * Holds one worksheet: a name written as ss:Name, and ordered lists of columns and rows, both
 * created empty and filled through their getters.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

class ExcelWorksheet {
	private String name;
	private ObjectList<ExcelRow> rows = new ObjectList<ExcelRow>();
	private ObjectList<ExcelColumn> columns = new ObjectList<ExcelColumn>();

	public ObjectList<ExcelRow> getRows() {
		return rows;
	}

	public ObjectList<ExcelColumn> getColumns() {
		return columns;
	}

	public String getName() {
		return name;
	}
	public void setName(String value) {
		name = value;
	}
}
