/*
 * Registers the resource field definitions, then parses, as a byte array, the reader property
 * stored at the id that findDataFieldId returns.
 */
package com.aspose.tasks;

class ResourceFieldInfo extends ResourceFieldTable
{
	public ResourceFieldInfo(SummaryReader reader)
	{
		super(reader);
		parseFields(com.aspose.tasks.private_.ms.lang.Cast.as(this.task.getProperties().getItem(findDataFieldId()), byte[].class));
	}
}
