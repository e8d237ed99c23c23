package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.fonts.FontProvider;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.FontMetrics2;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.rendering.ClipNode;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.TextNode;

/**
 * A rendered page that clips its content to width by height. On construction it draws a filled
 * background, then adds a PageBorder layer on top of it.
 */
abstract class EvaluationPage extends ClipNode
{
	protected EvaluationPage(ViewContext container, float width, float height)
	{
		super(width, height);

		this.container = container;
		// The background has to be added before the border layer so that it is drawn underneath.
		addBackground();
		this.layer = new PageBorder(this);

		addChild(this.layer);
	}

	public PageBorder getLayer()
	{
		return this.layer;
	}

	/**
	 * Adds two centred text lines about 80 units apart vertically around the page middle, for
	 * example on a 600-high page at y = 260 and y = 340. Each line is measured on its own so that
	 * it is centred on its own width.
	 */
	public void addEvaluationWatermark()
	{
		String text1 = "Created with Evaluation version of";
		String text2 = "Aspose.Tasks (c) 2013";

		FontMetrics2 font = FontProvider.getInstance().createFont("Arial", 40f, 1);

		// Text boxes are as wide as the page less both horizontal margins of the layer.
		SizeF size = new SizeF(getWidth() - this.layer.getHorizontalMargin() * 2, 80);

		PointF pos = new PointF((getWidth() - font.measureString(text1)) / 2, (getHeight() / 2) - 40f);

		TextNode txt = new TextNode(font, Color2.WATERMARK_TEXT, Color2.WATERMARK_BACK, pos.toPoint(), text1, size.toSize(), 0.0f);

		SizeF size2 = new SizeF(getWidth() - this.layer.getHorizontalMargin() * 2, 80);

		PointF pos2 = new PointF((getWidth() - font.measureString(text2)) / 2, (getHeight() / 2) + 40f);

		TextNode txt2 = new TextNode(font, Color2.WATERMARK_TEXT, Color2.WATERMARK_BACK, pos2.toPoint(), text2, size2.toSize(), 0.0f);

		GroupNode shape = new GroupNode();
		shape.addChild(txt);
		GroupNode shape2 = new GroupNode();
		shape2.addChild(txt2);

		addChild(shape);
		addChild(shape2);
	}

	private void addBackground()
	{
		// Fills the page by stroking a page-sized rectangle with a pen as wide as the page, not by
		// filling a shape.
		LineShape line = new LineShape(new Pen(Color2.PAGE_BACKGROUND));

		line.getPen().setWidth(getWidth());

		PolyLine poly = new PolyLine();
		poly.addRectangle(new RectangleF(0.0f, 0.0f, getWidth(), getHeight()));

		line.setGeometry(poly);
		addChild(line);
	}

	protected ViewContext container;

	protected PageBorder layer;
}
