package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

/**
 * The render items of one grid column: the items whose location has the same x (the level). The
 * smallest item width, found once all items are added, is the width of the column.
 */
class TaskGroup
{
	private final int level;
	private final ObjectList<RenderItem> items = new ObjectList<RenderItem>();
	private int minItemWidth;

	public TaskGroup(int level)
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
	 * Takes the width of the smallest item as the width of the column; 0 when there are no items.
	 */
	public void addDefaultItem()
	{
		int min = items.size() == 0 ? 0 : Integer.MAX_VALUE;
		for (RenderItem item : items)
		{
			min = Math.min(min, item.getSize().getWidth());
		}
		minItemWidth = min;
	}

	public int getMinItemLevel()
	{
		return minItemWidth;
	}
}
