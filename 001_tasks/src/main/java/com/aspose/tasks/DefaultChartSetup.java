/*
 * Creates an extended attribute property writer for a project, passing the project unchanged to
 * the superclass.
 */
package com.aspose.tasks;

class DefaultChartSetup extends ExtendedAttributePropsWriter
{
	public DefaultChartSetup(Project project)
	{
		super(project);
	}
}
