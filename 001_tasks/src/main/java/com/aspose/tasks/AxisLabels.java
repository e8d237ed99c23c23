/*
 * Draws date labels along the horizontal axis of a chart, stepping through a range of durations
 * whole days at a time. Labels are placed left to right at a fixed minimum spacing until the
 * labels, the range or the margin run out. The base series is built with a default long range, and
 * the duration range is kept separately in items.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.Duration;

class AxisLabels extends LongSeries
{
	/**
	 * Holds its own copy of the range; the constructor copies the caller's range into it.
	 */
	private Range<Duration> items = new Range<Duration>();

	public Range<Duration> getItems()
	{
		return items;
	}

	public AxisLabels(RectangleF rect, Range<Duration> range, int divisions)
	{
		super(rect.copy(), Range.<Long>ofDefault(Long.class).duplicate(), divisions);
		range.copyTo(this.items);
		setScale(1.0);
	}

	public AxisLabels(Range<Duration> range, int divisions)
	{
		this(RectangleF.EMPTY.copy(), range.duplicate(), divisions);
	}

	@Override
	protected void drawHorizontalLabels(DiagramShape shape)
	{
		if (getLabels().size() == 0)
			return;
		float step = getLabelSpacing();
		// Spacing below 14 is raised to 14, which also keeps the divisor in the indStep formula
		// small enough.
		if (step < 14.0f)
			step = 14.0f;
		float x = shape.getMargin().getX() + step;
		// Number of labels to advance per drawn label so they fit the area width. For example, 30
		// labels, a width of 140 and a step of 14 give 140/14 = 10 slots and ceil(30/10) = 3, so
		// every third label is drawn and the date advances 3 days.
		int indStep = (int) (Math.ceil((double) (getLabels().size()) / (getArea().getWidth() / step)));
		int n = 0;
		Duration pt = getItems().getMin().copy();
		while (Duration.lessOrEqual(pt, getItems().getMax()) && n < getLabels().size())
		{
			String label = getLabels().get(n);
			float width = getArea().getHeight();
			shape.addChild(shape.createLabel(new PointF(x, getArea().getY() + 5), width, label));
			x += step;
			// Drawing stops once x passes the right edge of the margin, even if labels and days
			// remain.
			if (x > shape.getMargin().getX() + shape.getMargin().getWidth())
				break;
			n += indStep;
			pt.addDays((double) indStep).copyTo(pt);
		}
	}

	@Override
	protected void drawVerticalLabels(DiagramShape shape)
	{
		// Dates are laid out along the horizontal axis only.
	}

}
