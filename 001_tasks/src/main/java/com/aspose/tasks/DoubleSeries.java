/*
 * Numeric chart axis built on ChartVisitor: it keeps a min–max range and a step, turns the range
 * into formatted tick labels and places them along a horizontal or vertical axis. The constructors
 * derive a first step from the maximum. normalizeRange can replace both range and step with
 * rounded values unless lockRange was called. The draw methods build labels lazily on first use,
 * so range and step must be settled before drawing.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.StringExtensions;
import com.aspose.tasks.private_.collections.ObjectList;

class DoubleSeries extends ChartVisitor
{
	private Range<Double> values = new Range<Double>();

	private boolean locked;


	public DoubleSeries(Range<Double> values, int labelsCount)
	{
		this(RectangleF.EMPTY.copy(), values.duplicate(), labelsCount);
	}

	public DoubleSeries(RectangleF bounds, Range<Double> values, int labelsCount)
	{
		// The step starts at a tenth of the maximum, so a maximum of 250 gives 25. A maximum of
		// zero or below gives a step under the threshold, so the step falls back to 10.
		super(bounds.copy(), labelsCount);

		values.copyTo(this.values);
		setStep(values.getMax() / 10.0);

		if (getStep() < 0.0000001)
		{
			setStep(10.0);
		}
	}

	public void buildLabels()
	{
		if (getRange().isDefault())
		{
			return;
		}

		setLabels(new ObjectList<String>());

		if (getFormat() == null)
		{
			setFormat("{0}");
		}

		double point = getRange().getMax();
		// Labels run from max down to min: min 0, max 50 and step 10 give 50, 40, 30, 20, 10, 0.
		while (point >= getRange().getMin())
		{
			getLabels().addItem(StringExtensions.format(getFormat(), new Object[] { point }));
			point -= getStep();
		}
	}

	/**
	 * Keeps the range and step as they are; normalizeRange leaves a locked axis alone.
	 */
	public void lockRange()
	{
		locked = true;
	}

	/**
	 * Rounds the maximum up to half a power of ten above it and makes the step that half, unless
	 * the axis is locked.
	 */
	public void normalizeRange()
	{
		if (locked)
		{
			return;
		}
		double value = values.getMax();
		int degree = 0;
		// degree counts the decimal digits of the maximum's integer part. For 300 it is 3, so step
		// is 100, max becomes floor(300/50)*50+50 = 350 and the step becomes 50. A value already
		// on a half step still moves up by one.
		while (value > 0.0)
		{
			value = DurationMath.floor(value / 10.0);
			degree++;
		}

		double step = DurationMath.pow(10.0, degree - 1);
		double max = DurationMath.floor(values.getMax() / (step / 2.0)) * (step / 2.0) + step / 2.0;
		values = new Range<Double>(values.getMin(), max);
		setStep(step / 2.0);
	}

	public Range<Double> getRange()
	{
		return values;
	}

	public void setRange(Range<Double> value)
	{
		value.copyTo(values);
	}

	@Override
	protected void drawHorizontalLabels(DiagramShape shape)
	{
		if (getLabels().size() == 0)
		{
			buildLabels();
			// Built labels run from max down, so reversing puts the minimum at the left edge.
			getLabels().reverse();
		}

		if (getLabels().size() == 0)
		{
			return;
		}

		float step = getLabelSpacing();
		float left = shape.getBounds().getX();
		int index = 0;
		for (double point = getRange().getMin(); point <= getRange().getMax() && index < getLabels().size(); point += getStep())
		{
			String label = getLabels().getItem(index++);
			float labelSize = getArea().getHeight();

			PointF p = new PointF(left, getArea().getY() + 5.0F);
			shape.addChild(shape.createLabel(p, labelSize, label));
			left += step;
		}
	}

	@Override
	protected void drawVerticalLabels(DiagramShape shape)
	{
		if (getLabels().size() == 0)
		{
			buildLabels();
		}

		if (getLabels().size() == 0)
		{
			return;
		}

		// Rows split the area height evenly and top advances before each label. With height 100
		// and five labels they sit 20, 40, … 100 below the shape top, max first.
		float step = getArea().getHeight() / getLabels().size();
		float top = shape.getBounds().getY();
		int index = 0;
		for (double point = getRange().getMin(); point <= getRange().getMax() && index < getLabels().size(); point += getStep())
		{
			top += step;
			String label = getLabels().getItem(index++);
			shape.addChild(shape.getShapeFactory().createText(new PointF(getArea().getX(), top + 2.0F), new SizeF(getArea().getWidth(), 5.0F), label, shape.getRenderer().getTextStyle(), 0));
		}
	}
}
