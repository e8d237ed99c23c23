package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.RectangleF;

/**
 * One series of a chart: named points (RowInfo: index on the category axis, weight on the value
 * axis) that the series draws into the diagram, and a legend entry it arranges in given bounds.
 */
abstract class DiagramElement implements RowGroup
{
	private String name;

	/**
	 * The list is final; callers add points to it rather than replacing it.
	 */
	private final ObjectList<RowInfo> points = new ObjectList<RowInfo>();

	private boolean secondaryAxis;

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	public ObjectList<RowInfo> getPoints()
	{
		return points;
	}

	public Iterable<?> getRows()
	{
		// The group's rows are this same points list.
		return points;
	}

	/**
	 * Whether the values are measured on the diagram's secondary value axis.
	 */
	public boolean isSecondaryAxis()
	{
		return secondaryAxis;
	}

	public void setSecondaryAxis(boolean value)
	{
		secondaryAxis = value;
	}

	/**
	 * Number of legend entries; the legend gives each entry the same width.
	 */
	public int getWeight()
	{
		// One entry unless a subclass overrides this.
		return 1;
	}

	public abstract void draw(DiagramShape diagram);

	/**
	 * Draws the legend entry in bounds and returns the x where the next entry starts.
	 */
	public abstract float arrange(DiagramShape diagram, RectangleF bounds);
}
