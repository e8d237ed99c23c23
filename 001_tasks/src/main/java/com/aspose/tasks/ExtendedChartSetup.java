package com.aspose.tasks;

class ExtendedChartSetup extends TaskLinkWriter
{
	public ExtendedChartSetup(Project project, ProjectTables tables)
	{
		super(project, tables);
		// Key and record sizes of the two fixed blocks: 10 and 20, then 9 and 0.
		fixedIndexA = 10;
		fixedIndexB = 20;
		fixed2IndexA = 9;
		fixed2IndexB = 0;
	}
}
