package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

/**
 * The render items of one grid row: the items whose location has the same y (the level). The
 * smallest item height, found once all items are added, is the height of the row.
 */
class TaskLevel
{
	private final int level;
	private final ObjectList<RenderItem> items = new ObjectList<RenderItem>();
	private int minItemHeight;

	public TaskLevel(int level)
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
	 * Takes the height of the smallest item as the height of the row; 0 when there are no items.
	 */
	public void addDefaultItem()
	{
		int min = items.size() == 0 ? 0 : Integer.MAX_VALUE;
		for (RenderItem item : items)
		{
			min = Math.min(min, item.getSize().getHeight());
		}
		minItemHeight = min;
	}

	public int getMinItemIndex()
	{
		return minItemHeight;
	}
}
