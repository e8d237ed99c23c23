package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;

/**
 * Finish-to-start link: from the end of the predecessor bar a short way right, down or up to the
 * successor's row, and right into the start of its bar.
 */
class LinkLine extends ShapePainterBase
{
	public LinkLine(LinkEndpoint from, LinkEndpoint to)
	{
		super(from, to, 0);
	}

	@Override
	protected void buildLinkPath()
	{
		PointF start = from.getAnchor();
		// For example, with the predecessor ending at 100 and depth 0, a successor at 150 gives x
		// = 146 and a straight path. A successor at 90 gives x = 104, which is past 86, so the
		// line detours.
		float x = Math.max(start.getX() + 4 + depth * 2, to.getBarLeft() - 4);
		// With the successor starting left of the bend, the line drops to between the rows first.
		if (x > to.getBarLeft() - 4)
		{
			// The detour crosses at the midpoint between the two rows' centres, then enters 8
			// points left of the successor bar.
			float middle = (start.getY() + to.getBarCenterY()) / 2;
			drawPath(new PointF[] {start, new PointF(x, start.getY()), new PointF(x, middle),
					new PointF(to.getBarLeft() - 8, middle), new PointF(to.getBarLeft() - 8, to.getBarCenterY()),
					to.getLocation()}, true);
		}
		else
		{
			drawPath(new PointF[] {start, new PointF(x, start.getY()), new PointF(x, to.getBarCenterY()),
					to.getLocation()}, true);
		}
	}
}
