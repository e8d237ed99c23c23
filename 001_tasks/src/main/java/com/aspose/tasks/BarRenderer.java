/*
 * Draws horizontal bars into a bar chart and a sample bar for its legend. draw works only on a
 * BarChart, ignoring any other shape, and hands each RowInfo among the points to drawTaskBar.
 * drawTaskBar places one bar from the chart's series and the row's measured text position. arrange
 * draws the legend entry with the element's name. Both paths end in drawBarShape, which takes a
 * style and is given barStyle unless a caller passes another.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.rendering.LineShape;

class BarRenderer extends DiagramElement {
	protected BarStyle barStyle = new BarStyle();

	public BarRenderer() {

		barStyle.setBarColor(Color2.darkOrange().copy());
	}

	public BarStyle getBarStyle() {
		return barStyle;
	}

	@Override
	public void draw(DiagramShape diagramShape) {
		BarChart diagramBar = Cast.<BarChart>tryCast(diagramShape, BarChart.class);
		if (diagramBar == null) {
			return;
		}

		for (Object child : getPoints()) {
			drawItem(diagramBar, child);
		}
	}

	@Override
	public float arrange(DiagramShape legend, RectangleF rect) {
		return drawLabeledBar(legend, rect, getName(), barStyle);
	}

	/**
	 * Draws a 20-wide swatch spanning y - 2.5 to y, then the label 2 units past it and three
	 * quarters of rect's width wide, unless the label is empty; returns rect's right edge, e.g. x
	 * 10 and width 100 give label x 32, label width 75 and a result of 110.
	 */
	protected float drawLabeledBar(DiagramShape diagramShape, RectangleF rect, String label, BarStyle style) {
		float barHeight = 2.5f;
		float spacing = 2;
		float barWidth = 20;
		float labelWidth = rect.getWidth() * 3 / 4;

		drawBarShape(diagramShape, new RectangleF(rect.getX(), rect.getY() - barHeight, barWidth, barHeight), style);

		if (!StringConcat.isEmpty(label)) {
			diagramShape.addChild(diagramShape.getShapeFactory().createText(new PointF(rect.getX() + barWidth + spacing, rect.getY()), new SizeF(labelWidth, rect.getHeight()), label, diagramShape.getRenderer().getTextStyle(), 0));
		}

		return rect.getX() + rect.getWidth();
	}

	private void drawItem(BarChart diagramShape, Object item) {
		RowInfo taskLayout = Cast.<RowInfo>tryCast(item, RowInfo.class);
		if (taskLayout != null) {
			drawTaskBar(diagramShape, (taskLayout));
		}
	}

	private void drawTaskBar(BarChart diagramShape, RowInfo row) {

		double threshold = diagramShape.getDoubleSeries().getRange().getMin();

		// Rows whose weight is below the minimum of the value axis get no bar.
		if (row.getWeight() < threshold) {
			return;
		}

		float itemHeight = diagramShape.getLongSeries().getLabelSpacing();
		// A quarter of the row pitch, e.g. a label spacing of 20 gives a bar 5 high.
		float barHeight = itemHeight / 4;

		PointF textPos = diagramShape.measure(row, this);
		// The measured position is kept on the row.
		row.setLocation(textPos);

		float high = textPos.getY();

		RectangleF chartRect = diagramShape.getDoubleSeries().getArea();
		float low = chartRect.getX();
		float right = textPos.getX() - diagramShape.getMargin().getX();

		drawBarShape(diagramShape, new RectangleF(low, high, right, barHeight), barStyle);
	}

	protected void drawBarShape(DiagramShape diagramShape, RectangleF rect, BarStyle style) {

		LineShape barElement = LineShape.fromRectangle(rect);
		// The pen is as wide as the rectangle is tall, and the style colour is carried as an ARGB
		// int into the graphics Color2 type.
		barElement.setPen(new Pen(com.aspose.tasks.private_.graphics.Color2.fromArgb(style.getBarColor().toInt()), rect.getHeight()));

		diagramShape.addChild(barElement);
	}
}
