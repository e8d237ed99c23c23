package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.Shape2;

/**
 * Base for diagram panels that lay out their own children, then hand them to GroupNode for
 * drawing. Subclasses provide the header, body, footer, extra and label steps.
 */
abstract class DiagramShape extends GroupNode
{
	/**
	 * A value of zero or less means no wrapping: layoutItems puts every item on a single row sized
	 * by total weight.
	 */
	private int step = -1;
	
	protected RectangleF bounds = new RectangleF();
	protected RectangleF margin = new RectangleF();
	
	protected DiagramTemplate fill;
	protected Renderer renderer;
	protected ObjectList<DiagramElement> children = new ObjectList<DiagramElement>();
	protected ViewContext parent;
	protected boolean highlighted;
	protected int depth;

	protected DiagramShape(ViewContext parent, PointF loc, SizeF size)
	{
		this.bounds = new RectangleF(loc.copy(), size.copy());
		this.renderer = Renderer.createDefault();
		this.parent = parent;
	}

	public Renderer getRenderer()
	{
		return renderer;
	}

	/**
	 * The title block drawn above the diagram, or null.
	 */
	public DiagramTemplate getTitle()
	{
		return this.fill;
	}

	public void setTitle(DiagramTemplate fill)
	{
		this.fill = fill;
	}

	/**
	 * The series drawn into the diagram, in drawing order; the legend lists them in the same order.
	 */
	public ObjectList<DiagramElement> getSeries()
	{
		return children;
	}

	public RectangleF getBounds()
	{
		return bounds;
	}

	public RectangleF getMargin()
	{
		return margin;
	}

	/**
	 * Overwrites this shape's margin with the argument's values. Nothing is merged, and the
	 * argument itself is not kept.
	 */
	public void mergeMargin(RectangleF margin)
	{
		margin.copyTo(this.margin);
	}

	/**
	 * The factory the diagram and its series create their lines and texts with.
	 */
	public ViewContext getShapeFactory()
	{
		return parent;
	}

	public void setHighlighted(boolean value)
	{
		this.highlighted = value;
	}

	public void setDepth(int depth)
	{
		this.depth = depth;
	}

	public void setStep(int step)
	{
		this.step = step;
	}

	/**
	 * Lays the diagram out into its child nodes; ChartRenderer calls it once before putting the
	 * diagram on a page.
	 */
	public void layout()
	{
		// The order matters. Layout and child drawing add nodes before the frame, the outline line
		// and the highlight extras, so these later nodes come after them in the child list.
		prepare();
		layoutBody();
		layoutFooter();
		if (renderer.isHeaderEnabled()) layoutHeader();
		renderChildren();
		if (renderer.isBorderEnabled()) drawFrame();
		// Outline rectangle shifted up by one unit and one unit larger each way, so it sits just
		// outside the exact bounds.
		addChild(LineShape.createRectangle(new RectangleF(
				new PointF(bounds.getLocation().getX(), bounds.getLocation().getY() - 1.0f),
				new SizeF(bounds.getWidth() + 1.0f, bounds.getHeight() + 1.0f))));
		if (highlighted) layoutExtra();
		drawTitle();
	}

	/**
	 * The title and, below it, the subtitle; at the template's location, or just above the
	 * diagram when the template has none.
	 */
	private void drawTitle()
	{
		if (fill == null) return;
		float lineHeight = fill.getSize().getHeight();
		PointF at = fill.getLocation().isEmpty()
				? new PointF(bounds.getX(), bounds.getY() - 2 * lineHeight)
				: fill.getLocation().copy();
		if (!StringConcat.isNullOrEmpty(fill.getTitle()))
			addChild(parent.createText(at.copy(), fill.getSize().copy(), fill.getTitle(), renderer.getTextStyle(), 0));
		if (!StringConcat.isNullOrEmpty(fill.getSubtitle()))
			addChild(parent.createText(new PointF(at.getX(), at.getY() + lineHeight), fill.getSize().copy(), fill.getSubtitle(), renderer.getTextStyle(), 0));
	}

	private void renderChildren()
	{
		for (DiagramElement child : getSeries())
		{
			child.draw(this);
		}
	}

	protected abstract void layoutHeader();

	protected abstract void layoutBody();

	protected abstract void layoutFooter();

	protected abstract void layoutExtra();

	protected abstract void prepare();

	abstract Shape2 createLabel(PointF location, float textHeight, String label);

	public abstract PointF measure(RowInfo period);

	/**
	 * The position of a point of the series; diagrams with a second value axis measure the
	 * series that use it on that axis.
	 */
	public PointF measure(RowInfo period, DiagramElement series)
	{
		return measure(period);
	}

	/**
	 * The flag is ignored here. Subclasses may override it to tell minimum from maximum measuring.
	 */
	public PointF measureWithFlag(RowInfo period, boolean maximum)
	{
		return measure(period);
	}

	protected void layoutItems(ChartVisitor visitor)
	{
		final int ITEM_HEIGHT = 10;
		int total = totalWeight();
		// With wrapping, each cell is the area width divided by step. Without it, the width is
		// divided by the summed weight, so a total of zero makes the division fail.
		float w = (step > 0) ? visitor.getArea().getWidth() / step : visitor.getArea().getWidth() / total;
		// Rounded up. For a total of 7 and a step of 3, ((7+2)/3)*10 = 30, which is three rows, so
		// a partial last row adds a full row of height.
		float h = (step > 0) ? ((total + step - 1) / step) * ITEM_HEIGHT : ITEM_HEIGHT;
		// Items are anchored 5 units above the bottom edge, and later rows move downward from
		// there.
		float y = bounds.getY() + bounds.getHeight() - h - 5;
		float x = visitor.getArea().getX();
		int count = 0;
		for (DiagramElement child : getSeries())
		{
			count++;
			// arrange returns the next x, so each item's width comes from the item, not from w
			// alone.
			x = child.arrange(this, new RectangleF(x, y, w, h));
			// start a new line after every "step" items
			if (step > 0 && count % step == 0)
			{
				x = visitor.getArea().getX();
				y += ITEM_HEIGHT;
			}
		}
	}

	protected int totalWeight()
	{
		int sum = 0;
		for (DiagramElement child : children)
		{
			sum += child.getWeight();
		}
		return sum;
	}

	private void drawFrame()
	{
		PointF lt = bounds.getLocation().copy();
		PointF rt = new PointF(lt.getX() + bounds.getWidth(), lt.getY());
		PointF rb = new PointF(rt.getX(), rt.getY() + bounds.getHeight());
		PointF lb = new PointF(lt.getX(), rb.getY());
		addChild(parent.createLine(lt.copy(), rt.copy(), renderer.getBorderStyle()));
		addChild(parent.createLine(rt.copy(), rb.copy(), renderer.getBorderStyle()));
		addChild(parent.createLine(rb.copy(), lb.copy(), renderer.getBorderStyle()));
		addChild(parent.createLine(lb.copy(), lt.copy(), renderer.getBorderStyle()));
	}
}
