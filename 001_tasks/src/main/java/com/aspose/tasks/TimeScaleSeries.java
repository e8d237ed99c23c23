/*
 * Lays out a chart shape with a long-valued series in a bottom band and a double-valued value
 * series in a narrow left strip. prepare fills unset areas and the margin from fixed fractions of
 * the bounds and, for negative values, moves the long series band to the zero level. The layout
 * hooks then draw the zero line and grid lines, the two series and the items, and measure maps a
 * row to a point from its index and weight. Labels are text shapes turned by the depth angle.
 */
package com.aspose.tasks;

class TimeScaleSeries extends DiagramShape
{
	private LongSeries longSeries = new LongSeries(Range.<Long> ofDefault(Long.class)
			.duplicate(), 1);

	private DoubleSeries doubleSeries = new DoubleSeries(Range
			.<Double> ofDefault(Double.class).duplicate(), 0);

	public TimeScaleSeries(ViewContext parent,
			com.aspose.tasks.private_.drawing.PointF location, com.aspose.tasks.private_.drawing.SizeF size)
	{
		super(parent, location.copy(), size.copy());
		// depth is the angle createLabel turns every label by.
		depth = 45;
	}

	public TimeScaleSeries(ViewContext parent, com.aspose.tasks.private_.drawing.RectangleF rect)
	{
		this(parent, rect.getLocation().copy(), rect.getSize().copy());
	}

	public LongSeries getLongSeries()
	{
		return longSeries;
	}

	/**
	 * The same as getLongSeries; the name the report views use.
	 */
	public LongSeries renderChildren()
	{
		return longSeries;
	}

	public void setLongSeries(LongSeries series)
	{
		this.longSeries = series;
	}

	public DoubleSeries getDoubleSeries()
	{
		return doubleSeries;
	}

	/**
	 * The same as getDoubleSeries; the name the report views use.
	 */
	public DoubleSeries drawFrame()
	{
		return doubleSeries;
	}

	public void setDoubleSeries(DoubleSeries drawFrame)
	{
		this.doubleSeries= drawFrame;
	}

	@Override
	protected void layoutHeader()
	{
		// The zero line marks the value 0 across the plot when the range goes below it.
		if (doubleSeries.hasZeroLine() && doubleSeries.getRange().getMin() < 0)
		{
			// Row index 0 and weight 0 map to the long series area's top y, which prepare moves to
			// the zero level when the range goes below 0.
			float zeroY = measure(new RowInfo(0, 0.0)).getY();
			this.addChild(parent.createLine(new com.aspose.tasks.private_.drawing.PointF(margin.getX(), zeroY),
					new com.aspose.tasks.private_.drawing.PointF(margin.getX() + margin.getWidth(), zeroY),
					renderer.getBorderStyle()));
		}
		// Grid lines are drawn only when the value axis asks for them. With no values, no grid
		// lines are drawn, and the division below by the value count is avoided.
		if (!doubleSeries.hasGridlines() || doubleSeries.getLabels().size() == 0)
			return;
		// The value area's height is split evenly among labels, e.g. height 300 with 6 labels
		// gives 50 per line.
		float space = doubleSeries.getArea().getHeight() / doubleSeries.getLabels().size();
		float offset = margin.getY();

		// One horizontal grid line per step of the value range
		for (double y = doubleSeries.getRange().getMin(); y <= doubleSeries.getRange().getMax(); y += doubleSeries
				.getStep())
		{
			// offset grows before each line, so the first line is one spacing below the margin
			// top; range 0 to 100 with step 20 and space 50 draws six lines at top + 50 through
			// top + 300.
			offset += space;
			this.addChild(parent.createLine(new com.aspose.tasks.private_.drawing.PointF(margin
					.getX(), offset), new com.aspose.tasks.private_.drawing.PointF(margin.getX()
					+ margin.getWidth(), offset), renderer.getBorderStyle()));
		}
	}

	@Override
	protected void layoutBody()
	{
		longSeries.drawSeries(this);
	}

	@Override
	protected void layoutFooter()
	{
		doubleSeries.drawSeries(this);
	}

	@Override
	protected void layoutExtra()
	{
		layoutItems(longSeries);
	}

	@Override
	com.aspose.tasks.private_.rendering.Shape2 createLabel(com.aspose.tasks.private_.drawing.PointF location, float maxX,
			String label)
	{
		// Each label gets a fixed height of 20 and maxX as its width.
		com.aspose.tasks.private_.drawing.SizeF size = new com.aspose.tasks.private_.drawing.SizeF(maxX,
				20);
		com.aspose.tasks.private_.rendering.Shape2 txt = this.parent.createText(location.copy(),
						size.copy(), label, renderer.getTextStyle(), 0);
		// The label starts from the identity transform and is turned by the depth angle around
		// its location.
		if (txt instanceof com.aspose.tasks.private_.nodes.VisualNode)
		{
			com.aspose.tasks.private_.graphics.Matrix turn = new com.aspose.tasks.private_.graphics.Matrix(1, 0, 0, 1, 0, 0);
			turn.rotateAt(depth, location.copy());
			((com.aspose.tasks.private_.nodes.VisualNode) txt).setTransform(turn);
		}
		return txt;
	}

