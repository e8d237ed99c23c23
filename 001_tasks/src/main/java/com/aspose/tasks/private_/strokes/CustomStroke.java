package com.aspose.tasks.private_.strokes;

import com.aspose.tasks.private_.drawing.CanvasGraphics;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;

/**
 * Stroke with what BasicStroke lacks: different start and end caps (line cap codes: 0 flat, 1
 * square, 2 round, 3 triangle, 0x11 square anchor, 0x12 round anchor, 0x13 diamond anchor, 0x14
 * arrow anchor), a cap for dash ends (0 flat, 2 round, 3 triangle), a pen transform that shapes
 * the pen, and a device transform under which a line is never thinner than one pixel. Anchors are
 * twice the line width across.
 */
public class CustomStroke implements Stroke {
    private final float width;
    private final int startCap;
    private final int endCap;
    private final int join;
    private final float miterLimit;
    private final float[] dashes;
    private final float dashOffset;
    private final int dashCap;
    private final AffineTransform penTransform;

    public CustomStroke() {
        // Width 1, flat caps, miter joins with limit 10, solid, no pen or device transform.
        this(1f, 0, 0, BasicStroke.JOIN_MITER, 10f, null, 0f, null, null, 0);
    }

    public CustomStroke(float width, int startCap, int endCap, int join, float miterLimit, float[] dashes,
            float dashOffset, AffineTransform penTransform, AffineTransform outputTransform, int viewMode) {
        // Dash ends are flat (dash cap 0).
        this(width, startCap, endCap, join, miterLimit, dashes, dashOffset, 0, penTransform, outputTransform, viewMode,
                null);
    }

    public CustomStroke(float width, int startCap, int endCap, int join, float miterLimit, float[] dashes,
            float dashOffset, int dashCap, AffineTransform penTransform, AffineTransform outputTransform, int viewMode,
            CanvasGraphics g) {
        // Widens lines that would be thinner than one device pixel. deviceScale is the square root
        // of the area scale. Example: scale 0.5 and width 1 give 0.5 pixels, so the width becomes
        // 2. A zero width and a singular transform leave the width unchanged.
        float w = width;
        if (outputTransform != null && w > 0) {
            double deviceScale = Math.sqrt(Math.abs(outputTransform.getDeterminant()));
            if (deviceScale > 0 && w * deviceScale < 1) {
                w = (float) (1 / deviceScale);
            }
        }
        this.width = w;
        this.startCap = startCap;
        this.endCap = endCap;
        this.join = join;
        // BasicStroke rejects a miter limit below 1, so smaller values are raised to 1.
        this.miterLimit = Math.max(1f, miterLimit);
        this.dashes = dashes;
        this.dashOffset = dashOffset;
        this.dashCap = dashCap;
        // Identity and singular pen transforms are dropped, so createStrokedShape maps the path
        // only when a real pen transform is left.
        this.penTransform = penTransform != null && !penTransform.isIdentity()
                && penTransform.getDeterminant() != 0 ? penTransform : null;
    }

    @Override
    public Shape createStrokedShape(Shape p) {
        Shape path = p;
        AffineTransform inverse = null;
        if (penTransform != null) {
            // The path is mapped into pen space and stroked there, and the outline is mapped back.
            // This distorts the pen's shape while the path returns to its place. If inversion
            // fails, the path is stroked as given.
            try {
                inverse = penTransform.createInverse();
                path = inverse.createTransformedShape(p);
            } catch (NoninvertibleTransformException e) {
                inverse = null;
            }
        }
        // Round dash ends come from BasicStroke. Solid lines get flat ends here because addCaps
        // draws the start and end caps.
        int cap = dashes == null ? BasicStroke.CAP_BUTT : dashCap == 2 ? BasicStroke.CAP_ROUND : BasicStroke.CAP_BUTT;
        // An Area is needed so the caps can be merged into the outline.
        Area outline = new Area(new BasicStroke(width, cap, join, miterLimit, dashes, dashOffset).createStrokedShape(path));
        addCaps(path, outline);
        return inverse != null ? penTransform.createTransformedShape(outline) : outline;
    }

