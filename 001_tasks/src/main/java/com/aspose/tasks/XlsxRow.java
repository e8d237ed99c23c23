package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

/**
 * A row; its cells fill the columns from A on, in list order.
 */
class XlsxRow {
	/**
	 * Final and never replaced: callers add cells to this list through getCells.
	 */
	private final ObjectList<XlsxCell> cells = new ObjectList<XlsxCell>();

	public ObjectList<XlsxCell> getCells() {
		return cells;
	}
}
