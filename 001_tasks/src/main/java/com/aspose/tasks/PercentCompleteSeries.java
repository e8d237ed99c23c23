package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.ms.System.StringConcat;

/**
 * A bar series: one bar per point, from the value zero to the point's weight, half as thick as the
 * room of one category. Used for percent complete and for cost values.
 */
class PercentCompleteSeries extends DiagramElement
{
	private final Gridline fill = Gridline.createDefault();

	public PercentCompleteSeries()
	{
		fill.setColor(Color2.cornflowerBlue().copy());
	}

	/**
	 * The colour of the bars.
	 */
	public Gridline getFill()
	{
		return fill;
	}

	@Override
	public void draw(DiagramShape diagram)
	{
		float thickness = barThickness(diagram);
		for (RowInfo row : getPoints())
		{
			// The base point is value zero in the same category, so each bar grows from zero to
			// the point's weight.
			drawBar(diagram, diagram.measure(new RowInfo(row.getIndex(), 0.0), this), diagram.measure(row, this), fill, thickness);
		}
	}

	@Override
	public float arrange(DiagramShape diagram, RectangleF bounds)
	{
		drawLegendEntry(diagram, bounds, fill, getName());
		// Returns the right edge of the bounds, where the next legend entry can start.
		return bounds.getX() + bounds.getWidth();
	}

	/**
	 * Half the distance between the first two category positions, at least 2.
	 */
	static float barThickness(DiagramShape diagram)
	{
		PointF first = diagram.measure(new RowInfo(1, 0.0));
		PointF second = diagram.measure(new RowInfo(2, 0.0));
		// Adding both axis distances finds the slot whether categories are spread along X or along
		// Y.
		float slot = Math.abs(second.getX() - first.getX()) + Math.abs(second.getY() - first.getY());
		// The floor of 2 keeps bars visible when categories sit close together; a slot of 30 gives
		// 15.
		return Math.max(2f, slot / 2);
	}

	/**
	 * A line as wide as the bar is thick, from the base to the top.
	 */
	static void drawBar(DiagramShape diagram, PointF from, PointF to, Gridline color, float thickness)
	{
		Gridline style = new Gridline();
		style.setColor(color.getColor().copy());
		// The line width is whole units; Math.round takes 7.5 to 8.
		style.setWidth(Math.round(thickness));
		diagram.addChild(diagram.getShapeFactory().createLine(from, to, style));
	}

	/**
	 * A short thick sample of the colour at the left of the bounds, the name to its right.
	 */
	static void drawLegendEntry(DiagramShape diagram, RectangleF bounds, Gridline color, String name)
	{
		// The sample takes one sixth of the width, and the name starts 2 units after it.
		float sample = bounds.getWidth() / 6;
		drawBar(diagram, new PointF(bounds.getX(), bounds.getY() + bounds.getHeight() / 2),
				new PointF(bounds.getX() + sample, bounds.getY() + bounds.getHeight() / 2), color, bounds.getHeight() / 2);
		// With a null or empty name, only the colour sample is drawn.
		if (!StringConcat.isNullOrEmpty(name))
		{
			diagram.addChild(diagram.getShapeFactory().createText(new PointF(bounds.getX() + sample + 2, bounds.getY()),
					new SizeF(bounds.getWidth() - sample - 2, bounds.getHeight()), name, diagram.getRenderer().getTextStyle(), 0));
		}
	}
}
