package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;

/**
 * Elliptical arc of the ellipse inscribed in a rectangle, from a start angle over a sweep angle
 * (degrees, clockwise on the page as y grows downward), drawn as cubic Bezier segments.
 */
public class ArcShape {
    private final RectangleF bounds;
    private float startAngle;
    private float sweepAngle;

    public ArcShape(RectangleF bounds) {
        this.bounds = bounds.copy();
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float value) {
        startAngle = value;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float value) {
        sweepAngle = value;
    }

    public PointF getStartPoint() {
        return pointAt(startAngle);
    }

    public PointF getEndPoint() {
        return pointAt(startAngle + sweepAngle);
    }

    /**
     * Points of the arc as Bezier segments of at most 90 degrees each: the start point, then two
     * control points and an end point per segment.
     */
    public PointF[] getBezierPoints() {
        // For example, a sweep of 200 gives 3 segments of about 66.7 degrees. A sweep of 0 still
        // gives one segment, with k 0 and control points on the end points.
        int count = Math.max(1, (int) Math.ceil(Math.abs(sweepAngle) / 90.0));
        // The step keeps the sign of the sweep, so a negative sweep runs counter-clockwise.
        float step = sweepAngle / count;
        float rx = bounds.getWidth() / 2;
        float ry = bounds.getHeight() / 2;
        PointF[] points = new PointF[1 + 3 * count];
        points[0] = pointAt(startAngle);
        for (int i = 0; i < count; i++) {
            double a1 = Math.toRadians(startAngle + i * step);
            double a2 = Math.toRadians(startAngle + (i + 1) * step);
            // Tangent length for a segment of angle a2 - a1; about 0.5523 for 90 degrees. It turns
            // negative with the step, which flips the control points.
            double k = 4.0 / 3.0 * Math.tan((a2 - a1) / 4.0);
            PointF p0 = points[3 * i];
            PointF p3 = pointAt(startAngle + (i + 1) * step);
            // The control point lies along the tangent at a1, the derivative of (rx cos a, ry sin
            // a).
            points[3 * i + 1] = new PointF((float) (p0.getX() - k * rx * Math.sin(a1)), (float) (p0.getY() + k * ry * Math.cos(a1)));
            // The control point lies back along the tangent at a2 from the segment's end point.
            points[3 * i + 2] = new PointF((float) (p3.getX() + k * rx * Math.sin(a2)), (float) (p3.getY() - k * ry * Math.cos(a2)));
            points[3 * i + 3] = p3;
        }
        return points;
    }

    private PointF pointAt(float angle) {
        double a = Math.toRadians(angle);
        float cx = bounds.getX() + bounds.getWidth() / 2;
        float cy = bounds.getY() + bounds.getHeight() / 2;
        // Uses the same radii as getBezierPoints, so end points and control points agree.
        return new PointF((float) (cx + bounds.getWidth() / 2 * Math.cos(a)),
                (float) (cy + bounds.getHeight() / 2 * Math.sin(a)));
    }
}
