/*
 * Runs every element of owner, cast to TaskToColumnTextConverter, on the same task in order and
 * returns only the last converter's text, or null when owner is empty.
 */
package com.aspose.tasks;

import java.util.Iterator;

class ChainedColumnTextConverter implements TaskToColumnTextConverter
{
	final Iterable<?> owner;

	ChainedColumnTextConverter(Iterable<?> enclosingInstance)
	{
		owner = enclosingInstance;
	}

	@Override
	public String invoke(Task task)
	{
		String result = null;
		for (Iterator iterator = this.owner.iterator(); iterator
				.hasNext();)
		{
			TaskToColumnTextConverter converter = (TaskToColumnTextConverter) iterator
					.next();
			result = converter.invoke(task);
		}
		return result;
	}
}
