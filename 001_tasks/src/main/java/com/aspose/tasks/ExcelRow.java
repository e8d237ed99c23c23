/*
 * Holds one spreadsheet row as an ordered list of cells, created empty and filled through
 * getCells, plus an optional row style.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

class ExcelRow {
	private ObjectList<ExcelCell> cells = new ObjectList<ExcelCell>();
	private ExcelStyle style;

	public ObjectList<ExcelCell> getCells() {
		return cells;
	}

	public ExcelStyle getStyle() {
		return style;
	}
	public boolean hasStyle() {
		return this.getStyle() != null;
	}
}
