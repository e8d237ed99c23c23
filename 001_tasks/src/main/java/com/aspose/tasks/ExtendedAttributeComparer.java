package com.aspose.tasks;

import java.util.Comparator;

/**
 * Orders custom field definitions by their numeric field id; definitions without one come last.
 */
class ExtendedAttributeComparer implements Comparator<ExtendedAttributeDefinition>
{
	public int compare(ExtendedAttributeDefinition a, ExtendedAttributeDefinition b)
	{
		// Parsing as long accepts ids beyond the int range. Ids that are null or do not parse all
		// map to Long.MAX_VALUE and so compare equal.
		return Long.compare(key(a), key(b));
	}

	private static long key(ExtendedAttributeDefinition definition)
	{
		try
		{
			return Long.parseLong(definition.getFieldId());
		}
		catch (NumberFormatException e)
		{
			return Long.MAX_VALUE;
		}
	}
}
