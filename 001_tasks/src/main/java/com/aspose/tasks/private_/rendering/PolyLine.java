package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.graphics.Transform;

import java.util.ArrayList;
import java.util.List;

/**
 * Figure of a shape: a chain of polylines and Bezier segments, open or closed.
 */
public class PolyLine extends Shape2 {
    private final List<Shape2> elements = new ArrayList<>();
    private boolean closed;

    /**
     * Corners go top-left, top-right, bottom-right, bottom-left; closing the figure adds the left
     * edge back to the start.
     */
    public static PolyLine createRectangle(RectangleF rect) {
        PolyLine figure = new PolyLine();
        figure.addLines(new PointF[] {new PointF(rect.getLeft(), rect.getTop()),
                new PointF(rect.getRight(), rect.getTop()), new PointF(rect.getRight(), rect.getBottom()),
                new PointF(rect.getLeft(), rect.getBottom())});
        figure.setClosed(true);
        return figure;
    }

    /**
     * Open figure holding the single point.
     */
    public static PolyLine fromPoint(PointF point) {
        PolyLine figure = new PolyLine();
        figure.addLines(new PointF[] {point});
        return figure;
    }

    /**
     * Replaces every element, Bezier segments included, with one polyline through the points.
     */
    public void setPoints(PointF... points) {
        elements.clear();
        addLines(points);
    }

    /**
     * Adds the straight segment from start to end.
     */
    public void addLine(PointF start, PointF end) {
        addLines(new PointF[] {start, end});
    }

    /**
     * Each call adds exactly one new element, even for an empty array; runs are never merged with
     * the previous one.
     */
    public void addLines(PointF[] points) {
        PolylineNode node = new PolylineNode(points);
        node.parent = this;
        elements.add(node);
    }

    /**
     * Adds Bezier segments: the first point starts the chain and every following three points
     * (two controls and an end) make one segment.
     */
    public void addBeziers(PointF[] points) {
        // Each segment needs its start plus three points, and a segment's end starts the next.
        // Example: 7 points give segments 0-3 and 3-6. 8 points also give two, and the spare point
        // is dropped. Fewer than four points add nothing.
        for (int i = 0; i + 3 < points.length; i += 3) {
            PathSegment segment = new PathSegment(points[i], points[i + 1], points[i + 2], points[i + 3]);
            segment.parent = this;
            elements.add(segment);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean value) {
        closed = value;
    }

    public int getElementCount() {
        return elements.size();
    }

    public Shape2 getElement(int index) {
        return elements.get(index);
    }

    /**
     * Maps every point of the figure through the transform.
     */
    void applyTransform(Transform transform) {
        // Polyline points are replaced inside the node's own list. Bezier segments are swapped for
        // new objects, so a cache keyed by segment identity computes fresh bounds for them.
        for (int i = 0; i < elements.size(); i++) {
            Shape2 e = elements.get(i);
            if (e instanceof PolylineNode) {
                List<PointF> points = ((PolylineNode) e).getPoints();
                for (int j = 0; j < points.size(); j++) {
                    points.set(j, transform.transformPoint(points.get(j)));
                }
            } else if (e instanceof PathSegment) {
                PathSegment s = (PathSegment) e;
                PathSegment mapped = new PathSegment(transform.transformPoint(s.getStart()),
                        transform.transformPoint(s.getControl1()), transform.transformPoint(s.getControl2()),
                        transform.transformPoint(s.getEnd()));
                mapped.parent = this;
                elements.set(i, mapped);
            }
        }
    }

    @Override
    public void accept(RenderElement visitor) {
        // Visitors get beginFigure, then the elements in insertion order, then endFigure, even
        // when there are no elements. The closed flag is not passed on and must be read from the
        // figure.
        visitor.beginFigure(this);
        for (Shape2 e : elements) {
            e.accept(visitor);
        }
        visitor.endFigure(this);
    }
}
