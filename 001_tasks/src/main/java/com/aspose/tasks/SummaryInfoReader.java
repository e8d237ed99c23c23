/*
 * Copies values from a property-set stream into a project. Category, manager and company come from
 * ids 2, 14 and 15 of the first section. The custom property map and the hyperlink base come from
 * the named values of the second section. Fields for a missing section are left unchanged.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;

class SummaryInfoReader 
{
	public void read(Project project, byte[] bytes)
	{
		PropertySetContainer container = new PropertySetContainer();
		container.load(bytes);
		if (container.getSections().size() >= 1)
		{
			IntegerMap values = container.getSections().get(0).getValues();
			project.setCategory((String) values.get(2));
			project.setManager((String) values.get(14));
			project.setCompany((String) values.get(15));
		}
		if (container.getSections().size() >= 2)
		{
			PropertySetParser parser = container.getSections().get(1);
			project.setCustomPropertyMap(parser.getNamedValues());
			if (parser.getNamedValues().containsKey("_PID_LINKBASE"))
			{
				// The hyperlink base is decoded from the raw bytes under _PID_LINKBASE; that entry
				// also stays in the custom property map.
				project.setHyperlinkBase(BinaryUtil
						.decodeUnicodeString((byte[])
								parser.getNamedValues().get("_PID_LINKBASE")));
			}
		}
	}
}
