/*
 * Builds a square of side size centred on the end point of a segment and aligned with it.
 * computeCorners takes one point half a size back toward from and one half a size beyond to. It
 * offsets each of these points both ways along the perpendicular, giving A and C at the back and B
 * and D in front. layout chooses the from/to or altFrom/altTo pair, and in the non-reversed case
 * passes the A,C and B,D pairs to swapPoints. draw outlines the corners in an order that depends
 * on reversed.
 */
package com.aspose.tasks.private_.arrows;

import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.drawing.PointF;

public class ArrowHead extends ArrowHeadBase {

	private boolean reversed;
	protected PointF cornerA;
	protected PointF cornerB;
	protected PointF cornerC;
	protected PointF cornerD;

	public ArrowHead(boolean reversed, float size, Pen pen, PointF start,
			PointF end, PointF initialStart, PointF initialEnd) {
		super(size, pen, start, end, initialStart, initialEnd);
		this.reversed = reversed;
	}

	@Override
	public void layout() {
		PointF from, to;
		if (reversed) {
			from = this.from;
			to = this.to;
			// Corners must exist before draw runs, so layout has to precede draw.
			computeCorners(from, to);
		} else {
			from = altFrom;
			to = altTo;
			computeCorners(from, to);

			// Exchanges the sides so that draw's A-B-D-C path suits the alternate endpoints.
			swapPoints(cornerA, cornerC);
			swapPoints(cornerB, cornerD);
		}
	}

	@Override
	public void prepareEnds() {
	}

	@Override
	public void draw() {
		if (reversed) {
			canvas.moveTo(cornerC.getX(), cornerC.getY());
			canvas.lineTo(cornerD.getX(), cornerD.getY());
			canvas.lineTo(cornerB.getX(), cornerB.getY());
			canvas.lineTo(cornerA.getX(), cornerA.getY());
		} else {
			canvas.moveTo(cornerA.getX(), cornerA.getY());
			canvas.lineTo(cornerB.getX(), cornerB.getY());
			canvas.lineTo(cornerD.getX(), cornerD.getY());
			canvas.lineTo(cornerC.getX(), cornerC.getY());
		}
	}

	protected void computeCorners(PointF from, PointF to) {
		float rawSize = this.size;

		// Compute the sides of the triangle
		float y = Math.abs(from.getY() - to.getY());
		float x = Math.abs(from.getX() - to.getX());

		float hypot = (float) Math.sqrt(x * x + y * y);

		float sinAngle = y / hypot;
		float cosAngle = x / hypot;

		y = (rawSize / 2) * sinAngle;
		x = (rawSize / 2) * cosAngle;

		float bottomY, leftX;
		leftX = to.getX();
		bottomY = to.getY();

		// The back point steps half a size toward from. Example: from (0,0), to (10,0), size 4
		// gives x=2 and y=0, so the back point is (8,0) and the front point is (12,0).
		if (from.getX() < to.getX()) {
			leftX -= x;
		} else {
			leftX += x;
		}

		if (from.getY() < to.getY()) {
			bottomY -= y;
		} else {
			bottomY += y;
		}

		float rightX;
		float topY;

		rightX = to.getX();
		topY = to.getY();

		if (from.getX() < to.getX()) {
			rightX += x;
		} else {
			rightX -= x;
		}

		if (from.getY() < to.getY()) {
			topY += y;
		} else {
			topY -= y;
		}

		// lineVector runs from the back point to to. When its y is 0, the perpendicular is taken
		// as vertical, which avoids dividing by zero. For the example, lineVector is (2,0), giving
		// mid (-0,1); after scaleToLength with size/2, x=0 and y=2.
		PointF lineVector = new PointF(to.getX() - leftX, to.getY() - bottomY);
		PointF mid;
		if (lineVector.getY() == 0) {
			mid = new PointF(-lineVector.getY() / lineVector.getX(), 1.0f);
		} else {
			mid = new PointF(1.0f, -lineVector.getX() / lineVector.getY());
		}

		mid = scaleToLength(mid, rawSize / 2);
		x = Math.abs(mid.getX());
		y = Math.abs(mid.getY());

		// Since x and y are absolute, the signs of lineVector decide which side each corner goes
		// on. The example takes the x>0, y<=0 branch: A=(8,2), B=(12,2), C=(8,-2), D=(12,-2).
		if (lineVector.getX() > 0) {
			if (lineVector.getY() > 0) {
				cornerA = new PointF(leftX - x, bottomY + y);
				cornerB = new PointF(rightX - x, topY + y);
				cornerC = new PointF(leftX + x, bottomY - y);
				cornerD = new PointF(rightX + x, topY - y);
			} else {
				cornerA = new PointF(leftX + x, bottomY + y);
				cornerB = new PointF(rightX + x, topY + y);
				cornerC = new PointF(leftX - x, bottomY - y);
				cornerD = new PointF(rightX - x, topY - y);
			}
		} else {
			if (lineVector.getY() > 0) {
				cornerA = new PointF(leftX - x, bottomY - y);
				cornerB = new PointF(rightX - x, topY - y);
				cornerC = new PointF(leftX + x, bottomY + y);
				cornerD = new PointF(rightX + x, topY + y);
			} else {
				cornerA = new PointF(leftX + x, bottomY - y);
				cornerB = new PointF(rightX + x, topY - y);
				cornerC = new PointF(leftX - x, bottomY + y);
				cornerD = new PointF(rightX - x, topY + y);
			}
		}
	}
}
