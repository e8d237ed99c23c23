/*
 * Builds a triangular head at a segment's end. B is the tip, half a size beyond to and away from
 * from. C and D lie half a size either side of to, along the perpendicular. layout picks from/to
 * or altFrom/altTo and, when not reversed, passes C and D to swapPoints. draw strokes an open
 * C-B-D or D-B-C polyline with no closing side.
 */
package com.aspose.tasks.private_.arrows;

import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.drawing.PointF;

public class ArrowHeadFlipped extends ArrowHeadBase {

	private boolean reversed;
	private PointF cornerB;
	private PointF cornerC;
	private PointF cornerD;

	protected ArrowHeadFlipped(boolean reversed, float size, Pen pen,
			PointF start, PointF end, PointF initialStart, PointF initialEnd) {
		super(size, pen, start, end, initialStart, initialEnd);
		this.reversed = reversed;
	}

	@Override
	public void layout() {
		PointF from, to;
		if (reversed) {
			from = this.from;
			to = this.to;
			computeCorners(from, to);
		} else {
			from = altFrom;
			to = altTo;
			computeCorners(from, to);
			swapPoints(cornerC, cornerD);
		}
	}

	@Override
	public void prepareEnds() {
	}

	@Override
	public void draw() {
		if (reversed) {
			canvas.moveTo(cornerD.getX(), cornerD.getY());
			canvas.lineTo(cornerB.getX(), cornerB.getY());
			canvas.lineTo(cornerC.getX(), cornerC.getY());
		} else {
			canvas.moveTo(cornerC.getX(), cornerC.getY());
			canvas.lineTo(cornerB.getX(), cornerB.getY());
			canvas.lineTo(cornerD.getX(), cornerD.getY());
		}
	}

	private void computeCorners(PointF from, PointF to) {
		float size = this.size;

		// Compute the sides of the triangle
		float y = Math.abs(from.getY() - to.getY());
		float x = Math.abs(from.getX() - to.getX());

		float hypot = (float) Math.sqrt(x * x + y * y);

		float sinAngle = y / hypot;
		float cosAngle = x / hypot;

		y = (size / 2) * sinAngle;
		x = (size / 2) * cosAngle;

		float topY, rightX;
		rightX = to.getX();
		topY = to.getY();

		if (from.getX() < to.getX())
			rightX += x;
		else
			rightX -= x;

		if (from.getY() < to.getY())
			topY += y;
		else
			topY -= y;

		float bottomY, leftX;
		// Starting from the tip and stepping back half a size lands on to. Example: from (0,0), to
		// (10,0), size 4 gives a tip at (12,0) and a base point at (10,0).
		leftX = rightX;
		bottomY = topY;

		if (from.getX() < to.getX())
			leftX -= x;
		else
			leftX += x;

		if (from.getY() < to.getY())
			bottomY -= y;
		else
			bottomY += y;

		// Continuing the example, lineVector is (2,0), so mid becomes (0,±2) and the x>0, y<=0
		// branch gives C=(10,2), D=(10,-2) and B=(12,0).
		PointF lineVector = new PointF((rightX - leftX), (topY - bottomY));
		PointF mid;
		if (lineVector.getY() == 0)
			mid = new PointF((-lineVector.getY() / lineVector.getX()), 1.0f);
		else
			mid = new PointF(1.0f, (-lineVector.getX() / lineVector.getY()));

		mid = scaleToLength(mid, size / 2);
		x = Math.abs(mid.getX());
		y = Math.abs(mid.getY());

		if (lineVector.getX() > 0) {
			if (lineVector.getY() > 0) {
				cornerC = new PointF(leftX - x, bottomY + y);
				cornerD = new PointF(leftX + x, bottomY - y);
			} else {
				cornerC = new PointF(leftX + x, bottomY + y);
				cornerD = new PointF(leftX - x, bottomY - y);
			}
		} else {
			if (lineVector.getY() > 0) {
				cornerC = new PointF(leftX - x, bottomY - y);
				cornerD = new PointF(leftX + x, bottomY + y);
			} else {
				cornerC = new PointF(leftX + x, bottomY - y);
				cornerD = new PointF(leftX - x, bottomY + y);
			}
		}
		cornerB = new PointF(rightX, topY);
	}
}
