package com.aspose.tasks;

/**
 * Takes an object and field names together with the CellSink being filled.
 */
interface FieldReader
{
	void formatRow(com.aspose.tasks.private_.cells.CellSink data, Object obj,
			String[] fields);
}
