package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.RenderElement;
import com.aspose.tasks.private_.rendering.Shape2;

/** 
 Group of items identified by an id.
 
*/
class CellBox extends GroupNode implements Comparable
{

	/** 
	Task of the row.
	
	*/
	private Task task;

	/** 
	Gets the task of the row.
	
	*/
	public Task getTask()
	{
		return task;
	}

	/** 
	Sets the task of the row.
	
	*/
	public void setTask(Task value)
	{
		task = value;
	}

	/** 
	Cell box id.
	
	*/
	private final int id;

	/** 
	Weight: the height of the row.
	
	*/
	private int weight;

	/** 
	Mark-fill status: a complete box is a hidden row whose items are not drawn.
	
	*/
	private boolean complete;

	/** 
	Owner pen.
	
	*/
	private Pen owner;

	/** 
	Items list.
	
	*/
	private ObjectList<ProjectDocumentWriter> items = new ObjectList<ProjectDocumentWriter>();

	/**
	Shape of the box itself, drawn with the owner pen before the items.

	*/
	private LineShape shape;

	/** 
	Init instance with ID.
	
	 @param id The cell box ID key
	*/
	public CellBox(int id)
	{
		// Weight starts at 0 and complete at false. Complete can only be set through the other
		// constructor and cannot change afterwards.
		this.id = id;
	}

	/** 
	Init instance with ID, weight and state.
	
	 @param id The cell box ID key
	 @param weight Weight of the box
	 @param complete Fill mark
	*/
	public CellBox(int id, int weight, boolean complete)
	{
		this.id = id;
		this.weight = weight;
		this.complete = complete;
	}

	/** 
	Sets pen owner. Relink items.
	
	 @param value Pen instance
	*/
	public void setPen(Pen value)
	{
		// Only items already in the list get the new owner. Items added later through getCells
		// keep theirs until setPen is called again. The items outline their cells with a thin pen
		// of the owner's brush; the owner pen's width is the band the box's own shape fills.
		this.owner = value;

		for (ProjectDocumentWriter rt : this.items)
		{
			rt.setSource(new Pen(this.owner.getBrush()));
		}
		if (this.shape != null)
		{
			this.shape.setPen(this.owner);
		}
	}

	/**
	Sets the shape of the box; it takes the owner pen.

	 @param value Shape instance
	*/
	public void setShape(LineShape value)
	{
		this.shape = value;
		if (this.owner != null)
		{
			this.shape.setPen(this.owner);
		}
	}

	/** 
	Gets id key.
	
	*/
	public int getIndex()
	{
		return this.id;
	}

	/** 
	Gets weight count.
	
	*/
	public int getHeight()
	{
		return this.weight;
	}

	/** 
	Sets weight count.
	
	*/
	public void setHeight(int value)
	{
		this.weight = value;
	}

	/** 
	Gets mark-filled status.
	
	*/
	public boolean isHidden()
	{
		return this.complete;
	}

	/** 
	Gets Items list.
	
	*/
	public ObjectList<ProjectDocumentWriter> getCells()
	{
		// This returns the live list, so callers add and remove items directly.
		return this.items;
	}

	/** 
	Returns sum of items widths.
	 
	 @return float
	*/
	public float getWidth()
	{
		// An empty list gives 0. The sum is kept in float, so large or many values lose precision.
		float totalCost = 0;

		for (ProjectDocumentWriter rt : this.items)
		{
			totalCost += rt.getFooter().getWidth();
		}

		return totalCost;
	}

	/** 
	Return point of first item, or an empty point if there are no items.
	 
	 @return PointF
	*/
	public PointF getLocation()
	{
		// The empty point is returned only when there are no items. Otherwise only the first
		// item's point is used.
		PointF pointF = PointF.EMPTY.copy();

		if (this.items.size() > 0)
		{
			pointF = this.items.get(0).getLayout().copy();
		}

		return pointF;
	}

	/** 
	Links the items before delegating to the base class.
	 
	 @param shape
	*/
	@Override
	public void accept(RenderElement shape)
	{
		// Items must be linked before the base draw so they belong to the group being drawn. While
		// complete is false, every call adds the items again.
		this.linkItems();
		super.accept(shape);
	}

	/** 
	Comparator by id.
	 @param obj other cell box
	 
	 @return -1 if obj is not a cell box, else the id comparison result
	*/
	@Override
	public int compareTo(Object obj)
	{
		// Ordering and equality both use the id alone. Boxes with the same id compare as 0 and are
		// equal, whatever their items.
		CellBox value = Cast.cast(obj, CellBox.class);

		if (value == null)
		{
			return -1;
		}

		return Int32Formatter.compare(this.id, value.id);
	}

	/**
	 equals
	 * 
	 */
	@Override
	public boolean equals(Object other)
	{
		CellBox value = Cast.cast(other, CellBox.class);

		if (value == null)
		{
			return false;
		}

		return id == value.id;
	}

	/** 
	Load rt elements into group.
	Linking method.
	 
	*/
	private void linkItems()
	{
		// For a complete box none of its items are added, so it draws only what the group already
		// holds.
		if (this.complete)
		{
			return;
		}

		// The box's own shape goes first, so the items are drawn over it.
		if (this.shape != null)
		{
			this.addChild(this.shape);
		}

		for (ProjectDocumentWriter rt : this.items)
		{
			this.addChild(rt);
		}
	}

}
