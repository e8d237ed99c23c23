package com.aspose.tasks;

/**
 * Chart setup with nothing added to the base.
 */
class DefaultChartSetup extends ExtendedAttributeWriter2
{
	public DefaultChartSetup(Project project)
	{
		super(project);
	}
}
