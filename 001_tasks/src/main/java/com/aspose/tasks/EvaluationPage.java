/*
 * Builds the node tree for one page of a fixed size. It starts with a rectangle in the page
 * background color, then a PageBorder child that holds the margins, then any painters and the
 * two-line watermark that callers add later. getLayer and getBounds both return the same border
 * object, and the watermark reads its horizontal margin, so the constructor must create that
 * border before either is used.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.fonts.FontInfo;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.rendering.ClipNode;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.TextNode;
import com.aspose.tasks.private_.paint.SolidFill;

abstract class EvaluationPage extends ClipNode
{
	/**
	 * The background goes in before the border, so it is the first child and the border the
	 * second.
	 */
	protected EvaluationPage(ViewContext container, float width, float height)
	{
		super(width, height);

		this.container = container;
		addBackground();
		this.layer = new PageBorder(this);

		addChild(this.layer);
	}

	public PageBorder getLayer()
	{
		return this.layer;
	}

	/**
	 * The margins of the page; content goes between its left, top, right and bottom.
	 */
	public PageBorder getBounds()
	{
		return this.layer;
	}

	public SizeF getPageSize()
	{
		return new SizeF(getWidth(), getHeight());
	}

	/**
	 * Adds the painter that draws a table part on this page; a painter already on the page is not
	 * added twice.
	 */
	public void setPainter(BarLayoutPainter painter)
	{
		if (!getChildren().contains(painter))
		{
			addChild(painter);
		}
	}

	public void addEvaluationWatermark()
	{
		String text1 = "Created with Evaluation version of";
		String text2 = "Aspose.Tasks (c) 2013";

		FontInfo font = new FontInfo("Arial", 1, 40f);

		// Each text box spans the page minus both side margins and is 80 high; a page 800 wide
		// with a 50 margin gives 700 by 80.
		SizeF size = new SizeF(getWidth() - this.layer.getHorizontalMargin() * 2, 80);

		// The x value centers the measured line across the full page width, e.g. (800 - 400) / 2 =
		// 200. The first line sits 40 above the middle and the second 40 below it, so the two
		// lines are 80 apart.
		PointF pos = new PointF((getWidth() - font.measureWidth(text1)) / 2, (getHeight() / 2) - 40f);

		TextNode txt = new TextNode(font, new SolidFill(Color2.WATERMARK_TEXT), Color2.WATERMARK_BACK, pos, text1, size, 0);

		SizeF size2 = new SizeF(getWidth() - this.layer.getHorizontalMargin() * 2, 80);

		PointF pos2 = new PointF((getWidth() - font.measureWidth(text2)) / 2, (getHeight() / 2) + 40f);

		TextNode txt2 = new TextNode(font, new SolidFill(Color2.WATERMARK_TEXT), Color2.WATERMARK_BACK, pos2, text2, size2, 0);

		GroupNode shape = new GroupNode();
		shape.addChild(txt);
		GroupNode shape2 = new GroupNode();
		shape2.addChild(txt2);

		addChild(shape);
		addChild(shape2);
	}

	private void addBackground()
	{
		LineShape line = new LineShape(new Pen(Color2.PAGE_BACKGROUND));

		line.getPen().setWidth(getWidth());

		PolyLine poly = PolyLine.createRectangle(new RectangleF(0.0f, 0.0f, getWidth(), getHeight()));

		line.add(poly);
		addChild(line);
	}

	protected ViewContext container;

	/**
	 * Created once in the constructor and never replaced here.
	 */
	protected PageBorder layer;
}
