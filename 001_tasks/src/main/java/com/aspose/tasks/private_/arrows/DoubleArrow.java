/*
 * Arrow with a head at each end. layout computes the body corners, creates headA and headB from
 * the start and end caps, and passes each line end with its head's base to updatePoint.
 * prepareEnds and draw read headA, headB and the corners, so layout must run before them.
 */
package com.aspose.tasks.private_.arrows;

import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.drawing.PointF;

public class DoubleArrow extends ArrowBase {

	public DoubleArrow(float size, Pen pen, PointF start, PointF end,
			PointF initialStart, PointF initialEnd) {
		super(size, pen, start, end, initialStart, initialEnd);
	}

	@Override
	public void layout() {
		computeCorners(from, to);

		// layout arrowheads
		headA = createArrowHead(endpoints.getStart().getCap());
		headB = createArrowHead(endpoints.getEnd().getCap());

		updatePoint(canvas.getLine().getStart(), headA.getBase());
		updatePoint(canvas.getLine().getEnd(), headB.getBase());
	}

	@Override
	public void prepareEnds() {
		// A head may have no tip; then no cap is added for that end.
		if (headA.getTip() != null) {
			canvas.addStartCap(headA.getTip().getX(), headA.getTip().getY());
		}
		if (headB.getTip() != null) {
			canvas.addEndCap(headB.getTip().getX(), headB.getTip().getY());
		}
	}

	@Override
	public void draw() {
		// Outlines the body in C-D-B-A order, the same path ArrowHead uses when reversed.
		canvas.moveTo(cornerC.getX(), cornerC.getY());
		canvas.lineTo(cornerD.getX(), cornerD.getY());
		canvas.lineTo(cornerB.getX(), cornerB.getY());
		canvas.lineTo(cornerA.getX(), cornerA.getY());
	}
}
