/*
 * Lays out a bar chart inside its bounds, with the long series on the left and the double series
 * along the bottom. prepare fills in any empty series area and the plot margin from fixed
 * fractions of the bounds. measureStyled then maps a row to a point inside that margin: it steps
 * down by the long series' label spacing and across by the row's weight over the double series'
 * step. The layout hooks draw one vertical line per double-range value, then each series, then the
 * items through the double series.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.rendering.Shape2;
import com.aspose.tasks.private_.rendering.TextNode;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.System.DurationMath;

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

	public LongSeries getLongSeries()
	{
		return longSeries;
	}

	public void setLongSeries(LongSeries value)
	{
		longSeries = value;
	}

	public DoubleSeries getDoubleSeries()
	{
		return doubleSeries;
	}

	public void setDoubleSeries(DoubleSeries value)
	{
		doubleSeries = value;
	}

	@Override
	protected void prepare()
	{
		// Only empty areas are filled, so areas set beforehand survive. With bounds (0,0,300,100)
		// the double area becomes (75,80,200,20) and the long area becomes (6,0,100,80).
		if (RectangleF.areEqual(getDoubleSeries().getArea(), RectangleF.EMPTY))
		{
			getDoubleSeries().setArea(new RectangleF(getBounds().getX() + 0.25f * getBounds().getWidth(), getBounds().getY() + 0.8f * getBounds().getHeight(), 0.6666667f * getBounds().getWidth(), 0.2f * getBounds().getHeight()));
		}

		if (RectangleF.areEqual(getLongSeries().getArea(), RectangleF.EMPTY))
		{
			getLongSeries().setArea(new RectangleF(getBounds().getX() + 0.02f * getBounds().getWidth(), getBounds().getY(), 0.33333334f * getBounds().getWidth(), 0.8f * getBounds().getHeight()));
		}

		if (RectangleF.areEqual(getMargin(), RectangleF.EMPTY))
		{
			// This must run after both areas exist because it reads them. Left edge and width come
			// from the double area, the top from the long area, and the height reaches down to the
			// double area's top, giving (75,0,200,80) in the example above.
			mergeMargin(new RectangleF(getDoubleSeries().getArea().getX(), getLongSeries().getArea().getY(), getDoubleSeries().getArea().getWidth(), getDoubleSeries().getArea().getY() - getLongSeries().getArea().getY()));
		}

		if (getDoubleSeries().getRange().getMin() < 0)
		{
			float computedStart = computeStepEnd();
			getLongSeries().setArea(new RectangleF(computedStart, getLongSeries().getArea().getY(), getLongSeries().getArea().getWidth(), getLongSeries().getArea().getHeight()));
		}
	}

	/**
	 * Returns the margin's left x plus one step for each value from the double range's minimum to
	 * its maximum, where a step is the double area's width over the long series' label count.
	 * Example: range -2..2 by 1 is five values, and width 200 over 4 labels gives marginX + 250.
	 */
	private float computeStepEnd()
	{
		float start = getMargin().getX();
		if (getDoubleSeries().getLabels().size() == 0)
		{
			getDoubleSeries().buildLabels();
		}

		float step = getDoubleSeries().getArea().getWidth() / getLongSeries().getLabels().size();
		for (double d = getDoubleSeries().getRange().getMin(); d <= getDoubleSeries().getRange().getMax(); d += getDoubleSeries().getStep())
		{
			start += step;
		}

		return start;
	}

	@Override
	public PointF measure(RowInfo rowInfo)
	{
		return measureStyled(rowInfo, doubleSeries);
	}

	/**
	 * The position of a row with its value measured on the given value axis.
	 */
	protected PointF measureStyled(RowInfo rowInfo, DoubleSeries valueAxis)
	{
		float columnWidth = longSeries.getLabelSpacing();
		// capacity is the number of labels per slot. For example, 10 labels with height 100 and
		// spacing 20 give 5 slots and capacity 2, so index 5 sits floor(5/2)+1 = 3 slots, or 60,
		// below the margin top; with capacity 1 the index itself counts the slots.
		int capacity = (int)DurationMath.ceiling((double)longSeries.getLabels().size() / (longSeries.getArea().getHeight() / columnWidth));
		float stepWidth = columnWidth * (capacity == 1 ? rowInfo.getIndex() : (float)DurationMath.floor(rowInfo.getIndex() / capacity) + 1);
		PointF actualSize = new PointF();
		actualSize.setY(margin.getY() + stepWidth);
		// Example: weight 30, step 10, margin width 200 and 4 labels give 30/10 * 200/5 = 120 to
		// the right of the margin.
		actualSize.setX((float)(margin.getX() + rowInfo.getWeight() / valueAxis.getStep() * (margin.getWidth() / (valueAxis.getLabels().size() + 1))));
		return actualSize;
	}

	@Override
	protected void layoutHeader()
	{
		float step = doubleSeries.getLabelSpacing();
		float stepWidth = longSeries.getLabelSpacing();
		float top = stepWidth + margin.getY();
		float start = margin.getX();
		for (double d = doubleSeries.getRange().getMin(); d <= doubleSeries.getRange().getMax(); d += doubleSeries.getStep())
		{
			addChild(parent.createLine(new PointF(start, margin.getY() + margin.getHeight() - stepWidth / 2), new PointF(start, top), renderer.getBorderStyle()));
			start += step;
		}
	}

	@Override
	protected void layoutBody()
	{
		doubleSeries.drawSeries(this);
	}

	@Override
	Shape2 createLabel(PointF location, float stepWidth, String text)
	{
		SizeF size = new SizeF(stepWidth, 20);
		return Cast.as(parent.createText(location.copy(), size.copy(), text, renderer.getTextStyle(), 0), TextNode.class);
	}

	@Override
	protected void layoutFooter()
	{
		longSeries.drawSeries(this);
	}

	@Override
	protected void layoutExtra()
	{
		layoutItems((ChartVisitor)doubleSeries);
	}
}
