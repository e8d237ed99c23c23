package com.aspose.tasks;

/**
 * The render items of one grid column: the items whose location has the same x (the level). The
 * smallest item width is the width of the column.
 */
class TaskGroup extends GridLevel
{
	public TaskGroup(int level)
	{
		super(level);
	}

	int extentOf(RenderItem item)
	{
		// For a column, the extent of an item is its width.
		return item.getSize().getWidth();
	}

	public int getMinItemLevel()
	{
		// The smallest width among the column's items, despite the getter's name.
		return getMinItemExtent();
	}
}