    /**
     * Adds the start and end caps at the ends of every open figure of path.
     */
    private void addCaps(Shape path, Area outline) {
        double[] c = new double[6];
        double startX = 0, startY = 0, nextX = 0, nextY = 0, prevX = 0, prevY = 0, lastX = 0, lastY = 0;
        int points = 0;
        // After the last segment, type -1 goes through the moveto branch so the final figure gets
        // its caps too.
        for (PathIterator it = path.getPathIterator(null); ; it.next()) {
            int type = it.isDone() ? -1 : it.currentSegment(c);
            // Closed figures have no ends. Resetting points stops the next moveto or the path's
            // end from capping them.
            if (type == PathIterator.SEG_CLOSE) {
                points = 0;
                continue;
            }
            if (type == PathIterator.SEG_MOVETO || type == -1) {
                // A lone moveto has no direction, so it gets no caps.
                if (points > 1) {
                    addCap(outline, startCap, startX, startY, nextX, nextY);
                    addCap(outline, endCap, lastX, lastY, prevX, prevY);
                }
                if (type == -1) {
                    return;
                }
                points = 1;
                startX = lastX = c[0];
                startY = lastY = c[1];
                continue;
            }
            // n is where the segment's end point sits in c: 0 for lines, 2 for quads, 4 for
            // cubics.
            int n = type == PathIterator.SEG_LINETO ? 0 : type == PathIterator.SEG_QUADTO ? 2 : 4;
            if (points == 1) {
                // The first point after the start sets the start cap's direction; for a curve this
                // is its first control point.
                nextX = c[0];
                nextY = c[1];
            }
            // The point before the end sets the end cap's direction: the previous end for a line,
            // the last control point for a curve.
            prevX = n == 0 ? lastX : c[n - 2];
            prevY = n == 0 ? lastY : c[n - 1];
            lastX = c[n];
            lastY = c[n + 1];
            points++;
        }
    }

    /**
     * Adds a cap of the given kind at (x, y), the line running from there towards (toX, toY).
     */
    private void addCap(Area outline, int kind, double x, double y, double toX, double toY) {
        double dx = x - toX;
        double dy = y - toY;
        double len = Math.hypot(dx, dy);
        // A zero-length direction, such as a control point lying on the end, cannot orient a cap,
        // so none is drawn. Kind 0 is flat.
        if (len == 0 || kind == 0) {
            return;
        }
        // (ux, uy) points outward, away from the line.
        double ux = dx / len;
        double uy = dy / len;
        double h = width / 2;
        double a = width;
        Path2D.Double cap = new Path2D.Double();
        switch (kind) {
            case 1:
                // A square as wide as the line, reaching half a width beyond the end.
                polygon(cap, x - uy * h, y + ux * h, x + ux * h - uy * h, y + uy * h + ux * h,
                        x + ux * h + uy * h, y + uy * h - ux * h, x + uy * h, y - ux * h);
                break;
            case 2:
                outline.add(new Area(new Ellipse2D.Double(x - h, y - h, width, width)));
                return;
            case 3:
                // Its tip sits half a width beyond the end.
                polygon(cap, x - uy * h, y + ux * h, x + ux * h, y + uy * h, x + uy * h, y - ux * h);
                break;
            case 0x11:
                // Twice the width across, turned to the line's direction.
                polygon(cap, x - a, y - a, x + a, y - a, x + a, y + a, x - a, y + a);
                cap.transform(AffineTransform.getRotateInstance(ux, uy, x, y));
                break;
            case 0x12:
                outline.add(new Area(new Ellipse2D.Double(x - a, y - a, 2 * a, 2 * a)));
                return;
            case 0x13:
                // Corners lie one width from the end, along and across the line.
                polygon(cap, x + ux * a, y + uy * a, x - uy * a, y + ux * a, x - ux * a, y - uy * a, x + uy * a, y - ux * a);
                break;
            case 0x14:
                // The tip lies one width ahead of the end, and the base one width behind it,
                // spanning one width on each side.
                polygon(cap, x + ux * a, y + uy * a, x - ux * a - uy * a, y - uy * a + ux * a,
                        x - ux * a + uy * a, y - uy * a - ux * a);
                break;
            default:
                // Unknown codes draw nothing.
                return;
        }
        outline.add(new Area(cap));
    }

    /**
     * xy must hold at least one pair and an even count.
     */
    private static void polygon(Path2D.Double path, double... xy) {
        path.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            path.lineTo(xy[i], xy[i + 1]);
        }
        path.closePath();
    }
}
