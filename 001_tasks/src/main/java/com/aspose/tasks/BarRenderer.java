package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.rendering.LineShape;

/**
 * Draws bars for a bar chart: one per row child, plus a small legend sample drawn next to a label.
 */
class BarRenderer extends DiagramElement {
	protected BarStyle barStyle = new BarStyle();

	public BarRenderer() {

		barStyle.setBarColor(Color2.knownColor57().copy());
	}

	public BarStyle getBarStyle() {
		return barStyle;
	}

	@Override
	public void drawBars(DiagramShape diagramShape) {
		// Any shape that is not a BarChart is ignored, so nothing is drawn for it.
		BarChart diagramBar = Cast.<BarChart>tryCast(diagramShape, BarChart.class);
		if (diagramBar == null) {
			return;
		}

		for (Object child : getChildren()) {
			drawItem(diagramBar, child);
		}
	}

	@Override
	public float drawBar(DiagramShape legend, RectangleF rect) {
		return drawLabeledBar(legend, rect.toRectangle(), getLabel(), barStyle);
	}

	/**
	 * Draws a fixed 20-wide, 2.5-high bar whose bottom edge sits on the top of rect (y minus bar
	 * height). The label starts 2 units past the bar and is three quarters of rect's width.
	 * Returns rect's right edge: for x=10 and width=40, the label starts at x=32, is 30 wide, and
	 * 50 is returned.
	 */
	protected float drawLabeledBar(DiagramShape diagramShape, RectangleF rect, String label, BarStyle style) {
		float barHeight = 2.5f;
		float spacing = 2;
		float barWidth = 20;
		float labelWidth = rect.getWidth() * 3 / 4;

		drawBarShape(Cast.<BarChart>tryCast(diagramShape, BarChart.class), new RectangleF(rect.getX(), rect.getY() - barHeight, barWidth, barHeight), style);

		if (!StringConcat.isEmpty(label)) {
			diagramShape.render(diagramShape.getParent().createLabel(new PointF(rect.getX() + barWidth + spacing, rect.getY()), new SizeF(labelWidth, rect.getHeight()), label, diagramShape.getRenderer().getTextStyle(), 0));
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

		double threshold = (Double)diagramShape.drawFrame().getSeries().getValue();

		// Rows whose weight is below the series value get no bar. The series value must be a
		// Double, or the cast above throws.
		if (row.getWeight() < threshold) {
			return;
		}

		float itemHeight = diagramShape.renderChildren().getHeight();
		float barHeight = itemHeight / 4;

		PointF textPos = diagramShape.measure(row).getLocation();
		// The row's own location overwrites the measured position.
		row.copyLocationTo(textPos);

		float high = textPos.getY();

		RectangleF chartRect = diagramShape.drawFrame().getBounds();
		float low = chartRect.getX();
		float right = textPos.getX() - diagramShape.getMargin().getX();

		drawBarShape(diagramShape, new RectangleF(low, high, right, barHeight), barStyle);
	}

	protected void drawBarShape(BarChart diagramShape, RectangleF rect, BarStyle style) {

		// The line runs along the vertical middle of rect, and the pen is as wide as rect is high,
		// so the stroke fills rect. For y=10 and height=4, the line is at y=12 and covers 10 to
		// 14.
		ProjectDocumentWriter barElement = Cast.<ProjectDocumentWriter>tryCast(diagramShape.getFactory().createLabel(new PointF(rect.getLocation().getX(), rect.getLocation().getY() + rect.getHeight() / 2), rect.getSize().getHeight(), null), ProjectDocumentWriter.class);

		barElement.setSource(new Pen(style.getColor(), rect.getHeight()));
		barElement.setShape(LineShape.fromRectangle((rect.toRectangle())));

		diagramShape.addElement(barElement);
	}
}
