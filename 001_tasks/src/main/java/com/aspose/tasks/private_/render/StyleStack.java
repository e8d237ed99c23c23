package com.aspose.tasks.private_.render;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing2d.GraphicsPath;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PathSegment;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.PolylineNode;
import com.aspose.tasks.private_.rendering.RenderElement;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Collects the figures of a shape into a GraphicsPath. Shapes may nest: each beginShape starts
 * a new path, and endShape makes the finished path the one getPath returns.
 */
public class StyleStack extends RenderElement {
    /**
     * One path per open shape; the top is the shape that figures are currently added to.
     */
    private final Deque<GraphicsPath> paths = new ArrayDeque<GraphicsPath>();
    private GraphicsPath path;

    public GraphicsPath getPath() {
        // The most recently finished shape; when shapes nest, the outer shape ends last, so its
        // path wins.
        return path;
    }

    @Override
    public void beginShape(LineShape shape) {
        // Figure callbacks must come between beginShape and endShape, or there is no path to peek.
        paths.push(new GraphicsPath(shape.getFillRule()));
    }

    @Override
    public void endShape(LineShape shape) {
        path = paths.pop();
    }

    @Override
    public void endFigure(PolyLine figure) {
        if (figure.isClosed()) {
            // A closed figure gets closing segments; an open one gets a fresh start, so its last
            // point is not joined to the next figure.
            paths.peek().closeFigure();
        } else {
            paths.peek().startFigure();
        }
    }

    @Override
    public void visitPolyline(PolylineNode polyline) {
        GraphicsPath current = paths.peek();
        // Points are added in order, continuing the current figure.
        for (PointF p : polyline.getPoints()) {
            current.add(p);
        }
    }

    @Override
    public void visitBezier(PathSegment segment) {
        paths.peek().addBezier(segment.getStart(), segment.getControl1(), segment.getControl2(), segment.getEnd());
    }
}
