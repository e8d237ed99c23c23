/*
 * Builds the drawn shape for a dependency link between two endpoints. It consists of a thin
 * connector path of straight runs and two quarter-circle corners, plus a closed arrow head drawn
 * with a thicker pen. The from, to and color values come from the base painter, and buildLinkPath
 * hands both shapes to it through addShape. The path leaves the source location horizontally,
 * turns through a rounded corner, and runs vertically toward the target bar's center line. It then
 * turns again and ends 4 left of the target bar's left edge, where the arrow head begins.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.graphics.SolidColorBrush;
import com.aspose.tasks.private_.rendering.ArcShape;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.Shape2;

/**
 * @summary Draws arrow line representing dependency between two Gantt chart tasks.
 */
class LinkArrowPainter extends ShapePainterBase {
    /**
     * Initializes a new instance of the {@link LinkArrowPainter} class.
     */
    public LinkArrowPainter(LinkEndpoint from, LinkEndpoint to) {
        // A depth of 0 is passed when none is given.
        this(from, to, 0);
    }

    /**
     * Initializes a new instance of the {@link LinkArrowPainter} class.
     */
    public LinkArrowPainter(LinkEndpoint from, LinkEndpoint to, int depth) {
        super(from, to, depth);
    }

    @Override
    protected void buildLinkPath() {
        // The connector uses a 0.25 pen and the arrow head a 1.7 pen, both in the link color.
        LineShape shape = new LineShape(
                new Pen(new SolidColorBrush(color), 0.25f));
        PolyLine polyLine = new PolyLine();
        LineShape arrow = new LineShape();
        arrow.setPen(new Pen(color));
        arrow.getPen().setWidth(1.7f);
        PointF startPoint = new PointF();
        PointF endPoint = new PointF();
        from.getLocation().copyTo(startPoint);
        // When the source anchor X is at or beyond the target anchor X, the first run ends 4 left
        // of the target's location X. Otherwise it ends 2 left of the source location, a short
        // stub before the corner.
        if (from.getAnchor().getX() >= to.getAnchor().getX()) {
            endPoint = new PointF(to.getLocation().getX() - 4,
                    from.getLocation().getY());
        } else {
            endPoint = new PointF(from.getLocation().getX() - 2,
                    from.getLocation().getY());
        }
        polyLine.addLine(startPoint.copy(), endPoint.copy());
        PolyLine arrowPolyLine;
        // A target anchor with a larger Y takes this branch. The first arc box starts at the run's
        // Y and turns from 270 by -90 degrees, and the vertical run ends at the bar center Y minus
        // 4. The other branch puts the box 4 lower in Y, turns from 90 by +90 degrees, and ends at
        // the bar center Y plus 4.
        if (from.getAnchor().getY() < to.getAnchor().getY()) {
            ArcShape arc1 = new ArcShape(new RectangleF(
                    new PointF(endPoint.getX() - 4,
                            from.getLocation().getY()),
                    new SizeF(4f, 4f)));
            arc1.setStartAngle(90 * 3);
            arc1.setSweepAngle(-(float) 90);
            polyLine.addBeziers(arc1.getBezierPoints());
            // Each following segment starts at the previous arc's end point, so the straight runs
            // and the Bezier corners join up.
            startPoint = new PointF(arc1.getEndPoint().getX(),
                    arc1.getEndPoint().getY());
            // Stopping 4 short of the bar center matches the 4 by 4 arc box, so the second corner
            // ends on the bar center line.
            endPoint = new PointF(arc1.getEndPoint().getX(),
                    to.getBarCenterY() - 4);
            polyLine.addLine(startPoint.copy(), endPoint.copy());
            ArcShape arc2 = new ArcShape(
                    new RectangleF(endPoint.copy(),
                            new SizeF(4f,
                                    4f)));
            arc2.setStartAngle((float) 90 * 2);
            arc2.setSweepAngle(-(float) 90);
            polyLine.addBeziers(arc2.getBezierPoints());
            // The last run is horizontal at the second arc's end Y. It reaches 4 left of the
            // target bar's left edge, and the arrow head is placed there.
            startPoint = new PointF(to.getBarLeft() - 4,
                    arc2.getEndPoint().getY());
            polyLine.addLine(arc2.getEndPoint().copy(), startPoint.copy());
            arrowPolyLine = new PolyLine();
            arrowPolyLine.addLines(arrowPoints(startPoint.copy()));
        } else {
            ArcShape arc1 = new ArcShape(new RectangleF(
                    new PointF(endPoint.getX() - 4,
                            from.getLocation().getY() - 4),
                    new SizeF((float) 4, (float) 4)));
            arc1.setStartAngle((float) 90);
            arc1.setSweepAngle((float) 90);
            polyLine.addBeziers(arc1.getBezierPoints());
            startPoint = new PointF(arc1.getEndPoint().getX(),
                    arc1.getEndPoint().getY());
            endPoint = new PointF(arc1.getEndPoint().getX(),
                    to.getBarCenterY() + 4);
            polyLine.addLine(startPoint.copy(), endPoint.copy());
            ArcShape arc2 = new ArcShape(
                    new RectangleF(new PointF(endPoint.getX(),
                            endPoint.getY() - 4), new SizeF((float) 4, (float) 4)));
            arc2.setStartAngle((float) 90 * 2f);
            arc2.setSweepAngle((float) 90);
            polyLine.addBeziers(arc2.getBezierPoints());
            startPoint = new PointF(to.getBarLeft() - 4,
                    arc2.getEndPoint().getY());
            polyLine.addLine(arc2.getEndPoint().copy(), startPoint.copy());
            arrowPolyLine = new PolyLine();
            arrowPolyLine.addLines(arrowPoints(startPoint.copy()));
        }
        // Closing the arrow polyline joins its last point back to the first, completing the
        // triangle.
        arrowPolyLine.setClosed(true);
        arrow.add(arrowPolyLine);
        shape.add(polyLine);
        addShape(shape);
        addShape(arrow);
    }

    /**
     * Returns the outline of the arrow head whose tip is at the given point.
     */
    private PointF[] arrowPoints(PointF tipPoint) {
        // The given point is the middle of the head's vertical base, and the tip lies dim / 2 to
        // its right. Example: (100, 50) gives (100, 48), (102, 50), (100, 52) and back to (100,
        // 50). With the connector ending at barLeft - 4, the tip therefore reaches barLeft - 2.
        float dim = 4;
        float startX = tipPoint.getX();
        float startY = tipPoint.getY();
        return new PointF[] {
                new PointF(startX, startY - dim / 2),
                new PointF(startX + dim / 2, startY),
                new PointF(startX, startY + dim / 2),
                new PointF(startX, startY) };
    }
}
