package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.SizeI;

/**
 * A straight line between two points (grid lines and the today line of the rendered pages); its
 * width is the bend value.
 */
class ConnectorShape extends RenderBase implements ImageElement
{
	private final Point2 start;
	private final Point2 end;
	private final float width;

	public ConnectorShape(Point2 start, Point2 end, float width, int level, ProjectOwner parent)
	{
		// The bounds are the box spanned by both points, whichever way the line runs. For example,
		// (10,20) to (4,5) gives origin (4,5) and size 6 by 15.
		super(new Point2(Math.min(start.getX(), end.getX()), Math.min(start.getY(), end.getY())),
				new SizeI(Math.abs(end.getX() - start.getX()), Math.abs(end.getY() - start.getY())), parent, level);
		this.start = start.copy();
		this.end = end.copy();
		this.width = width;
	}

	@Override
	public Point2 getStart()
	{
		return start;
	}

	@Override
	public Point2 getEnd()
	{
		return end;
	}

	@Override
	public float getBend()
	{
		return width;
	}

	@Override
	public IRenderResult render(IRenderParam param)
	{
		// Without a renderer, the shape gives an undefined result instead of drawing.
		if (renderer == null)
			return createUndefinedResult();
		return renderer.getRenderer().renderConnector(this, param);
	}
}
