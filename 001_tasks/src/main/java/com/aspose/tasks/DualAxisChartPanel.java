package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;

/**
 * A time-scale chart with a second value axis on the right; the series marked for the secondary
 * axis are measured on it.
 */
class DualAxisChartPanel extends TimeScaleSeries
{
	private DoubleSeries secondaryValueAxis = new DoubleSeries(Range.<Double>ofDefault(Double.class).duplicate(), 0);

	public DualAxisChartPanel(ViewContext parent, RectangleF rect)
	{
		super(parent, rect);
	}

	public DoubleSeries getSecondaryValueAxis()
	{
		return secondaryValueAxis;
	}

	public void setSecondaryValueAxis(DoubleSeries value)
	{
		secondaryValueAxis = value;
	}

	/**
	 * The secondary axis takes the same height as the primary one, at the right edge.
	 */
	@Override
	protected void prepare()
	{
		super.prepare();
		// Only an area still empty is laid out here, so an area set by the caller is kept.
		if (RectangleF.isEqual(secondaryValueAxis.getArea(), RectangleF.EMPTY))
		{
			RectangleF primary = getDoubleSeries().getArea();
			// For example, bounds at x 0 with width 800 and a primary axis 50 wide put this axis
			// at x 750.
			secondaryValueAxis.setArea(new RectangleF(getBounds().getX() + getBounds().getWidth() - primary.getWidth(),
					primary.getY(), primary.getWidth(), primary.getHeight()));
		}
	}

	@Override
	protected void layoutFooter()
	{
		super.layoutFooter();
		// Drawn after the base class has laid out its footer.
		secondaryValueAxis.drawSeries(this);
	}

	@Override
	public PointF measure(RowInfo period, DiagramElement series)
	{
		// A null series, or one not marked secondary, uses the primary measure.
		return series != null && series.isSecondaryAxis() ? computePosition(period, secondaryValueAxis) : measure(period);
	}
}
