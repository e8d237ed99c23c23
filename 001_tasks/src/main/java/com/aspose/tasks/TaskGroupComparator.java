package com.aspose.tasks;

import java.util.Comparator;

/**
 * Orders grid columns by their level, the x of their items.
 */
class TaskGroupComparator implements Comparator<Object>
{
	@Override
	public int compare(Object a, Object b)
	{
		return Integer.compare(((TaskGroup) a).getLevel(), ((TaskGroup) b).getLevel());
	}
}
