package com.aspose.tasks;

class ExtendedChartSetup extends ResourceFieldsReaderBase
{
	public ExtendedChartSetup(Project project, ProjectTables tables)
	{
		super(project, tables);
		// Fixed table layout: 10-byte block header, 20-byte entries, key at 9, data from 0.
		blockHeaderSize = 10;
		blockEntrySize = 20;
		entryKeyOffset = 9;
		entryDataOffset = 0;
	}
}
