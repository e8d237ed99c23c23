package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.drawing2d.GraphicsPath;
import com.aspose.tasks.private_.graphics.Matrix;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Clip region kept as an Area; a null area stands for the infinite region, which clips nothing.
 */
public final class ClipRegion {
    /**
     * The infinite region: setting it as clip replaces any clip with "no clip".
     */
    public static final ClipRegion REPLACE = new ClipRegion();

    private Area area;

    public ClipRegion() {
    }

    public ClipRegion(RectangleF rect) {
        area = new Area(rect.toRectangle2D());
    }

    public ClipRegion(GraphicsPath path) {
        area = new Area(path.getShape());
    }

    public ClipRegion(Shape shape) {
        // A null shape becomes the infinite region, matching the null that Graphics2D.getClip
        // returns when nothing is clipped.
        area = shape == null ? null : new Area(shape);
    }

    public boolean isInfinite() {
        return area == null;
    }

    /**
     * The region as a shape, or null for the infinite region.
     */
    public Shape getShape() {
        // Returns a clone, so changes to the result do not reach the stored area.
        return area == null ? null : (Area) area.clone();
    }

    public void union(RectangleF rect) {
        combine(new ClipRegion(rect), 2);
    }

    public void union(ClipRegion other) {
        combine(other, 2);
    }

    public void intersect(RectangleF rect) {
        combine(new ClipRegion(rect), 1);
    }

    public void intersect(ClipRegion other) {
        combine(other, 1);
    }

    public void xor(ClipRegion other) {
        combine(other, 3);
    }

    public void exclude(RectangleF rect) {
        combine(new ClipRegion(rect), 4);
    }

    public void exclude(ClipRegion other) {
        combine(other, 4);
    }

    public void translate(float dx, float dy) {
        if (area != null) {
            area.transform(AffineTransform.getTranslateInstance(dx, dy));
        }
    }

    /**
     * Returns the region, transformed by matrix, as rectangles: one per horizontal band between
     * the y values of its corners, and per separate piece within that band. The infinite region
     * gives one very large rectangle.
     */
    public RectangleF[] apply(Matrix matrix) {
        if (area == null) {
            // The square runs from -4194304 to 4194304 on both axes and is not passed through
            // matrix.
            return new RectangleF[] {new RectangleF(-4194304f, -4194304f, 8388608f, 8388608f)};
        }
        Area a = area.createTransformedArea(matrix.getAffineTransform());
        if (a.isEmpty()) {
            return new RectangleF[0];
        }
        // A rectangular area needs no banding; its bounds are exact.
        if (a.isRectangular()) {
            return new RectangleF[] {RectangleF.fromRect(a.getBounds2D())};
        }
        // The TreeSet sorts and removes duplicate y values. Only segment end points are taken
        // (index 1, 3 or 5 by segment type), so curve control points never start a band.
        TreeSet<Double> ys = new TreeSet<Double>();
        double[] c = new double[6];
        for (java.awt.geom.PathIterator it = a.getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type != java.awt.geom.PathIterator.SEG_CLOSE) {
                ys.add(c[type == java.awt.geom.PathIterator.SEG_QUADTO ? 3 : type == java.awt.geom.PathIterator.SEG_CUBICTO ? 5 : 1]);
            }
        }
        Rectangle2D bounds = a.getBounds2D();
        List<RectangleF> result = new ArrayList<RectangleF>();
        Double prev = null;
        for (Double y : ys) {
            if (prev != null && y > prev) {
                // Each band spans the full width of the bounds and is then cut down to the region.
                Area band = new Area(new Rectangle2D.Double(bounds.getX(), prev, bounds.getWidth(), y - prev));
                band.intersect(a);
                addPieces(band, result);
            }
            prev = y;
        }
        return result.toArray(new RectangleF[0]);
    }

    /**
     * Each closed subpath of the band becomes its bounding box. Between corner y values a piece
     * holds no corner inside, so the box follows its extent.
     */
    private static void addPieces(Area band, List<RectangleF> result) {
        if (band.isEmpty()) {
            return;
        }
        java.awt.geom.Path2D.Double piece = new java.awt.geom.Path2D.Double();
        double[] c = new double[6];
        for (java.awt.geom.PathIterator it = band.getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            switch (type) {
                case java.awt.geom.PathIterator.SEG_MOVETO:
                    piece.moveTo(c[0], c[1]);
                    break;
                case java.awt.geom.PathIterator.SEG_LINETO:
                    piece.lineTo(c[0], c[1]);
                    break;
                case java.awt.geom.PathIterator.SEG_QUADTO:
                    piece.quadTo(c[0], c[1], c[2], c[3]);
                    break;
                case java.awt.geom.PathIterator.SEG_CUBICTO:
                    piece.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
                    break;
                default:
                    result.add(RectangleF.fromRect(piece.getBounds2D()));
                    piece.reset();
                    break;
            }
        }
    }

    /**
     * Combines this region with other; mode 0 replaces, 1 intersects, 2 unites, 3 keeps the
     * parts in one region only, 4 removes other, 5 keeps other minus this region.
     */
    public void combine(ClipRegion other, int mode) {
        // Cloned, so later changes to this region never alter other.
        Area b = other.area == null ? null : (Area) other.area.clone();
        switch (mode) {
            case 0:
                area = b;
                break;
            case 1:
                // An infinite region intersected with other becomes other. An infinite other
                // leaves this unchanged.
                if (area == null) {
                    area = b;
                } else if (b != null) {
                    area.intersect(b);
                }
                break;
            case 2:
                // An infinite region stays infinite, and uniting with an infinite other makes this
                // infinite.
                if (area != null) {
                    if (b == null) {
                        area = null;
                    } else {
                        area.add(b);
                    }
                }
                break;
            case 3:
                // Xor with an infinite region on either side leaves this unchanged.
                if (area != null && b != null) {
                    area.exclusiveOr(b);
                }
                break;
            case 4:
                if (area != null && b != null) {
                    area.subtract(b);
                } else if (b == null) {
                    area = new Area();
                }
                break;
            // Mode 5 and any unknown mode: other minus this. An infinite other leaves this
            // unchanged. An infinite this with a finite other gives empty.
            default:
                if (b != null && area != null) {
                    b.subtract(area);
                    area = b;
                } else if (b != null) {
                    area = new Area();
                }
                break;
        }
    }

    public ClipRegion copy() {
        ClipRegion r = new ClipRegion();
        // A deep copy, so the two regions never share an Area.
        r.area = area == null ? null : (Area) area.clone();
        return r;
    }

    /**
     * Drops the region's outline; the object then stands for the infinite region.
     */
    public void release() {
        area = null;
    }
}
