package com.aspose.tasks;

/**
 * Takes an object, a CellSink and a column index.
 */
interface FieldWriter
{
	void writeCell(Object obj, com.aspose.tasks.private_.cells.CellSink data, int columnIndex);
}
