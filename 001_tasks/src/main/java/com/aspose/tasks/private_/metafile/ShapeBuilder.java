package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PolyLine;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the shapes of metafile drawing records. Arcs run counter-clockwise (as seen on screen)
 * from the radial through the start point to the radial through the end point.
 */
final class ShapeBuilder {
    private ShapeBuilder() {
    }

    static LineShape fromPoints(PointF[] points, boolean closed) {
        return fromPointSets(new PointF[][] {points}, closed);
    }

    static LineShape fromPointSets(PointF[][] sets, boolean closed) {
        LineShape shape = new LineShape();
        // Each point array becomes its own figure, so the fill rule sees separate subpaths.
        for (PointF[] points : sets) {
            PolyLine figure = new PolyLine();
            figure.addLines(points);
            // Every figure gets the same closed flag.
            figure.setClosed(closed);
            shape.addFigure(figure);
        }
        return shape;
    }

    /** The first point starts the curve and each further three points make one segment. */
    static LineShape fromBeziers(PointF[] points) {
        LineShape shape = new LineShape();
        PolyLine figure = new PolyLine();
        figure.addBeziers(points);
        shape.addFigure(figure);
        return shape;
    }

    static LineShape ellipse(RectangleF bound) {
        return fromShape(new Ellipse2D.Float(bound.getX(), bound.getY(), bound.getWidth(), bound.getHeight()));
    }

    static LineShape roundRect(RectangleF bound, SizeF corners) {
        return fromShape(new RoundRectangle2D.Float(bound.getX(), bound.getY(), bound.getWidth(),
                bound.getHeight(), corners.getWidth(), corners.getHeight()));
    }

    static LineShape arc(RectangleF bound, PointF start, PointF end) {
        return fromShape(createArc(bound, start, end, Arc2D.OPEN));
    }

    static LineShape chord(RectangleF bound, PointF start, PointF end) {
        return fromShape(createArc(bound, start, end, Arc2D.CHORD));
    }

    static LineShape pie(RectangleF bound, PointF start, PointF end) {
        return fromShape(createArc(bound, start, end, Arc2D.PIE));
    }

    /** Arc2D angles, like the records', run counter-clockwise on screen from the first point. */
    private static Arc2D createArc(RectangleF bound, PointF start, PointF end, int type) {
        // The zero angles are replaced below by setAngles.
        Arc2D.Float arc = new Arc2D.Float(bound.getX(), bound.getY(), bound.getWidth(), bound.getHeight(), 0, 0, type);
        // Only the directions of the points from the centre count, so they need not lie on the
        // ellipse. When both have the same direction, the arc is the full ellipse rather than
        // empty.
        arc.setAngles(start.getX(), start.getY(), end.getX(), end.getY());
        return arc;
    }

    /** Copies the outline of a Java2D shape: lines and cubic curves, one figure per subpath. */
    static LineShape fromShape(Shape outline) {
        LineShape shape = new LineShape();
        // With no transform, the outline is copied in its own coordinates.
        PathIterator it = outline.getPathIterator(null);
        float[] c = new float[6];
        PolyLine figure = null;
        List<PointF> lines = new ArrayList<PointF>();
        // last is the current point that lines and curves start from.
        PointF last = new PointF();
        for (; !it.isDone(); it.next()) {
            int kind = it.currentSegment(c);
            if (kind == PathIterator.SEG_MOVETO) {
                // A move ends the straight run of the previous subpath.
                flush(figure, lines);
                figure = new PolyLine();
                shape.addFigure(figure);
                last = new PointF(c[0], c[1]);
                lines.add(last);
            } else if (kind == PathIterator.SEG_LINETO) {
                // After a curve or a close the run is empty, so the current point opens the new
                // run.
                if (lines.isEmpty()) {
                    lines.add(last);
                }
                last = new PointF(c[0], c[1]);
                lines.add(last);
            } else if (kind == PathIterator.SEG_CLOSE) {
                flush(figure, lines);
                figure.setClosed(true);
            } else {
                // Straight points are added before the curve so the order within the figure is
                // kept.
                flush(figure, lines);
                PointF c1;
                PointF c2;
                PointF next;
                if (kind == PathIterator.SEG_QUADTO) {
                    // A quadratic becomes a cubic with controls two thirds of the way from each
                    // end to its control. For example, (0,0), control (3,0) and end (3,3) give
                    // (2,0) and (3,1).
                    c1 = new PointF(last.getX() + 2f / 3 * (c[0] - last.getX()), last.getY() + 2f / 3 * (c[1] - last.getY()));
                    c2 = new PointF(c[2] + 2f / 3 * (c[0] - c[2]), c[3] + 2f / 3 * (c[1] - c[3]));
                    next = new PointF(c[2], c[3]);
                } else {
                    c1 = new PointF(c[0], c[1]);
                    c2 = new PointF(c[2], c[3]);
                    next = new PointF(c[4], c[5]);
                }
                // Each curve starts from the current point, so four points make one segment.
                figure.addBeziers(new PointF[] {last, c1, c2, next});
                last = next;
            }
        }
        flush(figure, lines);
        return shape;
    }

    /** Adds the pending straight points to the figure; a lone point (a bare move) is dropped. */
    private static void flush(PolyLine figure, List<PointF> lines) {
        if (figure != null && lines.size() > 1) {
            figure.addLines(lines.toArray(new PointF[0]));
        }
        lines.clear();
    }
}
