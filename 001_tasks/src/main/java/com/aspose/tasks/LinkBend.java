package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;

/**
 * Finish-to-finish link: from the end of the predecessor bar right past both bar ends, to the
 * successor's row, and back left into the end of its bar.
 */
class LinkBend extends ShapePainterBase
{
	public LinkBend(LinkEndpoint from, LinkEndpoint to)
	{
		super(from, to, 0);
	}

	@Override
	protected void buildLinkPath()
	{
		PointF start = from.getAnchor();
		PointF end = to.getAnchor();
		// The bend lies 8 points plus 2 per depth right of the later end. For example, ends at 100
		// and 90 with depth 1 give x = 110.
		float x = Math.max(start.getX(), end.getX()) + 8 + depth * 2;
		drawPath(new PointF[] {start, new PointF(x, start.getY()), new PointF(x, end.getY()), end}, false);
	}
}