	@Override
	public com.aspose.tasks.private_.drawing.PointF measure(RowInfo row)
	{
		return computePosition(row, doubleSeries);
	}

	protected com.aspose.tasks.private_.drawing.PointF computePosition(
			RowInfo row, DoubleSeries series)
	{
		// x counts label slots; when labels outnumber the slots that fit, several indexes share
		// one: 10 labels, width 200, spacing 40 fit 5 slots, so columns is 2 and index 5 gives x0
		// = 40 * (ceil(5 / 2) + 1) = 160, while with columns 1 index 3 gives 120.
		float xspace = longSeries.getLabelSpacing();
		int columns = Double.valueOf(
				com.aspose.tasks.private_.ms.System.DurationMath.ceiling((double) longSeries.getLabels().size()
						/ (longSeries.getArea().getWidth() / xspace))).intValue();
		float x0 = xspace
				* (columns <= 1 ? row.getIndex() : (float) com.aspose.tasks.private_.ms.System.DurationMath
						.ceiling((double) row.getIndex() / columns) + 1);
		double range = series.getRange().getMax() - series.getRange().getMin();
		com.aspose.tasks.private_.drawing.PointF p0 = new com.aspose.tasks.private_.drawing.PointF();
		// A range narrower than 1e-7 returns a fresh PointF with no coordinates set.
		if (range < 1e-7)
			return p0;
		p0.setX(getMargin().getX() + x0);
		// With a non-negative minimum, one step's share of the margin height is held back: height
		// 300, range 0 to 100, step 20 gives dcount 50, so weight 40 lands at the long series top
		// minus 0.4 * 250 = 100.
		double dcount = series.getRange().getMin() >= 0 ? getMargin().getHeight()
				/ (range / series.getStep() + 1) : 0;
		p0.setY((float) (getLongSeries().getArea().getY() - row.getWeight()
				/ range * (getMargin().getHeight() - dcount)));
		return p0;
	}

	@Override
	protected void prepare()
	{
		// Unset frames default to fixed fractions of the bounds
		if (com.aspose.tasks.private_.drawing.RectangleF.isEqual(getLongSeries().getArea(),
				com.aspose.tasks.private_.drawing.RectangleF.EMPTY))
			renderChildren()
					.setArea(
							new com.aspose.tasks.private_.drawing.RectangleF(getBounds().getX() + 0.1f
									* getBounds().getWidth(), getBounds().getY() + 0.75f
									* getBounds().getHeight(),
									0.8f * getBounds().getWidth(), 0.25f * getBounds()
											.getHeight()));
		// The value strip starts at 2% of the width, is about a fifteenth of the width wide and
		// covers the top three quarters.
		if (com.aspose.tasks.private_.drawing.RectangleF.isEqual(getDoubleSeries().getArea(),
				com.aspose.tasks.private_.drawing.RectangleF.EMPTY))
			getDoubleSeries().setArea(
					new com.aspose.tasks.private_.drawing.RectangleF(getBounds().getX() + 0.02f
							* getBounds().getWidth(), getBounds().getY(),
							0.06666667f * getBounds().getWidth(), 0.75f
									* getBounds().getHeight()));
		// An unset margin spans from the band's left edge and width, and from the value strip's
		// top down to the band's top.
		if (com.aspose.tasks.private_.drawing.RectangleF.isEqual(getMargin(),
				com.aspose.tasks.private_.drawing.RectangleF.EMPTY))
			mergeMargin(new com.aspose.tasks.private_.drawing.RectangleF(renderChildren()
					.getArea().getX(), getDoubleSeries().getArea().getY(),
					getLongSeries().getArea().getWidth(), getLongSeries().getArea().getY()
							- getDoubleSeries().getArea().getY()));
		// This step must follow the margin step, because computeStartY starts from the margin top;
		// the band keeps its x, width and height.
		if (drawFrame().getRange().getMin() < 0)
		{
			float y0 = computeStartY();
			getLongSeries().setArea(
					new com.aspose.tasks.private_.drawing.RectangleF(getLongSeries().getArea()
							.getX(), y0, getLongSeries().getArea().getWidth(),
							getLongSeries().getArea().getHeight()));
		}
	}

	/**
	 * Finds the y of value 0 by stepping from the margin top, e.g. max 50, step 25, 4 labels over
	 * height 200 give space 50 and steps at 50, 25 and 0, so top + 150.
	 */
	private float computeStartY()
	{
		float offset = getMargin().getY();
		// Labels are built on demand; if there are still none, the margin top is returned and the
		// division below is never reached.
		if (getDoubleSeries().getLabels().size() == 0)
			drawFrame().buildLabels();
		if (getDoubleSeries().getLabels().size() == 0)
			return offset;
		float space = getDoubleSeries().getArea().getHeight()
				/ getDoubleSeries().getLabels().size();
		// Advance one label spacing per step from the maximum down to zero
		for (double y = drawFrame().getRange().getMax(); y >= 0; y -= drawFrame()
				.getStep())
			offset += space;
		return offset;
	}
}
