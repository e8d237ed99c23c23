package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.RectangleF;

/**
 * Two stacked bar series, for example actual and remaining work: the primary points give the
 * lower bar, the secondary point of the same index is drawn on top of it.
 */
class StackedWorkSeries extends DiagramElement
{
	private String secondaryName;

	private final ObjectList<RowInfo> secondaryPoints = new ObjectList<RowInfo>();

	private final Gridline primaryFill = Gridline.createDefault();

	private final Gridline secondaryFill = Gridline.createDefault();

	public StackedWorkSeries()
	{
		primaryFill.setColor(Color2.cornflowerBlue().copy());
		secondaryFill.setColor(Color2.darkOrange().copy());
	}

	public String getSecondaryName()
	{
		return secondaryName;
	}

	public void setSecondaryName(String value)
	{
		secondaryName = value;
	}

	public ObjectList<RowInfo> getSecondaryPoints()
	{
		return secondaryPoints;
	}

	public Gridline getPrimaryFill()
	{
		return primaryFill;
	}

	public Gridline getSecondaryFill()
	{
		return secondaryFill;
	}

	@Override
	public int getWeight()
	{
		return 2;
	}

	@Override
	public void draw(DiagramShape diagram)
	{
		float thickness = PercentCompleteSeries.barThickness(diagram);
		// Each primary point draws its bar from 0 to its weight; secondary points without a
		// primary of the same index are never drawn.
		for (RowInfo row : getPoints())
		{
			PercentCompleteSeries.drawBar(diagram, diagram.measure(new RowInfo(row.getIndex(), 0.0), this), diagram.measure(row, this),
					primaryFill, thickness);
			// Example: primary weight 6 and secondary weight 4 give bars from 0 to 6 and from 6 to
			// 10.
			RowInfo top = findSecondary(row.getIndex());
			if (top != null)
			{
				// The secondary bar starts where the primary one ends.
				PercentCompleteSeries.drawBar(diagram, diagram.measure(row, this),
						diagram.measure(new RowInfo(row.getIndex(), row.getWeight() + top.getWeight()), this), secondaryFill, thickness);
			}
		}
	}

	private RowInfo findSecondary(int index)
	{
		// Linear search per row; when indexes repeat, the first match wins.
		for (RowInfo row : secondaryPoints)
		{
			if (row.getIndex() == index)
			{
				return row;
			}
		}
		return null;
	}

	/**
	 * Two legend entries side by side, each taking half the bounds.
	 */
	@Override
	public float arrange(DiagramShape diagram, RectangleF bounds)
	{
		// Example: bounds at x 10 with width 200 give entries at 10 and 110, each 100 wide, and
		// the method returns 210, the right edge.
		float half = bounds.getWidth() / 2;
		PercentCompleteSeries.drawLegendEntry(diagram, new RectangleF(bounds.getX(), bounds.getY(), half, bounds.getHeight()),
				primaryFill, getName());
		PercentCompleteSeries.drawLegendEntry(diagram, new RectangleF(bounds.getX() + half, bounds.getY(), half, bounds.getHeight()),
				secondaryFill, secondaryName);
		return bounds.getX() + bounds.getWidth();
	}
}
