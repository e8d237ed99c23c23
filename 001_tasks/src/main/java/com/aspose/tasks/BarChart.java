package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.rendering.Shape2;
import com.aspose.tasks.private_.rendering.TextNode;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.System.DurationMath;

/**
 * Chart with a long series along the vertical axis and a double series along the horizontal axis.
 * Unset areas are derived from the shape bounds.
 */
class BarChart extends DiagramShape
{
	private LongSeries longSeries;

	private DoubleSeries doubleSeries;

	public BarChart(ViewContext parent, PointF location, SizeF size)
	{
		super(parent, location.copy(), size.copy());
		longSeries = new LongSeries(Range.ofDefault(Long.class).duplicate(), 0);
		doubleSeries = new DoubleSeries(Range.ofDefault(Double.class).duplicate(), 1);
	}

	public BarChart(ViewContext parent, RectangleF location)
	{
		this(parent, location.getLocation().copy(), location.getSize().copy());
	}

	public LongSeries renderChildren()
	{
		return longSeries;
	}

	public void setLongSeries(LongSeries value)
	{
		longSeries = value;
	}

	public DoubleSeries drawFrame()
	{
		return doubleSeries;
	}

	public void setDoubleSeries(DoubleSeries value)
	{
		doubleSeries = value;
	}

	/**
	 * Default layout: the double series gets the bottom 20% of the height, starting at 25% of the
	 * width. The long series gets the top 80%, starting at 2%.
	 */
	@Override
	protected void prepare()
	{
		if (RectangleF.areEqual(drawFrame().getArea(), RectangleF.EMPTY))
		{
			drawFrame().setArea(new RectangleF(getBounds().getX() + 0.25f * getBounds().getWidth(), getBounds().getY() + 0.8f * getBounds().getHeight(), 0.6666667f * getBounds().getWidth(), 0.2f * getBounds().getHeight()));
		}

		if (RectangleF.areEqual(renderChildren().getArea(), RectangleF.EMPTY))
		{
			renderChildren().setArea(new RectangleF(getBounds().getX() + 0.02f * getBounds().getWidth(), getBounds().getY(), 0.33333334f * getBounds().getWidth(), 0.8f * getBounds().getHeight()));
		}

		if (RectangleF.areEqual(getMargin(), RectangleF.EMPTY))
		{
			mergeMargin(new RectangleF(drawFrame().getArea().getX(), renderChildren().getArea().getY(), drawFrame().getArea().getWidth(), drawFrame().getArea().getY() - renderChildren().getArea().getY()));
		}

		// A negative minimum means the value axis crosses zero, so the long series is shifted to
		// start at the computed step end.
		if (drawFrame().getRange().getMinimum() < 0)
		{
			float computedStart = computeStepEnd();
			renderChildren().setArea(new RectangleF(computedStart, renderChildren().getArea().getY(), renderChildren().getArea().getWidth(), renderChildren().getArea().getHeight()));
		}
	}

	private float computeStepEnd()
	{
		float start = getMargin().getX();
		if (drawFrame().getItems().size() == 0)
		{
			drawFrame().generateItems();
		}

		// There is one step per long-series item. An empty long series makes the divisor zero, and
		// the float result is infinite.
		float step = drawFrame().getArea().getWidth() / renderChildren().getItems().size();
		for (double d = drawFrame().getRange().getMinimum(); d <= drawFrame().getRange().getMaximum(); d += drawFrame().getStep())
		{
			start += step;
		}

		return start;
	}

	@Override
	public PointF measure(RowInfo rowInfo)
	{
		float columnWidth = longSeries.getItemSize();
		// capacity is the number of columns the items need. For example, 30 items in a 200-high
		// area with 20-high rows gives ceiling(30/10), which is 3.
		int capacity = (int)DurationMath.ceiling((double)longSeries.getItems().size() / (longSeries.getArea().getHeight() / columnWidth));
		float stepWidth = columnWidth * (capacity == 1 ? rowInfo.getIndex() : (float)DurationMath.floor(rowInfo.getIndex() / capacity) + 1);
		PointF actualSize = new PointF();
		actualSize.setY(margin.getY() + stepWidth);
		// X scales the value into steps, with each step a slot of margin width divided by (item
		// count + 1).
		actualSize.setX((float)(margin.getX() + rowInfo.getValue() / doubleSeries.getStep() * (margin.getWidth() / (doubleSeries.getItems().size() + 1))));
		return actualSize;
	}

	@Override
	protected void layoutHeader()
	{
		float step = doubleSeries.getItemSize();
		float stepWidth = longSeries.getItemSize();
		float top = stepWidth + margin.getY();
		float start = margin.getX();
		for (double d = doubleSeries.getRange().getMinimum(); d <= doubleSeries.getRange().getMaximum(); d += doubleSeries.getStep())
		{
			render(parent.createLine(new PointF(start, margin.getY() + margin.getHeight() - stepWidth / 2), new PointF(start, top), Brushes.getGridPen()));
			start += step;
		}
	}

	@Override
	protected void layoutBody()
	{
		doubleSeries.attachTo(this);
	}

	@Override
	Shape2 createLabel(PointF location, float stepWidth, String text)
	{
		SizeF size = new SizeF(stepWidth, 20);
		return Cast.as(parent.createText(location.copy(), size.copy(), text, Brushes.getLabelStyle(), 0), TextNode.class);
	}

	@Override
	protected void layoutFooter()
	{
		longSeries.attachTo(this);
	}

	@Override
	protected void layoutExtra()
	{
		layoutItems((ChartVisitor)doubleSeries);
	}
}
