package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.drawing.PointF;

/**
 * Cubic Bezier curve, part of a figure. The segment is its own curve: getCurve returns this.
 */
public class PathSegment extends Shape2 {
    private final PointF start;
    private final PointF control1;
    private final PointF control2;
    private final PointF end;

    public PathSegment(PointF start, PointF control1, PointF control2, PointF end) {
        this.start = start.copy();
        this.control1 = control1.copy();
        this.control2 = control2.copy();
        this.end = end.copy();
    }

    /**
     * Lets a segment be used where a curve is asked for, without building a new object.
     */
    public PathSegment getCurve() {
        return this;
    }

    public PointF getStart() {
        return start;
    }

    public PointF getControl1() {
        return control1;
    }

    public PointF getControl2() {
        return control2;
    }

    public PointF getEnd() {
        return end;
    }

    @Override
    public void accept(RenderElement visitor) {
        // A segment goes to visitBezier, not visitPolyline.
        visitor.visitBezier(this);
    }
}
