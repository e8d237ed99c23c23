package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

/**
 * The render items of one grid row or column: the items that stand at the same level (y for a
 * row, x for a column). The smallest item extent along the level, found once all items are
 * added, is the height of the row or the width of the column.
 */
abstract class GridLevel
{
	private final int level;
	private final ObjectList<RenderItem> items = new ObjectList<RenderItem>();
	/**
	 * 0 until addDefaultItem runs. Items added afterwards are not counted until it runs again.
	 */
	private int minItemExtent;

	GridLevel(int level)
	{
		this.level = level;
	}

	public int getLevel()
	{
		return level;
	}

	public ObjectList<RenderItem> getItems()
	{
		return items;
	}

	/**
	 * The height (row) or width (column) of the item.
	 */
	abstract int extentOf(RenderItem item);

	/**
	 * Takes the extent of the smallest item as the extent of the level; 0 when there are no items.
	 */
	public void addDefaultItem()
	{
		// Starting at MAX_VALUE lets the first item set the minimum. An empty level keeps the
		// start of 0 rather than reporting MAX_VALUE.
		int min = items.size() == 0 ? 0 : Integer.MAX_VALUE;
		for (RenderItem item : items)
		{
			min = Math.min(min, extentOf(item));
		}
		minItemExtent = min;
	}

	int getMinItemExtent()
	{
		return minItemExtent;
	}
}
