package com.aspose.tasks;

class ExtendedChartSetup extends TableChartSetup
{
	public ExtendedChartSetup(Project project, ProjectTables tables)
	{
		super(project, tables);
		// Fixed table layout: 10-byte header, 20-byte records, 9 fields, starting at index 0.
		headerSize = 10;
		recordSize = 20;
		fieldCount = 9;
		startIndex = 0;
	}
}
