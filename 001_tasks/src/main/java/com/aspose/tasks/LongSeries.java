package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.TextNode;

/** 
 <para>ChartVisitor implementation for rendering series of long values.</para>
*/
class LongSeries extends ChartVisitor
{
	private Range<Long> __range = new Range<Long>();
	/** 
	 <para>Creates new LongSeries instance.</para>
	 <para>@param area Area of the chart.</para>
	 <para>@param range Range of values to render.</para>
	 <para>@param size Orientation passed to the base visitor: 1 horizontal, 0 vertical.</para>
	*/
	public LongSeries(RectangleF area, Range<Long> range, int size)
	{
		// The base visitor gets a copy of the area, so later changes to the caller's rectangle do
		// not reach this series.
		super(area.copy(), size);
		range.copyTo(this.__range);
		setScale(1.0);
	}

	public LongSeries(Range<Long> range, int size)
	{
		this(RectangleF.EMPTY.copy(), range.duplicate(), size);
	}

	public Range<Long> getRange()
	{
		return __range;
	}
	public void setRange(Range<Long> value)
	{
		value.copyTo(this.__range);
	}

	/** 
	 <para>Renders the category labels under the plot, for a horizontal axis.</para>
	 <para>@param diagram Diagram instance for rendering.</para>
	*/
	@Override
	protected void drawHorizontalLabels(DiagramShape diagram)
	{
		if (getLabels().size() == 0)
			return;

		float step = getLabelSpacing();
		float left = diagram.getMargin().getX() + step;

		// Labels are thinned to fit the axis. Example: 50 items, axis width 200 and bar width 10
		// give 20 slots, so every ceil(50/20) = 3rd label is drawn.
		int x_step = (int)DurationMath.ceiling((double)getLabels().size() / (getArea().getWidth() / step));

		// The loop stops at the range maximum or at the end of the data, whichever comes first, so
		// get((int)x) stays inside the list.
		for (long x = (long)getRange().getMin(); x <= (long)getRange().getMax() && x < getLabels().size(); x += x_step)
		{
			String caption = getLabels().get((int)x);

			float font_size = getArea().getHeight();
			diagram.addChild(diagram.createLabel(new PointF(left, getArea().getY() + 10), font_size, caption));

			left += step;
			// Drawing stops once the next label would start past the right edge of the margin.
			if (left > diagram.getMargin().getX() + diagram.getMargin().getWidth())
				break;
		}
	}

	/** 
	 <para>Renders the category labels down the side of the plot, for a vertical axis.</para>
	 <para>@param diagram Diagram instance for rendering.</para>
	*/
	@Override
	protected void drawVerticalLabels(DiagramShape diagram)
	{
		if (getLabels().size() == 0)
			return;

		float step = getLabelSpacing();
		float top = diagram.getMargin().getY();

		int y_index = 0;
		// y follows the range, but captions are taken from index 0 onward through y_index,
		// whatever the range minimum is.
		for (double y = (double)(long)getRange().getMin(); y <= (long)getRange().getMax() && y_index < getLabels().size(); y += getStep())
		{
			// top is advanced before drawing, so the first bar sits one step below the margin.
			top += step;

			String caption = getLabels().get(y_index++);

			RectangleF bar_rect = new RectangleF(
				new PointF(getArea().getX(), top + step / 4f),
				new SizeF(getArea().getWidth(), step));

			TextNode text = Cast.as((diagram.getShapeFactory().createText(bar_rect.getLocation().copy(), bar_rect.getSize().copy(), caption,
				diagram.getRenderer().getTextStyle(), 0)), TextNode.class);

			// The clip starts one step above the bar, is twice its height and 10 units narrower.
			text.setClip(LineShape.createRectangle(new RectangleF(
				new PointF(bar_rect.getLocation().getX(), bar_rect.getLocation().getY() - step),
				new SizeF(bar_rect.getSize().getWidth() - 10, bar_rect.getSize().getHeight() * 2))));

			diagram.addChild(text);
			// The bar that crosses the bottom of the axis is still measured before the loop stops.
			if (top > getArea().getY() + getArea().getHeight())
				break;
		}
	}
}
