package com.aspose.tasks.private_.drawing;

/**
 * Integer point of the drawing classes: the dithering point with a conversion to {@link PointF}.
 */
public class Point2 extends com.aspose.tasks.private_.dithering.Point2 {
    public Point2() {
    }

    public Point2(int x, int y) {
        super(x, y);
    }

    public PointF toPointF() {
        return new PointF(getX(), getY());
    }

    /**
     * Static form of toPointF; point must not be null.
     */
    public static PointF toPointF(Point2 point) {
        return point.toPointF();
    }

    /**
     * Returns this subclass, not the dithering point, so drawing code keeps toPointF.
     */
    @Override
    public Point2 copy() {
        return new Point2(getX(), getY());
    }
}
