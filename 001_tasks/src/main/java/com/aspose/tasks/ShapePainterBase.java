package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.Shape2;

/**
 * A link line between two drawn bars: the subclass builds the path for its link type, ending in
 * an arrow head at the successor.
 */
abstract class ShapePainterBase extends GroupNode
{
	protected final LinkEndpoint from;
	protected final LinkEndpoint to;
	/**
	 * How many links were drawn before this one between the same bars; moves the line apart.
	 */
	protected final int depth;
	/**
	 * Blue by default; the line and the arrow head both use the colour that is current when
	 * drawPath runs.
	 */
	protected Color2 color = new Color2(0, 0, 255);

	protected ShapePainterBase(LinkEndpoint from, LinkEndpoint to, int depth)
	{
		this.from = from;
		this.to = to;
		this.depth = depth;
	}

	protected abstract void buildLinkPath();

	protected void addShape(Shape2 shape)
	{
		addChild(shape);
	}

	/**
	 * Draws the polyline through the points and a filled arrow head at the last point, pointing
	 * right (toward a start) or left (toward a finish).
	 */
	protected void drawPath(PointF[] points, boolean pointsRight)
	{
		LineShape line = new LineShape(new Pen(color, 0.5f));
		PolyLine path = new PolyLine();
		path.addLines(points);
		line.add(path);
		addShape(line);
		// points must hold at least one point, or this index is out of range.
		PointF tip = points[points.length - 1];
		// The head's base lies 4 units behind the tip and 2 above and below it. Example: tip (100,
		// 50) pointing right gives (96, 48), (100, 50), (96, 52).
		float dim = pointsRight ? -4 : 4;
		LineShape arrow = new LineShape(new Pen(color, 0.5f));
		arrow.setFill(new com.aspose.tasks.private_.graphics.SolidColorBrush(color));
		PolyLine head = new PolyLine();
		head.addLines(new PointF[] {new PointF(tip.getX() + dim, tip.getY() - 2), tip,
				new PointF(tip.getX() + dim, tip.getY() + 2)});
		// Closed so the fill covers the whole triangle.
		head.setClosed(true);
		arrow.add(head);
		addShape(arrow);
	}
}
