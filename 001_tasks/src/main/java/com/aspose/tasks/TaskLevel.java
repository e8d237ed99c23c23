package com.aspose.tasks;

/**
 * The render items of one grid row: the items whose location has the same y (the level). The
 * smallest item height is the height of the row.
 */
class TaskLevel extends GridLevel
{
	public TaskLevel(int level)
	{
		super(level);
	}

	int extentOf(RenderItem item)
	{
		// For a row, the extent of an item is its height.
		return item.getSize().getHeight();
	}

	public int getMinItemIndex()
	{
		return getMinItemExtent();
	}
}
