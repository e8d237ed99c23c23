package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.SizeI;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.lang.Cast;

/** 
 Render item which arranges its children into rows and columns.
*/
class GridRenderer extends CompositeRenderElement implements GroupTask
{

	private Duration __rowBounds = new Duration();

	private Duration __columnBounds = new Duration();

	private GroupElement __layoutInfo;

	private ViewColumnList __rowMap = new ViewColumnList();

	private ViewColumnList __columnMap = new ViewColumnList();

	private ViewColumnList __cellMap = new ViewColumnList();

	public GridRenderer(Duration rowBounds, Duration columnBounds, Point2 location, SizeI size, ProjectOwner parent, int level)
	{
		super(location.copy(), size.copy(), parent, level);

		// The bounds are copied into this renderer's own fields.
		rowBounds.copyTo(__rowBounds);
		columnBounds.copyTo(__columnBounds);
	}

	/** 
	 Renders element.
	 
	 @param param Rendering parameters.
	 @return Render result.
	*/
	@Override
	public IRenderResult render(IRenderParam param)
	{
		if (renderer == null)
		{
			return createUndefinedResult();
		}

		return renderer.getRenderer().renderGroup(this, param);
	}

	/** 
	 Reloads information saved in object.
	*/
	@Override
	public void refresh()
	{
		// Only the first child is used. If it is not a GroupElement, the three maps keep their
		// previous contents.
		if (children.size() > 0)
		{
			__layoutInfo = Cast.as((getChildren().get(0)), GroupElement.class);
			if (__layoutInfo != null)
			{
				// __rowMap must be built first; both groupings are derived from it.
				__rowMap = expandCells(__layoutInfo);
				// __columnMap holds TaskLevel groups keyed by row index; __cellMap holds TaskGroup
				// groups keyed by column index.
				__columnMap = groupByRow(__rowMap);
				__cellMap = groupByColumn(__rowMap);
			}
		}
	}

	/** 
	 Returns items count which can be visible at band with specified bounds.
	 
	 @param location Location of band.
	 @param size Size of band.
	 @return Items count which can be visible at band with specified bounds.
	*/
	public int countRowCells(Point2 location, SizeI size)
	{
		int count = 0;
		for (TaskGroup cell : (Iterable<TaskGroup>) (Iterable) __cellMap)
		{
			// A column group counts when it starts at or after the band and level plus
			// getMinItemLevel does not pass the band end. Example: a band at column 2 with width 3
			// counts level 3 with value 1, since 4 <= 5.
			if (cell.getLevel() >= location.getX() && (cell.getLevel() + cell.getMinItemLevel()) <= (location.getX() + size.getWidth()))
			{
				count++;
			}
		}
		return count;
	}

	/** 
	 Returns items count which can be visible at band with specified bounds.
	 
	 @param location Location of band.
	 @param size Size of band.
	 @return Items count which can be visible at band with specified bounds.
	*/
	public int countColumnCells(Point2 location, SizeI size)
	{
		int count = 0;
		for (TaskLevel row : (Iterable<TaskLevel>) (Iterable) __columnMap)
		{
			// Same test on rows: the level must be at or after the band row, and level plus
			// getMinItemIndex must not pass the band end.
			if (row.getLevel() >= location.getY() && (row.getLevel() + row.getMinItemIndex()) <= (location.getY() + size.getHeight()))
			{
				count++;
			}
		}
		return count;
	}

	@Override
	public int getColumnSpan(RenderItem item)
	{
		return countRowCells(item.getLocation(), item.getSize());
	}

	@Override
	public int getRowSpan(RenderItem item)
	{
		return countColumnCells(item.getLocation(), item.getSize());
	}

	@Override
	public ViewColumnList getRows()
	{
		return __columnMap;
	}

	/** 
	 Loads all grid items.
	 
	 @param layoutInfo Root item to expand.
	 @return List of loaded items.
	*/
	protected ViewColumnList expandCells(RenderItem layoutInfo)
	{
		ViewColumnList list = new ViewColumnList();
		// A non-Marker item contributes nothing.
		if (!(layoutInfo instanceof Marker))
		{
			return list;
		}

		if (!(layoutInfo instanceof ProjectOwner))
		{
			list.add(layoutInfo);
		}
		else
		{
			// A container adds itself only when none of its children are Markers. Otherwise it is
			// replaced by the expanded Marker children, and non-Marker children are dropped.
			boolean add_self = true;
			for (RenderItem item : (Iterable<RenderItem>) (Iterable) ((ProjectOwner)layoutInfo).getChildren())
			{
				if (item instanceof Marker)
				{
					add_self = false;
					list.addAll(expandCells(item));
				}
			}
			if (add_self)
			{
				list.add(layoutInfo);
			}
		}
		return list;
	}

	/** 
	 Groups items by rows.
	 
	 @param items Source RenderItem list.
	 @return List with grouped items.
	*/
	protected ViewColumnList groupByRow(ViewColumnList items)
	{
		ViewColumnList rows = new ViewColumnList();
		for (RenderItem item : (Iterable<RenderItem>) (Iterable) items)
		{
			boolean added = false;
			// Linear search for an existing row with the same index. The first match takes the
			// item.
			for (TaskLevel leaf : (Iterable<TaskLevel>) (Iterable) rows)
			{
				if (leaf.getLevel() == item.getLocation().getY())
				{
					leaf.getItems().add(item);
					added = true;
					break;
				}
			}
			if (!added)
			{
				TaskLevel leaf = new TaskLevel(item.getLocation().getY());
				leaf.getItems().add(item);
				rows.add(leaf);
			}
		}

		for (TaskLevel row : (Iterable<TaskLevel>) (Iterable) rows)
		{
			// Default items are added only after every item is grouped, and before sorting.
			row.addDefaultItem();
		}
		rows.sort(new TaskLevelComparator());
		return rows;
	}

	/** 
	 Groups items by columns.
	 
	 @param items Source RenderItem list.
	 @return List with grouped items.
	*/
	protected ViewColumnList groupByColumn(ViewColumnList items)
	{
		ViewColumnList cells = new ViewColumnList();
		for (RenderItem item : (Iterable<RenderItem>) (Iterable) items)
		{
			boolean added = false;
			for (TaskGroup leaf : (Iterable<TaskGroup>) (Iterable) cells)
			{
				if (leaf.getLevel() == item.getLocation().getX())
				{
					leaf.getItems().add(item);
					added = true;
					break;
				}
			}
			if (!added)
			{
				TaskGroup leaf = new TaskGroup(item.getLocation().getX());
				leaf.getItems().add(item);
				cells.add(leaf);
			}
		}

		for (TaskGroup cell : (Iterable<TaskGroup>) (Iterable) cells)
		{
			cell.addDefaultItem();
		}
		cells.sort(new TaskLevelComparator());
		return cells;
	}
}
