package com.aspose.tasks;

import java.util.Comparator;

/**
 * Orders grid rows or columns by their level, the y or x of their items.
 */
class TaskLevelComparator implements Comparator<Object>
{
	@Override
	public int compare(Object a, Object b)
	{
		// Integer.compare avoids the overflow that subtracting levels could give.
		return Integer.compare(((GridLevel) a).getLevel(), ((GridLevel) b).getLevel());
	}
}
