package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.RectangleF;

/**
 * An axis of a chart: the area its labels take, the labels, the value step between two labels
 * and the label format. Orientation 1 lays the labels out horizontally (under the plot), 0
 * vertically (beside it); drawSeries draws them into a diagram accordingly.
 */
abstract class ChartVisitor
{
	/**
	 * The field is final; setArea writes the new values into this rectangle rather than replacing
	 * it.
	 */
	private final RectangleF area = new RectangleF();

	private ObjectList<String> labels = new ObjectList<String>();

	private double step;

	private float scale = 1f;

	private String format;

	private final int orientation;

	private boolean gridlines;

	private boolean zeroLine;

	protected ChartVisitor(RectangleF area, int orientation)
	{
		area.copyTo(this.area);
		this.orientation = orientation;
	}

	public RectangleF getArea()
	{
		return area;
	}

	public void setArea(RectangleF value)
	{
		value.copyTo(area);
	}

	public ObjectList<String> getLabels()
	{
		return labels;
	}

	public void setLabels(ObjectList<String> value)
	{
		labels = value;
	}

	public double getStep()
	{
		return step;
	}

	public void setStep(double value)
	{
		step = value;
	}

	public float getScale()
	{
		return scale;
	}

	public void setScale(double value)
	{
		// The double is narrowed to float.
		scale = (float) value;
	}

	/**
	 * Composite format of the labels, "{0}" by default, for example "{0} hrs".
	 */
	public String getFormat()
	{
		return format;
	}

	public void setFormat(String value)
	{
		format = value;
	}

	public boolean isHorizontal()
	{
		// Any orientation other than 1 counts as vertical.
		return orientation == 1;
	}

	/**
	 * The room of one label along the axis: the area's length divided by the label count, times
	 * the scale.
	 */
	public float getLabelSpacing()
	{
		float length = isHorizontal() ? area.getWidth() : area.getHeight();
		// Math.max keeps an empty label list from dividing by zero. For example, width 300 with 4
		// labels and scale 1 gives 75.
		return length / Math.max(1, labels.size()) * scale;
	}

	/**
	 * Makes the diagram draw a grid line at every label of this axis.
	 */
	public void showGridlines()
	{
		gridlines = true;
	}

	public boolean hasGridlines()
	{
		return gridlines;
	}

	/**
	 * Makes the diagram draw a line at the value zero, for ranges that go below it.
	 */
	public void showZeroLine()
	{
		zeroLine = true;
	}

	public boolean hasZeroLine()
	{
		return zeroLine;
	}

	public void drawSeries(DiagramShape shape)
	{
		if (isHorizontal())
		{
			drawHorizontalLabels(shape);
		}
		else
		{
			drawVerticalLabels(shape);
		}
	}

	protected abstract void drawHorizontalLabels(DiagramShape shape);

	protected abstract void drawVerticalLabels(DiagramShape shape);
}
