package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.PointF;

/**
 * A point given either in whole or in float coordinates, with its integer readings: truncated
 * (primary) and rounded (secondary).
 */
public final class PointUtil {
    private final float x;
    private final float y;

    private PointUtil(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static PointUtil fromPoint(Point2 point) {
        return new PointUtil(point.getX(), point.getY());
    }

    public static PointUtil fromPointF(PointF point) {
        return new PointUtil(point.getX(), point.getY());
    }

    public static Point2 toPoint(PointUtil point) {
        // Casting truncates toward zero, so (2.7, -2.7) gives (2, -2).
        return new Point2((int) point.x, (int) point.y);
    }

    public static Point2 toSecondaryPoint(PointUtil point) {
        // Math.round rounds halves up, so (2.5, -2.5) gives (3, -2) and (2.4, 2.6) gives (2, 3).
        return new Point2(Math.round(point.x), Math.round(point.y));
    }

    public static PointF toPointF(PointUtil point) {
        return new PointF(point.x, point.y);
    }
}
