package com.aspose.tasks;

import java.util.Comparator;

/**
 * Orders grid rows by their level, the y of their items.
 */
class TaskLevelComparator implements Comparator<Object>
{
	@Override
	public int compare(Object a, Object b)
	{
		return Integer.compare(((TaskLevel) a).getLevel(), ((TaskLevel) b).getLevel());
	}
}
