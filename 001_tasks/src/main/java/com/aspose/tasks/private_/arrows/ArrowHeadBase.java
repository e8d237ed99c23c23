package com.aspose.tasks.private_.arrows;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.graphics.Pen;

import java.awt.Shape;
import java.awt.geom.Path2D;

/**
 * Base of the arrow heads drawn at the end of a line from start to end. A head is built in three
 * steps: layout computes its corners, prepareEnds fixes where the shaft ends, draw traces its
 * outline into canvas. initialStart and initialEnd are the line's points before any shortening.
 */
public abstract class ArrowHeadBase {
    /**
     * Outline being drawn, the shaft line, and the points the shaft's caps sit on.
     */
    public static final class Outline {
        private final Path2D.Float path = new Path2D.Float();
        private final Line line;
        private PointF startCap;
        private PointF endCap;

        Outline(PointF start, PointF end) {
            // The shaft gets its own copies, so layout moving its ends changes neither the
            // caller's points nor from and to.
            line = new Line(start.copy(), end.copy());
        }

        public void moveTo(float x, float y) {
            path.moveTo(x, y);
        }

        public void lineTo(float x, float y) {
            path.lineTo(x, y);
        }

        public Line getLine() {
            return line;
        }

        public void addStartCap(float x, float y) {
            startCap = new PointF(x, y);
        }

        public void addEndCap(float x, float y) {
            endCap = new PointF(x, y);
        }

        public PointF getStartCap() {
            return startCap;
        }

        public PointF getEndCap() {
            return endCap;
        }

        /**
         * The outline as a closed shape.
         */
        public Shape getShape() {
            // Closes a copy, so the outline can still be extended and each call returns a new
            // closed shape.
            Path2D.Float closed = new Path2D.Float(path);
            closed.closePath();
            return closed;
        }
    }

    /**
     * The shaft: its two end points, which layout may move.
     */
    public static final class Line {
        private final PointF start;
        private final PointF end;

        Line(PointF start, PointF end) {
            this.start = start;
            this.end = end;
        }

        public PointF getStart() {
            return start;
        }

        public PointF getEnd() {
            return end;
        }
    }

    protected final float size;
    protected final Pen pen;
    protected final PointF from;
    protected final PointF to;
    protected final PointF altFrom;
    protected final PointF altTo;
    protected final Outline canvas;

    protected ArrowHeadBase(float size, Pen pen, PointF start, PointF end, PointF initialStart, PointF initialEnd) {
        this.size = size;
        this.pen = pen;
        // All four points are copied, so later changes by the caller do not move this head.
        this.from = start.copy();
        this.to = end.copy();
        this.altFrom = initialStart.copy();
        this.altTo = initialEnd.copy();
        // The canvas line starts at the same coordinates as from and to but holds separate
        // objects.
        this.canvas = new Outline(start, end);
    }

    public abstract void layout();

    public abstract void prepareEnds();

    public abstract void draw();

    public Outline getCanvas() {
        return canvas;
    }

    public Pen getPen() {
        return pen;
    }

    private PointF along(float distance) {
        float dx = to.getX() - from.getX();
        float dy = to.getY() - from.getY();
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        // A zero-length line has no direction, so any distance from it lands on the end point
        // itself.
        if (len == 0) {
            return to.copy();
        }
        // Moves distance along the unit direction past to. For example, from (0,0) to (3,4) with
        // distance 5 gives a length of 5, a unit vector of (0.6,0.8) and the point (6,8).
        return new PointF(to.getX() + dx / len * distance, to.getY() + dy / len * distance);
    }

    /**
     * The point of the head: size/2 beyond the line's end.
     */
    public PointF getTip() {
        // For example, size 10 on the line (0,0) to (3,4) puts the tip at (6,8).
        return along(size / 2);
    }

    /**
     * Where the head meets the shaft: the line's end.
     */
    public PointF getBase() {
        return to.copy();
    }

    /**
     * Exchanges the coordinates of a and b.
     */
    protected static void swapPoints(PointF a, PointF b) {
        // a is copied first, because copying b into a overwrites a's values before b could receive
        // them.
        PointF t = a.copy();
        b.copyTo(a);
        t.copyTo(b);
    }

    /**
     * The vector v scaled to the given length; a zero vector stays zero.
     */
    protected static PointF scaleToLength(PointF v, float length) {
        float len = (float) Math.sqrt(v.getX() * v.getX() + v.getY() * v.getY());
        // A zero vector has no direction to keep, so it is returned as a new zero point.
        if (len == 0) {
            return new PointF();
        }
        // For example, v = (3,4) with length 10 gives (6,8).
        return new PointF(v.getX() * length / len, v.getY() * length / len);
    }
}
